/*
 * Renders each entry of a list of chart line-node patterns as one reused label that shows a
 * painted node icon and the text " Item " plus the row index. For every cell it copies the
 * pattern's fill colour, border colour, shape style, border width and both transparencies into a
 * single shared NodeIcon. It then takes the painted icon from it, so the label and icon only ever
 * hold the state of the row rendered last.
 */
package com.mirevo.designer.ui.dialogs.chart.legend;

import com.mirevo.designer.ui.dialogs.chart.NodeIcon;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import jet.report.chart.JetRptChartLineNodePattern;

public class NodeListRenderer implements ListCellRenderer
{
	/**
	 * Created once and given all seven settings again for every cell before its painted icon is
	 * taken.
	 */
	private NodeIcon nodeIcon ;
	private JLabel label = new JLabel();

	public NodeListRenderer()
	{
		label.setOpaque(true) ;
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setVerticalAlignment(SwingConstants.CENTER);
		label.setBorder(new EmptyBorder(new Insets(1, 4, 1, 0)));
		nodeIcon = new NodeIcon() ;
	}

	@Override
	public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// Selection colours are copied from the list itself, so the label matches the other rows
		// in both states.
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

		// Every list value must be a JetRptChartLineNodePattern; any other type fails here with a
		// ClassCastException.
		JetRptChartLineNodePattern pattern = (JetRptChartLineNodePattern)value ;
		Color fillColor = pattern.getNormalPointFillColorProperty().get() ;
		Color borderColor = pattern.getNodeBorderPenColorProperty().get() ;
		int shapeStyle = pattern.getShapeStyle() ;
		// The border thickness is stored in units and is converted to whole pixels at the current
		// resolution.
		int borderWidth = Unit.convertUnitToPixel(pattern.getNodeBorderPenThicknessInUnit(), Unit.getResolution()) ;
		int fillTransparency = pattern.getNormalPointFillColorTransparencyProperty().get() ;
		int nodeBorderPenStyle = pattern.getNodeBorderPenStyle() ;
		int borderTransparency = pattern.getNodeBorderPenColorTransparencyProperty().get() ;
		nodeIcon.setNodeBorderColor(borderColor) ;
		nodeIcon.setNodeBorderStyle(nodeBorderPenStyle) ;
		nodeIcon.setNodeBorderWidth(borderWidth) ;
		// Scaled from a percentage to a fraction, so a transparency of 75 becomes 0.75.
		nodeIcon.setNodeBorderTansparency(borderTransparency / 100f) ;
		// Scaled from a percentage to a fraction, so a transparency of 50 becomes 0.5.
		nodeIcon.setFillColor(fillColor, fillTransparency / 100f, true) ;
		nodeIcon.setNodeStyle(shapeStyle);

		label.setIcon(nodeIcon.getPaintedIcon()) ;
		// The index is zero-based, so the first row reads " Item 0".
		label.setText(" Item "+index);
		return label;
	}
}
