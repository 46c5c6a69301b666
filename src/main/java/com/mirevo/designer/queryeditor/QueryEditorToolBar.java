/*
 * Wraps the first toolbar parsed from the menu definition, gives it a rollover style and a toolbar
 * border, and places it at the bottom of a borderless panel.
 */
package com.mirevo.designer.queryeditor;

import guitools.swing.component.border.ToolBarBorder;
import guitools.swing.toolkit.ParseMenu;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class QueryEditorToolBar extends JPanel {

	private static final long serialVersionUID = 8919346730107497170L;

	public QueryEditorToolBar(ParseMenu parseMenu) {
		setLayout(new BorderLayout());

		JToolBar toolBar = (JToolBar) parseMenu.getToolBar().get(0);
		toolBar.setBorder(new ToolBarBorder());
		toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		setBorder(BorderFactory.createEmptyBorder());

		add(toolBar, BorderLayout.SOUTH);
	}

}
