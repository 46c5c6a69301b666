package com.mirevo.designer.ui.catalogresource;

import java.util.Observable;

/**
 * Single shared Observable that broadcasts changes of the report documents shown in the catalog
 * browser; observers read the item and operation back after notification.
 */
public class DocumentOperation extends Observable {

    public static final String ADD = "Add", DELETE = "Delete", RENAME = "Rename", MOVE = "Move";

    private static DocumentOperation handler = null;
    private Object item;
    private String operation;

    private DocumentOperation() {
    }

    public static synchronized DocumentOperation getHandler() {
        if (handler == null)
            handler = new DocumentOperation();
        return handler;
    }

    /**
     * item and operation are stored before notifying so observers can read them back; without
     * setChanged, notifyObservers informs no one.
     */
    public void notifyToDocument(Object item, String operation) {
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
