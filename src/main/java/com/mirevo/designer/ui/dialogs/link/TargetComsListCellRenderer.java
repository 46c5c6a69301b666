/*
 * Renders each list entry as its toString() text with a small "..." button on the right, the
 * button visible only on the selected row. One label, button and panel serve every cell, so each
 * call restyles the label and re-adds both parts to the panel before returning the panel.
 */
package com.mirevo.designer.ui.dialogs.link;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class TargetComsListCellRenderer extends JLabel implements ListCellRenderer
{
	/**
	 * Field button.
	 */
	private JButton button = new JButton("...");
	
	/**
	 * Field panel.
	 */
	private JPanel panel = new JPanel();
	
	/**
	 * Constructor for TargetComsListCellRenderer.
	 */
	public TargetComsListCellRenderer()
	{	
		super();
		
		this.button.setPreferredSize(new Dimension(16, 16));
		this.panel.setLayout(new BorderLayout());
	}

	/** 
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(JList, Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value, 
		int index, boolean isSelected, boolean cellHasFocus)
	{
		// The value must be non-null, because its toString() is called directly.
		this.setText(value.toString());
		
		if (isSelected)
		{
			this.setBackground (list.getSelectionBackground ());
			this.setForeground (list.getSelectionForeground ());
			this.button.setVisible(true);
		}
		else
		{
			this.setBackground (list.getBackground ());
			this.setForeground (list.getForeground ());
			this.button.setVisible(false);
		}
		
		this.setEnabled (list.isEnabled());
		this.setFont (list.getFont());
		// Opacity is needed for the selection and list backgrounds to be painted.
		this.setOpaque (true);
		
		this.setHorizontalAlignment(JLabel.LEFT);
		this.setVerticalAlignment(JLabel.BOTTOM);
		this.panel.add(this, BorderLayout.CENTER);
		this.panel.add(this.button, BorderLayout.EAST);
		
		return this.panel;
	}

}
