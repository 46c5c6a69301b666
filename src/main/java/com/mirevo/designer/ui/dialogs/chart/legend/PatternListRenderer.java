/*
 * Renders each list entry, which must be a ChartFillPattern, as one reused label. The label
 * carries a PatternIcon painted with that pattern and the text " Item " followed by the row index.
 * The single icon and label are overwritten on every call, with colours copied from the list's
 * selection or normal colours.
 */
package com.mirevo.designer.ui.dialogs.chart.legend;

import chart.graphics.ChartFillPattern;

import com.mirevo.designer.ui.dialogs.chart.PatternIcon;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class PatternListRenderer implements ListCellRenderer
{
	private PatternIcon patternIcon ;
	private JLabel label = new JLabel();
	public PatternListRenderer()
	{
		label.setOpaque(true) ;
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setBorder(new EmptyBorder(new Insets(0, 1, 1, 0)));
		patternIcon = new PatternIcon();
	}

	@Override
	public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		if (isSelected)
		{
			label.setBackground(list.getSelectionBackground());
			label.setForeground(list.getSelectionForeground());
		}
		else
		{
			label.setBackground(list.getBackground());
			label.setForeground(list.getForeground());
		}

		// A value of any other type fails here with a ClassCastException; the icon is repainted
		// from the pattern before it is attached to the label.
		ChartFillPattern pattern = (ChartFillPattern)value ;
		patternIcon.setFillPattern(pattern) ;
		label.setIcon(patternIcon.getPaintedIcon()) ;
		label.setText(" Item "+index);
		return label;
	}
}
