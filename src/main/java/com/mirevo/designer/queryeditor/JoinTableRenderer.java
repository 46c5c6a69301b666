/*
 * Renders column-name cells with a "field" icon. When a query is present and isMappingName is
 * false, it looks up the table by mapping name and shows the real column name from
 * QueryBuilderImpl. The table name comes from the JoinTableModel. The "*" entry, or any cell when
 * the query is null, shows the value as it is. Colors come from the UIManager List keys.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import toolkit.db.PsqlQuery;

public class JoinTableRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 4544802115618491827L;

    private PsqlQuery query;
    private boolean isMappingName = true;

    public JoinTableRenderer(PsqlQuery query, boolean isMappingName) {
        this.query = query;
        this.isMappingName = isMappingName;
    }

    public void setIsMappingName(boolean isMappingName) {
        this.isMappingName = isMappingName;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // The value is cast to String, so a non-String value throws ClassCastException and a null
        // value throws NullPointerException.
        if (query != null && !((String) value).equals("*")) {
            JoinTableModel jtm = (JoinTableModel) table.getModel();
            String tableName = jtm.getTableName();
            String tableColumnName = (String) value;
            // With isMappingName true, the cell value is shown unchanged.
            String name = isMappingName ? tableColumnName
                    : QueryBuilderImpl.getColumnNameByMappingName(
                            QueryBuilderImpl.getPsqlTableByMappingName(query, tableName), tableColumnName);

            setIcon(JDesgResource.getIcon("field"));
            setText(name);
        } else {
            setIcon(JDesgResource.getIcon("field"));
            setText((String) value);
        }
        // Row 0 never gets selection colors; a selected first row is drawn in the normal list
        // colors.
        if (isSelected && row > 0) {
            setForeground(UIManager.getColor("List.selectionForeground"));
            setBackground(UIManager.getColor("List.selectionBackground"));
        } else {
            setForeground(UIManager.getColor("List.foreground"));
            setBackground(UIManager.getColor("List.background"));
        }
        // The same component is reused for every cell, which is why each call resets the icon,
        // text and both colors.
        return this;
    }
}
