package com.mirevo.designer.ui.catalogresource;

import java.util.Observable;

/**
 * Single shared Observable that broadcasts changes of the catalog styles; observers read the item
 * and operation back after notification.
 */
public class StyleOperation extends Observable {

    public static final String ADD = "Add", DELETE = "Delete", RENAME = "Rename", EDIT = "Edit";

    private static StyleOperation handler = null;
    private Object item;
    private String operation;

    private StyleOperation() {
    }

    public static synchronized StyleOperation getHandler() {
        if (handler == null)
            handler = new StyleOperation();
        return handler;
    }

    /**
     * item and operation are stored before notifying so observers can read them back; without
     * setChanged, notifyObservers informs no one.
     */
    public void notifyToStyle(Object item, String operation) {
        this.item = item;
        this.operation = operation;
        setChanged();
        notifyObservers(operation);
    }

    public Object getItem() {
        return item;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Drops the observers and the shared instance; the next getHandler makes a new one.
     */
    public void clear() {
        // Observers are removed first so that a caller still holding the old instance notifies no
        // one.
        deleteObservers();
        handler = null;
    }
}
