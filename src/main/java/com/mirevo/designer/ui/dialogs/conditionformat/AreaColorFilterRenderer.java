package com.mirevo.designer.ui.dialogs.conditionformat;

import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterResourceRenderer;

import java.util.Arrays;
import java.util.Vector;

/**
 * Renders the conditions of a map area color in their expression tree.
 */
public class AreaColorFilterRenderer extends DhtmlFilterResourceRenderer {
	private static final long serialVersionUID = 1L;

	/**
	 * @param expressionNames the names a condition can test
	 */
	public AreaColorFilterRenderer(String[] expressionNames) {
		// A null array gives no names; the list is built from the array's entries.
		super(new Vector(Arrays.asList(expressionNames == null ? new String[0] : expressionNames)));
	}
}
