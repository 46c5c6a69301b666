package com.mirevo.designer.ui.dialogs.chart.wizard;

import javax.swing.Icon;

/**
 * User object of a wizard tree node that brings its own icon.
 */
public interface NodeModel {
	/**
	 * The bubble and bullet slots are built with a null icon.
	 */
	public Icon getIcon();
}
