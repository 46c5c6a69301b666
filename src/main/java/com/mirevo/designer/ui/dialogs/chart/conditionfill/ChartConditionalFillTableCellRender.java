/*
 * Paints the cells of the conditional fill table. valueTable chooses the range layout (start, end,
 * fill, transparency) or the element layout (element value, fill, transparency). Text cells are
 * drawn by this renderer through setText, and fill cells return the inherited fill component.
 */
package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import chart.graphics.ChartFillPattern;

import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPatternListAdvancedTablerRenderer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

public class ChartConditionalFillTableCellRender extends ChartFormatFillPatternListAdvancedTablerRenderer {
	private static final long serialVersionUID = -5858804676434609512L;

	private boolean valueTable = true;

	/**
	 * constructor
	 */
	public ChartConditionalFillTableCellRender() {
		super(false);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Only this renderer gets the selection or normal colours; the fill component is not
		// recoloured here.
		if (isSelected || hasFocus) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}

		JComponent component = null;
		
		
		ChartConditionalFillInfomation ptnInfo = (ChartConditionalFillInfomation) value;
		// Clears any icon that a previous call may have set on this reused renderer.
		setIcon(null);

		ChartFillPattern pattern = ptnInfo.getPattern();
		switch (column) {
		case 0:
			// In either layout, the first cell of row 0 always shows "Other" instead of a stored
			// value.
			if (row == 0) {
				setText("Other");
			} else {
				if (valueTable) {
					setText(ptnInfo.getStartValue());
				} else {
					setText(ptnInfo.getColumnValue());
				}
			}
			component = this;
			break;
		case 1:
			if (valueTable) {
				setText(ptnInfo.getEndValue());
				component = this;
			} else {
				fill.setFillPattern(pattern);
				component = fill;
			}
			break;
		case 2:
			if (valueTable) {
				fill.setFillPattern(pattern);
				component = fill;
			} else {
				// The fraction becomes a truncated percent: 0.5 shows "50%" and 0.999 shows "99%".
				setText((int) (ptnInfo.getTransparency() * 100) + "%");
				component = this;
			}
			break;
		case 3:
			setText((int) (ptnInfo.getTransparency() * 100) + "%");
			component = this;
			break;
		}
		// For a column above 3, this returns null.
		return component;
	}

	public void setIsValueTable(boolean aIsValueTable) {
		this.valueTable = aIsValueTable;
	}

	public boolean isValueTable() {
		return valueTable;
	}
}
