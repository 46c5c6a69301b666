/*
 * Callbacks a shape editor uses to report property changes, added shapes, busy state with a
 * message, and selected panels.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import guitools.swing.component.editing.SelectedPanel;

import java.util.Vector;

public interface ShapeEditingListener {
	
	void modify(String message,Object data);//modify by somePropertyName
	
	void add(Vector shapes);
	
	void busy(boolean busy,String message);
	
	void select(SelectedPanel[] selectedPanels);

}
