/*
 * Takes the first toolbar from a ParseMenu, gives it a toolbar border with rollover buttons, and
 * docks it at the bottom of a borderless panel.
 */
package com.mirevo.designer.queryeditor;

import guitools.swing.component.border.ToolBarBorder;
import guitools.swing.toolkit.ParseMenu;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class PreviewToolBar extends JPanel {

	private static final long serialVersionUID = 2566199915495261332L;

	public PreviewToolBar(ParseMenu pm) {
		setLayout(new BorderLayout());
		JToolBar jt = (JToolBar) pm.getToolBar().get(0);
		jt.setBorder(new ToolBarBorder());
		jt.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		setBorder(BorderFactory.createEmptyBorder());
		add(jt, BorderLayout.SOUTH);
	}
}
