package com.mirevo.designer.ui.dialogs.map.jmap.plaf;

import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorActions;

/**
 * A kind of <code>Pluggable  Look and feel API</code>'s Compatibility
 *
 */
public interface ICompatibility {

	/**
	 * Get the MapEditorActions
	 * 
	 * @return    The MapEditorActions
	 */
	MapEditorActions getMapEditorActions();
}
