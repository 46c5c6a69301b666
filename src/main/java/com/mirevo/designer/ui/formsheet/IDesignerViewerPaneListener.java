/*
 * Callbacks a viewer pane's owner uses to clear or refresh viewports.
 */
package com.mirevo.designer.ui.formsheet;

public interface IDesignerViewerPaneListener
{
	public void reviewLC( boolean isFront );
	
	public void removeAllViewPort();
	
	public void refreshViewPort();
}
