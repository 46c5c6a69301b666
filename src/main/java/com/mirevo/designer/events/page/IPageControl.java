package com.mirevo.designer.events.page;

import jet.report.JetRptObject;

/**
 * Controls the page controller object (the page start object) that a designer page stands for.
 */
public interface IPageControl {

    /**
     * Sets the report object that starts the page, or null if the page has none.
     */
    public void setPageController(JetRptObject pageController);

    /**
     * Returns the report object that starts the page, or null if there is none.
     */
    public JetRptObject getPageController();

    /**
     * Sets whether the page may be deleted.
     */
    public void setCanDeleteInfo(boolean canDelete);

    /**
     * Returns true if the page may be deleted.
     */
    public boolean isCanDelete();

    /**
     * Deletes the page by removing its page controller from the report.
     */
    public void deletePageControler();
}
