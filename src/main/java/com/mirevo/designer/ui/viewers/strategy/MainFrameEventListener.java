/*
 * Declares main-frame actions, most taking an Object argument: creating and opening report sets,
 * catalogs, templates, web reports and components, opening guide, tutorial and site pages, plus
 * title-bar text, run level and a server process listener.
 */
package com.mirevo.designer.ui.viewers.strategy;

import com.mirevo.designer.ui.viewers.frame.IJRentServerProcessListener;

public interface MainFrameEventListener {

    /**
     * Members without modifiers are still public and abstract, as in every interface, so
     * implementations must declare them public.
     */
    void showTemplate(Object obj);

    void popupReportOption(Object obj);

    void newReportSet(Object obj);

    void newCatalog(Object obj);

    void newWebReport(Object obj);

    void saveCatalog(Object obj);

    void openReportSet(Object obj);

    void openDemoReport(Object obj);

    void openTemplate(Object obj);

    void openCatalog(Object obj);

    void userGuide(Object obj);

    void tutorial(Object obj);

    void homeSite(Object obj);

    void showTitleBar(String title, boolean isModify);

    void openNewVersionSite(Object obj);

    void openUpdateSite(Object obj);

    void openSupportSite(Object obj);

    void openTutorial(Object obj);

    void openQuickTour(Object obj);

    void setRunLevel(int runLevel);

    void setServerProcessListener(IJRentServerProcessListener listener);

    IJRentServerProcessListener getServerProcessListener();

    void openSpecilfiedTypeReportSet(String activateType);

    public void newComponent(Object obj);
}
