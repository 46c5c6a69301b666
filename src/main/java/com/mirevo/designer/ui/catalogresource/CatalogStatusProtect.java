package com.mirevo.designer.ui.catalogresource;

import java.util.HashMap;

/**
 * Keeps the toolbar state of each tab of the catalog browser while another tab is shown.
 */
public interface CatalogStatusProtect {

    /**
     * Stores the state of the tab.
     */
    public void saveStatus(int currentTab);

    /**
     * @return the state stored for the tab
     */
    public HashMap restoreStatus(int tabIndex);
}
