/*
 * Draws each cell of the bindings table from the row's shared PatternListAdvancedInformation, by
 * column index and the line flag. Column 0 is a text label, column 1 is the pen-style combo or the
 * fill chooser, and column 2 is the thickness or a percentage label. The combo and chooser are
 * single instances that are reconfigured on every call, while labels are created fresh each time.
 * A column index above 2 returns null.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartFillPattern;

import com.mirevo.designer.ui.dialogs.chart.component.ChartPenStyleComboBox;

import guitools.swing.component.fill.ChartFillChooser;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ChartFormatFillPatternListAdvancedTablerRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	protected ChartFillChooser fill;
	private boolean isLine;
	ChartPenStyleComboBox penStyleComboBox;

	public ChartFormatFillPatternListAdvancedTablerRenderer(boolean isLine) {
		this.isLine = isLine;
		fill = new ChartFillChooser();
		fill.setFillPattern(null);
		penStyleComboBox = new ChartPenStyleComboBox();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		JComponent renderComponent = null;
		// The value must be a PatternListAdvancedInformation, or the cast throws
		// ClassCastException.
		PatternListAdvancedInformation info = (PatternListAdvancedInformation) value;
		JLabel label = new JLabel();
		label.setIcon(null);
		ChartFillPattern pattern = info.getPattern();

		switch (column) {
		case 0:
			label.setText(info.getColumnValue());
			renderComponent = label;
			break;
		case 1:
			if (isLine) {
				penStyleComboBox.setSelectedIndex(info.getStyleValue());
				renderComponent = penStyleComboBox;
			} else {
				fill.setFillPattern(pattern);
				renderComponent = fill;
			}
			break;
		case 2:
			if (isLine) {
				label.setText(info.getThickness() + "");
				renderComponent = label;
			} else {
				// The int cast truncates, e.g. 0.5 shows "50%" and 0.999 shows "99%".
				label.setText((int) (info.getTransparency() * 100) + "%");
				renderComponent = label;
			}
			break;
		}
		return renderComponent;
	}
}
