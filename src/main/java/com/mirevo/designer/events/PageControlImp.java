package com.mirevo.designer.events;

import com.mirevo.designer.events.page.IPageControl;
import com.mirevo.designer.internal.action.DesignerAPI;

import jet.report.JetRptObject;

/**
 * The page control of a page of the designer's report.
 */
public class PageControlImp implements IPageControl {

    private Object eReport;

    private JetRptObject pageController;

    /**
     * False until setCanDeleteInfo(true), so deletePageControler does nothing on a new instance.
     */
    private boolean canDelete = false;

    public PageControlImp(Object eReport) {
        this.eReport = eReport;
    }

    /**
     * Null means the page has no page controller, and deleting it then does nothing.
     */
    public void setPageController(JetRptObject pageController) {
        this.pageController = pageController;
    }

    public JetRptObject getPageController() {
        return pageController;
    }

    public void setCanDeleteInfo(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    /**
     * Removes the page controller from the report being edited; nothing happens if the page may
     * not be deleted or has no page controller.
     */
    public void deletePageControler() {
        if (canDelete && pageController != null)
            DesignerAPI.deletePageController(pageController);
    }
}
