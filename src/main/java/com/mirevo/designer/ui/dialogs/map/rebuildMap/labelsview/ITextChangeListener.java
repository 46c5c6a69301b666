/*
 * Callback contract for changes to font size and face, given as strings, and to background and
 * foreground colours.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import java.awt.Color;

public interface ITextChangeListener {
	public void fontSizeChangeTo(String newFontSize);
	public void fontFaceChangeTo(String newFontFace);	
	public void backgroundChangeTo(Color newBackgroud);
	public void foregroundChangeTo(Color newForeground);
}
