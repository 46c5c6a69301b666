/*
 * Callback notified with a MapModelEvent whenever the map model changes.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

public interface MapModelListener {
	public void mapChanged(MapModelEvent e);
}
