package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import guitools.swing.component.editing.SelectedPanel;

import java.util.Vector;

import javax.swing.JComponent;

import jet.report.JetRptObject;

/**
 *   A manager dealing with the cache information based on the model objects in the
 *   report model ,such as conditional status, E component etc.
 *  
 */
public interface ICacheManager {
	
	/**
	 * Nominate the special model as active.
	 * @param rObject
	 */
	public void setActived(JetRptObject rObject);
	
	/**
	 * Get the active model object
	 * @return
	 */
	public JetRptObject getSelectActiveModel();
	
	/**
	 * Get the vector of selected model objects.
	 * @return
	 */
	public Vector getSelectModels();
	
	/**
	 * Add the panel into cache.
	 * @param rObject
	 * @param cphase
	 */
	public void putCache(JetRptObject rObject,SelectedPanel cphase);
	
	/**
	 * Add the model object's E compoment into cache.
	 * @param rObject
	 * @param component
	 */
	public void putComponentCache(JetRptObject rObject,JComponent[] component);
	
	/**
	 * Clear all the model object's cache information.
	 */
	public void clear();
	
	/**
	 * Specify the model's children and refresh.
	 * @param children
	 * @param editor
	 * @param type
	 */
	public void clear(Vector children, ShapeEditor editor, int type);

	/**
	 * Get the SelectedPanel of a model object.
	 * @param rObject
	 * @return
	 */
	public SelectedPanel[] getSelectedPanel(JetRptObject rObject);
	
	/**
	 * Get the E component relative to the report model object.
	 * @param rObject
	 * @return
	 */
	public JComponent[] getEComponet(JetRptObject rObject);
	
	/**
	 * Get the report model Object relative to SelectedPanel.
	 * @param cPhase
	 * @return
	 */
	public JetRptObject getObject(SelectedPanel cPhase);
	
	/**
	 * Get the modified model objects.
	 * @return
	 */
	public Vector getModifiedObjects();
	
	/**
	 * 
	 * @return whether to show the lable of areas
	 */
	public boolean isShowLabels();
}
