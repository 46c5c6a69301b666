package com.mirevo.designer.ui.dialogs.map.jmap.plaf;

import com.mirevo.designer.ui.dialogs.map.StatusBar;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ShapeEditor;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.inspector.MapInspectorResource;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.ITextChangeListener;

import javax.swing.plaf.RootPaneUI;

/**
 * Class for <code>UIManager</code>. 
 * the <code>MapUI</code> class is an abstract UI delegate for the map editor.
 *
 */
public abstract class MapUI extends RootPaneUI implements ICompatibility {

	/**
	 * Set the map canvas
	 * @param canvas the map canvas
	 */
	abstract public void setCanvas(ShapeEditor canvas);
	/**
	 * Get the map canvas
	 * @return the map canvas
	 */
	abstract public ShapeEditor getCanvas();
	/**
	 * Get the inspector resource pane
	 * @return the inspector resource pane
	 */
	abstract public MapInspectorResource getMapInspectorResourcePane();
	/**
	 * Get the status bar
	 * @return the status bar
	 */
	abstract public StatusBar getStatusBar();
	/**
	 * Get the text change listener
	 * @return the ITextChangeListener
	 */
	abstract public ITextChangeListener getTextChangeListener();
	/**
	 * Set the inspector pane visible
	 * @param isShow true is also show the InspectorPane
	 */
	abstract public void setInspectorPaneVisible(boolean isShow);
	/**
	 * <code>the InspectorPane</code>Is visible?
	 * @return <code>the InspectorPane</code>Is visible?
	 */
	abstract public boolean isInspectorPaneVisible();
	/**
	 * <b>Warning! Do not call this method, in all of the situation, this method only has a internal use.</b>
	 */
	abstract public void configureAction();
	
}
