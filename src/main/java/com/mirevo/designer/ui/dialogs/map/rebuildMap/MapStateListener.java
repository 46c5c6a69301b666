/*
 * Callback for busy state with a message, and a plain change notice.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

public interface MapStateListener {
	public void stateChanged(boolean busy, String msg);

	public void changed();
}
