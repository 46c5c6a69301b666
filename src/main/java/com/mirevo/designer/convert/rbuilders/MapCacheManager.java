package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.ui.dialogs.map.rebuildMap.ICacheManager;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ShapeEditor;

import guitools.swing.component.editing.SelectedPanel;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

import jet.report.JetRptObject;

/**
 * The cache of the maps shown on a report: the panels and components built for each object of
 * a map, both ways, and the object made active.
 */
public class MapCacheManager implements ICacheManager {

	/**
	 * Object to SelectedPanel[]: every panel shown for that object, with no panel listed twice.
	 */
	private Hashtable panelsByObject = new Hashtable();
	/**
	 * The reverse of panelsByObject: panel to the object it was last put under.
	 */
	private Hashtable objectByPanel = new Hashtable();
	/**
	 * Object to JComponent[], set only by putComponentCache. It takes precedence over the panels'
	 * components in getEComponet.
	 */
	private Hashtable componentsByObject = new Hashtable();
	private JetRptObject activeObject;
	/**
	 * Replaced with a new vector on every call to clear(Vector, ShapeEditor, int). The no-argument
	 * clear leaves it as it is.
	 */
	private Vector modifiedObjects = new Vector();

	public void setActived(JetRptObject rObject) {
		activeObject = rObject;
	}

	public JetRptObject getSelectActiveModel() {
		return activeObject;
	}

	/**
	 * Returns the active object, if any, as the one selected.
	 */
	public Vector getSelectModels() {
		Vector v = new Vector(1);
		if (activeObject != null)
			v.add(activeObject);
		return v;
	}

	/**
	 * Null arguments are ignored. A panel already listed for the object is not added again, and
	 * the array grows by one copy per new panel.
	 */
	public void putCache(JetRptObject rObject, SelectedPanel cphase) {
		if (rObject == null || cphase == null)
			return;
		// Done before the duplicate check, so the panel always points back to this object.
		objectByPanel.put(cphase, rObject);
		SelectedPanel[] panels = (SelectedPanel[]) panelsByObject.get(rObject);
		if (panels == null) {
			panelsByObject.put(rObject, new SelectedPanel[] { cphase });
		} else {
			for (int i = 0; i < panels.length; i++)
				if (panels[i] == cphase)
					return;
			SelectedPanel[] newPanels = new SelectedPanel[panels.length + 1];
			System.arraycopy(panels, 0, newPanels, 0, panels.length);
			newPanels[panels.length] = cphase;
			panelsByObject.put(rObject, newPanels);
		}
	}

	/**
	 * Replaces any array stored earlier for the object.
	 */
	public void putComponentCache(JetRptObject rObject, JComponent[] component) {
		if (rObject != null && component != null)
			componentsByObject.put(rObject, component);
	}

	public void clear() {
		panelsByObject.clear();
		objectByPanel.clear();
		componentsByObject.clear();
		activeObject = null;
	}

	/**
	 * Type 100 clears the editor and the whole cache. Types 2 and 13 (removals) drop the panels
	 * and components of each object given; any other type records the objects as modified.
	 */
	public void clear(Vector children, ShapeEditor editor, int type) {
		// The modified list is reset even when children is null.
		modifiedObjects = new Vector();
		if (children == null)
			return;
		if (type == 100) {
			if (editor != null)
				editor.removeAll();
			clear();
			return;
		}
		Vector objects = (Vector) children.clone();
		for (int i = 0; i < objects.size(); i++) {
			Object object = objects.get(i);
			if (type == 2 || type == 13) {
				SelectedPanel[] panels = (SelectedPanel[]) panelsByObject.remove(object);
				componentsByObject.remove(object);
				for (int j = 0; panels != null && j < panels.length; j++) {
					objectByPanel.remove(panels[j]);
					if (editor != null) {
						editor.remove(panels[j]);
						editor.remove(panels[j].getComponent());
					}
				}
			} else {
				modifiedObjects.add(object);
			}
			// The active object is dropped whatever the type.
			if (object == activeObject)
				activeObject = null;
		}
	}

	public SelectedPanel[] getSelectedPanel(JetRptObject rObject) {
		return rObject == null ? null : (SelectedPanel[]) panelsByObject.get(rObject);
	}

	/**
	 * If no components were stored, a new array of each panel's component is built on every call
	 * and is not cached.
	 */
	public JComponent[] getEComponet(JetRptObject rObject) {
		if (rObject == null)
			return null;
		JComponent[] components = (JComponent[]) componentsByObject.get(rObject);
		if (components != null)
			return components;
		SelectedPanel[] panels = (SelectedPanel[]) panelsByObject.get(rObject);
		if (panels == null)
			return null;
		components = new JComponent[panels.length];
		for (int i = 0; i < panels.length; i++)
			components[i] = (JComponent) panels[i].getComponent();
		return components;
	}

	public JetRptObject getObject(SelectedPanel cPhase) {
		return cPhase == null ? null : (JetRptObject) objectByPanel.get(cPhase);
	}

	public Vector getModifiedObjects() {
		return modifiedObjects;
	}

	/** Maps on a report show their labels. */
	public boolean isShowLabels() {
		return true;
	}
}
