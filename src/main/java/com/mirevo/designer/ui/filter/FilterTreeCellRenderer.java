/*
 * Tree renderer with a helper that frames a cell panel by its selection state.
 */
package com.mirevo.designer.ui.filter;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;

public class FilterTreeCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = -4306961751093551535L;

	private Border BLUE = BorderFactory.createLineBorder(Color.WHITE);

	private Border WHITE = BorderFactory.createLineBorder(Color.BLUE);

	/**
	 * Selected panels get the field WHITE, a blue line border; others get BLUE, a white one.
	 */
	protected void paitBorder(boolean selected, JPanel panel) {
		if (selected)
			panel.setBorder(WHITE);
		else
			panel.setBorder(BLUE);
	}

}
