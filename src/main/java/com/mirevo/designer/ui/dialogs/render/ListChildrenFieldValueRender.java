/*
 * Draws report field objects as readable names, both in table cells and in list items, by
 * returning itself configured for each cell. Both paths use the same naming rule. A text field
 * shows its text, and a database field shows its business-logic display name when it has a
 * business-logic column name and a data set is known, or its column name otherwise. A parameter
 * field shows its parameter name, and anything else falls back to the default rendering of the
 * value. Colours, font and border follow the table or list and its selection and focus.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import jet.report.JetRptDBField;
import jet.report.JetRptParameterField;
import jet.report.JetRptTextField;
import jet.reportset.JetRptDataSet;

public class ListChildrenFieldValueRender extends DefaultTableCellRenderer
        implements ListCellRenderer {
	private static final long serialVersionUID = -7342434029963586034L;
	/**
	 * May be null; database fields then always show their column name.
	 */
	private JetRptDataSet dataSet;

    public ListChildrenFieldValueRender(JetRptDataSet dataSet) {
        super();
        this.dataSet = dataSet;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Selection colours are set first; the focus handling below can override them.
        if (isSelected) {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        } else {
            super.setForeground(table.getForeground());
            super.setBackground(table.getBackground());
        }
        setFont(table.getFont());
        if (hasFocus) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            // Only an editable focused cell takes the look-and-feel focus colours, replacing the
            // colours chosen above.
            if (table.isCellEditable(row, column)) {
                super.setForeground(UIManager.getColor(
                        "Table.focusCellForeground"));
                super.setBackground(UIManager.getColor(
                        "Table.focusCellBackground"));
            }
        } else {
            setBorder(noFocusBorder);
        }
        if (value instanceof JetRptTextField) {
            setValue(((JetRptTextField) value).text.get());
        } else if (value instanceof JetRptDBField) {
            if (((JetRptDBField) value).blColumnName.get() != null &&
                    !((JetRptDBField) value).blColumnName.get().equals("")
                    && dataSet != null) {
                setValue(BusinessLogicTools.getBLNodebyBLName(
                        BusinessLogicTools.getBLBVByDataSet(dataSet),
                        ((JetRptDBField) value).blColumnName.get(),
                        DataInfo.getCurIReport()).getDisplayName());
            } else {
                setValue(((JetRptDBField) value).columnName.get());
            }
        } else if (value instanceof JetRptParameterField) {
            setValue(((JetRptParameterField) value).param.get());
        } else {
            // Null shows as empty text, and any other object is shown through its toString.
            setValue(value);
        }

        return this;
    }

    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        setComponentOrientation(list.getComponentOrientation());
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        if (value instanceof JetRptTextField) {
            setValue(((JetRptTextField) value).text.get());
        } else if (value instanceof JetRptDBField) {
            if (((JetRptDBField) value).blColumnName.get() != null &&
                    !((JetRptDBField) value).blColumnName.get().equals("")
                    && dataSet != null) {
                setValue(BusinessLogicTools.getBLNodebyBLName(
                        BusinessLogicTools.getBLBVByDataSet(dataSet),
                        ((JetRptDBField) value).blColumnName.get(),
                        DataInfo.getCurIReport()).getDisplayName());
            } else {
                setValue(((JetRptDBField) value).columnName.get());
            }
        } else if (value instanceof JetRptParameterField) {
            setValue(((JetRptParameterField) value).param.get());
        } else {
            setValue(value);
        }
        // Enabled state and font come from the list, and the look-and-feel highlight border is
        // used only for the focused item.
        setEnabled(list.isEnabled());
        setFont(list.getFont());
        setBorder( (cellHasFocus) ? UIManager.getBorder(
                "List.focusCellHighlightBorder") :
                  noFocusBorder);
        return this;
    }
    /**
     * Takes effect the next time a cell or item is painted.
     */
    public void resetCurrentDataSet(JetRptDataSet ds){
		dataSet = ds;
	}
}
