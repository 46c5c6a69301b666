package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import chart.graphics.ChartFillPattern;

import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPatternListAdvancedTableEditor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Cell editor for the conditional fill table; only row 0, the "Other" row, is edited here, and
 * the condition rows get no editor component, so the table does not start editing them.
 */
public class ChartConditionalFillAdvanceTableCellEditor extends ChartFormatFillPatternListAdvancedTableEditor {
    private static final long serialVersionUID = 4029735080396758323L;

    public ChartConditionalFillAdvanceTableCellEditor(JTextField jTextField) {
        super(jTextField, false);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;
        if (row == 0) {
            info = (ChartConditionalFillInfomation) value;
            ChartFillPattern pattern = info.getPattern();
            switch (column) {
                case 0:
                    break;
                case 1:
                    fill.setFillPattern(pattern);
                    editorComponent = fill;
                    break;
                case 2:
                    // Transparency is stored as a fraction and shown as a whole percent,
                    // truncated, so 0.257 becomes "25".
                    spiTransparency.setValue(String.valueOf((int) (info.getTransparency() * 100)));
                    editorComponent = spiTransparency;
            }
        }
        return row == 0 ? editorComponent : null;
    }
}
