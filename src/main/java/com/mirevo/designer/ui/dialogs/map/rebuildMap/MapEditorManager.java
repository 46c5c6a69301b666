/*
 * Holds the working state of the map editor: the map being edited, a two-way cache between report
 * objects and their editor panels, the current selection and active object, insert mode flags, and
 * the display name bookkeeping shared with the UI mediator. The constructor takes the passed map's
 * objects out of the display name model and registers those of the working map. Selection goes
 * through select, lookups through getObject and getSelectedPanel, and clear with a type either
 * drops the panels of deleted objects or records objects as modified. getDefaultName picks the
 * first unused "AreaN" name.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import com.mirevo.designer.internal.manager.displayname.DisplayNameManager;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.dialogs.map.jmap.JMap;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.inspector.JetDefaultProperties;
import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;

import guitools.swing.component.editing.SelectedPanel;

import java.awt.Container;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

import jet.controls.JetContainable;
import jet.report.JetRptArea;
import jet.report.JetRptAreaDBText;
import jet.report.JetRptAreaText;
import jet.report.JetRptMap;
import jet.report.JetRptMapDBField;
import jet.report.JetRptObject;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class MapEditorManager implements ICacheManager {
	/**
	 * A deep copy when the given map already has a parent, otherwise the given map itself;
	 * registerNewMap and unRegisterNewMap add and remove this object.
	 */
	private JetRptMap rptMap;
	private JMap jMap;
	/**
	 * One object can own several panels, stored as an array; objectByPanel is the reverse map.
	 * putCache fills both, and clear with a type empties both together.
	 */
	private Hashtable panelsByObject = new Hashtable();
	private Hashtable objectByPanel = new Hashtable();
	/**
	 * Non-null panels from the last select call, in order.
	 */
	private Vector selectedPanels = new Vector();
	/**
	 * Fallback for getSelectActiveModel when no selected panel is in state 2.
	 */
	private JetRptObject activeObject;
	private boolean showLabels = true;
	private boolean insertSign = false;
	// 0: insert line ; 1:insert Label
	private int insertType = 1;
	public static int INSERT_LINE = 0;
	public static int INSERT_LABEL = 1;
	private JSplitPane inspectorPane;
	private BasicUIMediator uiMediator;
	private HashMap displayNameMap;
	private HashMap defaultAreaMap;
	/**
	 * Replaced by every clear(Vector, ShapeEditor, int) call; null until the first call.
	 */
	private Vector modifiedObjects;
	private Container containerParent = null;

	/**
	 * The passed map's object names are removed from the mediator's model before refresh adds the
	 * names found in the working map, and then the display names of the working map's children are
	 * set.
	 */
	public MapEditorManager(JetRptMap map, BasicUIMediator uiMediator) {
		if (map.getParent() != null) {
			rptMap = (JetRptMap) map.deepDup();
		}
		if (rptMap == null)
			rptMap = map;
		this.uiMediator = uiMediator;
		displayNameMap = uiMediator.getDisplayNameManager().getDisplayNameModel();
		defaultAreaMap = new HashMap();
		removeDisplayNames(map.getChildren());
		refreshDisplayNameModel();
		DisplayNameManager.setDisplayName(getBasicUIMediator().getDisplayNameManager(), getMap().getChildren());

	}

	/**
	 * Leaves both maps null, so refreshDisplayNameModel and removeDisplayName must not run
	 * afterwards.
	 */
	public void clearDisplayMap() {
		if (displayNameMap != null) {
			displayNameMap.clear();
			displayNameMap = null;
		}
		if (defaultAreaMap != null) {
			defaultAreaMap.clear();
			defaultAreaMap = null;
		}
	}

	/**
	 * Handles every object at one level before recursing into each one's children; a null child
	 * list ends that branch.
	 */
	private void removeDisplayNames(Vector children) {
		if (children == null) {
			return;
		}
		int childrenSize = children.size();
		for (int i = 0; i < childrenSize; i++) {
			if (children.get(i) instanceof JetRptObject) {
				JetRptObject rptObject = (JetRptObject) children.get(i);
				if (rptObject.displayName.get() != null) {
					removeDisplayName(rptObject);
				}
			}
		}
		for (int i = 0; i < childrenSize; i++) {
			if (children.get(i) instanceof JetRptObject) {
				removeDisplayNames(((JetRptObject) children.get(i)).getChildren());
			}
		}
	}

	private void removeDisplayName(JetRptObject anObject) {
		if (anObject.displayName.get() != null) {
			displayNameMap.remove(anObject.getRptObjectDisplayName());
		}
	}

	public void registerNewMap(JetContainable parent) {
		ObjectLogicFactory.getBasicComponentLogic().add(parent, rptMap);
	}

	public void unRegisterNewMap() {
		ObjectLogicFactory.getBasicComponentLogic().remove(rptMap);
	}

	public JetRptMap getMap() {
		return rptMap;
	}

	public void setActived(JetRptObject object) {
		activeObject = object;

	}

	public boolean isShowLabels() {
		return showLabels;
	}

	public void setShowLabels(boolean showlabel) {
		showLabels = showlabel;
	}

	/**
	 * Casts each selected panel to MSelect, so selected panels must be of that type.
	 */
	public JetRptObject getSelectActiveModel() {
		JetRptObject object = getObject((SelectedPanel) findActiveSelection());
		if (object == null) {
			object = activeObject;
		}
		return object;
	}

	private MSelect findActiveSelection() {
		for (int i = 0; i < selectedPanels.size(); i++) {
			if (((MSelect) selectedPanels.get(i)).getState() == 2) {
				return (MSelect) selectedPanels.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns false for null, for children of areas or area texts, for the default area, the
	 * label, default properties, the map itself, areas of type 4 and the map's summary fields;
	 * every other object may be removed.
	 */
	public boolean isCanbeRemove(JetRptObject obj) {
		if (obj == null)
			return false;
		if (obj.getParent() instanceof JetRptArea || obj.getParent() instanceof JetRptAreaDBText
				|| obj.getParent() instanceof JetRptAreaText)
			return false;
		if (obj == rptMap.getDefaultArea() || obj == rptMap.getLabel() || obj instanceof JetDefaultProperties
				|| obj == rptMap) {
			return false;
		}
		if (obj instanceof JetRptArea && ((JetRptArea) obj).type.intValue() == 4) {
			return false;
		}
		JetRptMapDBField[] summaries = rptMap.getSummaries();
		for (int i = 0; i < summaries.length; i++)
			if (obj == summaries[i])
				return false;
		return true;
	}

	/**
	 * Null panels are skipped in the selection but keep their index in selectedObjects, so the
	 * active object comes from panels[0] alone: it is null when that entry is null or uncached,
	 * even if later panels are set. An empty array also clears it, and a null array throws.
	 */
	public void select(SelectedPanel[] panels) {
		selectedPanels.clear();
		for (int i = 0; i < panels.length; i++) {
			if (panels[i] != null) {
				selectedPanels.add(panels[i]);
			}
		}
		JetRptObject[] selectedObjects = new JetRptObject[panels.length];
		for (int i = 0; i < panels.length; i++) {
			if (panels[i] != null) {
				selectedObjects[i] = (JetRptObject) objectByPanel.get(panels[i]);
			}
		}
		if (selectedObjects.length > 0) {
			activeObject = selectedObjects[0];
		} else {
			activeObject = null;
		}
	}

	/**
	 * get select models
	 * 
	 * @return Vector selectModels
	 */
	public Vector getSelectModels() {
		// When no selected panel maps to an object, the active model alone is returned; the result
		// may be empty but is never null.
		Vector selectModels = new Vector();
		for (int i = 0; i < selectedPanels.size(); i++) {
			SelectedPanel temp = (SelectedPanel) selectedPanels.get(i);
			if (getObject(temp) != null) {
				selectModels.add(getObject(temp));
			}
		}
		if (selectModels.size() == 0 && getSelectActiveModel() != null) {
			selectModels.add(getSelectActiveModel());
		}
		return selectModels;
	}

	/**
	 * component cache
	 */
	public void putCache(JetRptObject object, SelectedPanel panel) {
		// Null object or panel is ignored. A panel already listed for the object leaves the array
		// as it is; otherwise the array grows by one, so [p1] plus p2 becomes [p1, p2].
		if (object == null || panel == null) {
			return;
		}
		objectByPanel.put(panel, object);
		SelectedPanel[] selectPanels = (SelectedPanel[]) panelsByObject.get(object);
		if (selectPanels == null) {
			panelsByObject.put(object, new SelectedPanel[] { panel });
		} else {
			SelectedPanel[] newPanels = new SelectedPanel[selectPanels.length + 1];
			for (int i = 0; i < selectPanels.length; i++) {
				if (selectPanels[i] == panel) {
					return;
				}
				newPanels[i] = selectPanels[i];
			}
			newPanels[selectPanels.length] = panel;
			panelsByObject.put(object, newPanels);
		}
	}

	public void clear() {
		panelsByObject.clear();
		objectByPanel.clear();
		selectedPanels.clear();
		activeObject = null;
	}

	/**
	 * Type 100 empties the editor and all caches. Types 2 and 13 drop each listed object's panels
	 * from both caches, the selection and the editor, removing both the panel and its component.
	 * Any other type only records the object in modifiedObjects. Objects without panels are
	 * skipped, and the active object is cleared only if it is listed and has panels.
	 */
	public void clear(Vector objects, ShapeEditor editor, int type) {
		if (objects == null)
			return;
		Vector allObjects = (Vector) objects.clone();
		modifiedObjects = new Vector();
		if (type == 100) {
			editor.removeAll();
			clear();
		} else
			for (int i = 0; i < allObjects.size(); i++) {
				Object object = allObjects.get(i);
				SelectedPanel[] panels = (SelectedPanel[]) panelsByObject.get(object);
				if (panels != null) {
					if (type == 2 || type == 13) {
						panelsByObject.remove(object);
						for (int j = 0; j < panels.length; j++) {
							objectByPanel.remove(panels[j]);
							selectedPanels.remove(panels[j]);
							editor.remove(panels[j]);
							editor.remove(panels[j].getComponent());
						}
					} else
						modifiedObjects.add(object);
					if (object == activeObject) {
						activeObject = null;
					}
				}
			}
	}

	public Vector getModifiedObjects() {
		return modifiedObjects;
	}

	public SelectedPanel[] getSelectedPanel(JetRptObject object) {
		if (object != null) {
			return (SelectedPanel[]) panelsByObject.get(object);
		}
		return null;
	}

	/**
	 * Returns the component of each of the object's panels in cache order, or null when the object
	 * is null or has no panels.
	 */
	public JComponent[] getEComponet(JetRptObject object) {
		if (object != null) {
			SelectedPanel[] panels = (SelectedPanel[]) panelsByObject.get(object);
			if (panels != null) {
				JComponent[] components = new JComponent[panels.length];
				for (int i = 0; i < panels.length; i++) {
					components[i] = (JComponent) panels[i].getComponent();
				}
				return components;
			}
		}
		return null;
	}

	public JetRptObject getObject(SelectedPanel panel) {
		if (panel != null) {
			return (JetRptObject) objectByPanel.get(panel);
		}
		return null;
	}

	/**
	 * The first check repeats "Area1": with Area1 and Area2 taken, the loop checks Area1, Area1
	 * again and Area2, then returns Area3.
	 */
	public String getDefaultName() {
		int i = 1;
		String defaultName = "Area";
		String newName = defaultName + 1;
		while (uiMediator.getDisplayNameManager().isOccupy(newName)) {
			newName = defaultName + i;
			i++;
		}
		return newName;
	}

	public void setInsertSign(boolean Insert) {
		this.insertSign = Insert;
	}

	public boolean getInsertSign() {
		return insertSign;
	}

	public void setInsertType(int insertType) {
		this.insertType = insertType;
	}

	public int getInsertType() {
		return this.insertType;
	}

	public void setInspactorPane(JSplitPane inspactorPane) {
		this.inspectorPane = inspactorPane;
	}

	public JSplitPane getInspactorPane() {
		return inspectorPane;
	}

	public void setJMap(JMap jMap) {
		this.jMap = jMap;
	}

	/**
	 * setJMap must be called first.
	 */
	public void setInspectorViseable(boolean visible) {
		jMap.setInspectorPaneVisible(visible);
	}

	public void putComponentCache(JetRptObject object, JComponent[] component) {
	}

	public BasicUIMediator getBasicUIMediator() {
		return uiMediator;
	}

	/**
	 * Same level-then-recurse walk as removeDisplayNames, but it collects names into
	 * defaultAreaMap.
	 */
	private void collectDisplayNameObjects(Vector children) {
		if (children == null) {
			return;
		}
		int childrenSize = children.size();
		for (int i = 0; i < childrenSize; i++) {
			if (children.get(i) instanceof JetRptObject) {
				putDisplayName((JetRptObject) children.get(i));
			}
		}
		for (int i = 0; i < childrenSize; i++) {
			if (children.get(i) instanceof JetRptObject) {
				collectDisplayNameObjects(((JetRptObject) children.get(i)).getChildren());
			}
		}
	}

	private void putDisplayName(JetRptObject anObject) {
		if (anObject.displayName.get() != null) {
			defaultAreaMap.put(anObject.getRptObjectDisplayName(), anObject);
		}
	}

	/**
	 * Clearing defaultAreaMap first drops names from an earlier refresh. The new model holds
	 * displayNameMap's entries overlaid with the working map's names, which win on equal keys.
	 */
	void refreshDisplayNameModel() {
		HashMap map = new HashMap();
		map.putAll(displayNameMap);
		defaultAreaMap.clear();
		collectDisplayNameObjects(rptMap.getChildren());
		map.putAll(defaultAreaMap);
		uiMediator.getDisplayNameManager().setDisplayNameModel(map);
	}

	public void setContainerParernt(Container containerParent) {
		this.containerParent = containerParent;
	}

	public Container getContainerParent() {
		return containerParent;
	}
}
