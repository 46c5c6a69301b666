/*
 * Holds one shared AWT container, the UI frame, in an eagerly created singleton; it stays null
 * until setUIFrame is called.
 */
package com.mirevo.designer;

import java.awt.Container;

public class UIFrameManager {

	private static UIFrameManager instance = new UIFrameManager();
    private Container uiFrame;
	
	private UIFrameManager() { }
	
	public static UIFrameManager getHandler() {
		return instance;
	}
	
	public void setUIFrame(Container uiFrame) {
		this.uiFrame = uiFrame;
	}
	
	public Container getUIFrame() {
		return this.uiFrame;
	}

}
