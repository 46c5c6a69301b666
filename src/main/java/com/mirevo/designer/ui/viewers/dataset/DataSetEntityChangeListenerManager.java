package com.mirevo.designer.ui.viewers.dataset;

import java.util.Vector;

/**
 * Tells every attached listener about the catalog entities added to, changed in, deleted from or
 * sorted in the data sets. Shared by the whole designer.
 */
public class DataSetEntityChangeListenerManager {

    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    private static DataSetEntityChangeListenerManager instance = new DataSetEntityChangeListenerManager();

    private Vector listeners = new Vector();

    private DataSetEntityChangeListenerManager() {
    }

    public static DataSetEntityChangeListenerManager getInstance() {
        return instance;
    }

    /**
     * A listener attached twice is told once.
     */
    public synchronized void attach(IDataSetEntityChangeListener listener) {
        // Null is ignored, so the notify loops never meet a null entry.
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public synchronized void detach(IDataSetEntityChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * A copy, so that a listener may attach or detach while it is told.
     */
    private synchronized IDataSetEntityChangeListener[] getListeners() {
        // The notify methods are not synchronized. They work on this copy, so listeners run
        // without the lock, and a listener detached mid-round is still told in that round.
        IDataSetEntityChangeListener[] result = new IDataSetEntityChangeListener[listeners.size()];
        listeners.copyInto(result);
        return result;
    }

    /**
     * Listeners are told in attach order. An exception from one stops the rest.
     */
    public void notifyAddToAll(Object entity) {
        IDataSetEntityChangeListener[] all = getListeners();
        for (int i = 0; i < all.length; i++) {
            all[i].addEntity(entity);
        }
    }

    public void notifyUpdateToAll(Object entity) {
        IDataSetEntityChangeListener[] all = getListeners();
        for (int i = 0; i < all.length; i++) {
            all[i].updateEntity(entity);
        }
    }

    public void notifyDeleteToAll(String id, Object entities) {
        IDataSetEntityChangeListener[] all = getListeners();
        for (int i = 0; i < all.length; i++) {
            all[i].deleteEntity(id, entities);
        }
    }

    public void notifySortToAll(Object entities, Object oldContainer) {
        IDataSetEntityChangeListener[] all = getListeners();
        for (int i = 0; i < all.length; i++) {
            all[i].sortEntities(entities, oldContainer);
        }
    }
}
