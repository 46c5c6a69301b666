/*
 * Callback told that a main frame is closing, receiving that frame.
 */
package com.mirevo.designer.ui.viewers.frame;

public interface MainFrameListener 
{
	public void closing(final MainFrame mainFrame);
}
