package com.mirevo.designer.jec.ecomponents;

import java.awt.Color;

/**
 * Line style, width and color of one side of a border.
 */
public class EBorderProperty {

	/**
	 * The line style.
	 */
	public int style;

	/**
	 * The line width in pixels.
	 */
	public int size;

	/**
	 * A new side is drawn black until set; its style and size start at zero.
	 */
	public Color color = Color.black;

	public EBorderProperty() {
	}
}
