package com.mirevo.designer.ui.catalogresource;

import jet.universe.dsdriver.UDSDriverManager;

/**
 * Keeps the changes made to the user data source drivers in one session: save stores them,
 * rollback drops them.
 */
public class UDSManager {

    /**
     * Holds no state: both calls act on the static UDSDriverManager, so all instances share one
     * driver list.
     */
    public UDSManager() {
    }

    /**
     * Stores the driver list of the driver manager.
     */
    public void save() {
        UDSDriverManager.save();
    }

    /**
     * Restores the driver list as it was stored last.
     */
    public void rollback() {
        UDSDriverManager.rollback();
    }
}
