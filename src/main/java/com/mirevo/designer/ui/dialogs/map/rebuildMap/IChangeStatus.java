package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import java.util.Vector;

/**
 *   Interface relative to status changing of the model objects in the report.
 */
public interface IChangeStatus {
    /**
     * add listeners which respond to model status changing.
     * @param listener 
     */
    public void addMapStateListener(MapStateListener listener);
    /**
     * remove the listener.
     * @param listener
     */
    public void removeMapStateListener(MapStateListener listener);
    
    /**
     * Returns the listeners registered through addMapStateListener.
     */
    public Vector getMapStateListeners();
    
	/**
	 * maintain a list of objects listening to the change of the select status of the object tree
	 * 
	 * @param listener
	 *            , listener of the change of the select status of the object tree
	 */
	public void addMapSelectionListener(MapSelectionListener listener);

	/**
	 * Removes a listener registered through addMapSelectionListener.
	 */
	public void removeMapSelectionListener(MapSelectionListener listener);
    /**
     * maintain the objSelectStatus vector
     * @param obj list all the selected objects in report model
     */
    public void changeSelect(Vector obj);
    
    /**
     * make the change to model object status take effect
     */
    public void changeStatus();
}
