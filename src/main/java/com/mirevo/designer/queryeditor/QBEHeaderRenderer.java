/*
 * Renders each query-by-example header cell as a panel with a column label and, optionally, a
 * table label, both styled from the look-and-feel's table header keys. Header values are column
 * mapping names that may end in the computed or formula suffix. The static helpers add, strip and
 * classify that suffix, so the renderer and QBETableModel read header names the same way. The same
 * panel is cleared and refilled on every render call, so the only state that lasts between calls
 * is the query and the two display flags.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.table.TableCellRenderer;

import toolkit.db.PsqlQuery;
import toolkit.db.PsqlTable;

public class QBEHeaderRenderer extends JPanel implements TableCellRenderer {
    private static final long serialVersionUID = 2566199915495261332L;
    /**
     * Suffix that marks a computed column in a header name; getColType maps it to 2 and the
     * renderer shows an icon for it in place of table text.
     */
    public static String COMPUTED = "@@Computed";
    public static String FORMULA = "@@Formula";
    /**
     * When true, labels show mapping names; when false, the renderer resolves the real column and
     * table names through the query.
     */
    private boolean isMappingName = true;
    private boolean showTableName = true;
    private PsqlQuery query = null;

    public QBEHeaderRenderer(PsqlQuery query, boolean isMappingName, boolean showTableName) {
        this.query = query;
        this.isMappingName = isMappingName;
        this.showTableName = showTableName;
    }

    public void setIsMappingName(boolean isMappingName) {
        this.isMappingName = isMappingName;
    }

    public void setShowTableName(boolean showTableName) {
        this.showTableName = showTableName;
    }

    public boolean getIsMappingName() {
        return isMappingName;
    }

    public boolean getShowTableName() {
        return showTableName;
    }

    public Component getTableCellRendererComponent(JTable table, Object o, boolean isSelected, boolean hasFocus, int row, int col) {
        // Drop the previous cell's labels, because this one panel is reused for every header and
        // labels would otherwise pile up.
        removeAll();
        // Two grid rows when the table label is wanted, otherwise one.
        setLayout(new GridLayout((showTableName ? 2 : 1), 1));
        // The header value must be a String or this cast throws.
        String colMappingName = (String) o;
        if (query != null) {
            JLabel jLabelColName = new JLabel();
            setHeaderStyle(jLabelColName);
            String colName = getColName(colMappingName);
            if (isMappingName) {
                jLabelColName.setText(colName);
            } else {
                String tableMappingName = QueryBuilderImpl
                        .getTableMappingNameByColMappingName(query, colMappingName, 1);
                if (tableMappingName != null) {
                    PsqlTable table1 = QueryBuilderImpl.getPsqlTableByMappingName(query, tableMappingName);
                    String columnName = QueryBuilderImpl.getColumnNameByMappingName(table1, colMappingName);
                    // Falls back to the header name without its suffix when the table has no
                    // column for this mapping name.
                    jLabelColName.setText((columnName == null) ? colName : columnName);
                } else {
                    jLabelColName.setText(colName);
                }
            }
            add(jLabelColName);
        }
        if (query != null && showTableName) {
            JLabel jLabelTableName = new JLabel();
            setHeaderStyle(jLabelTableName);
            String tableText = null;
            // Computed and formula headers get only an icon here and no table text.
            if (colMappingName.endsWith(COMPUTED))
                jLabelTableName.setIcon(JDesgResource.getIcon("computed"));
            else if (colMappingName.endsWith(FORMULA))
                jLabelTableName.setIcon(JDesgResource.getIcon("formula"));
            else {
                String tableMappingName = QueryBuilderImpl.getTableMappingNameByColMappingName(query,
                        colMappingName, 1);
                if (tableMappingName != null) {
                    String tableName = QueryBuilderImpl.getTableNameByMappingName(query, tableMappingName);
                    // For example, a column of mapping table "t1" over table "orders" shows "t1"
                    // when isMappingName is true and "orders" otherwise.
                    tableText = isMappingName ? tableMappingName : tableName;
                    jLabelTableName.setText(tableText);
                }
            }
            add(jLabelTableName);
        }
        // The panel itself is the rendered component, so the table paints this same reused
        // instance for each header.
        return this;
    }

    private void setHeaderStyle(JLabel label) {
        LookAndFeel.installColorsAndFont(label, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
        LookAndFeel.installBorder(label, "TableHeader.cellBorder");
    }

    public static String getColNameWithExt(String type, String colname) {
        String headerName = colname;
        if (type.equals(QBEHeaderRenderer.COMPUTED) || type.equals(QBEHeaderRenderer.FORMULA))
            headerName += type;
        return headerName;
    }

    public static String getColName(String headerName) {
        String colName = headerName;
        if (headerName.endsWith(QBEHeaderRenderer.COMPUTED))
            colName = headerName.substring(0, headerName
                    .indexOf(QBEHeaderRenderer.COMPUTED));
        else if (headerName.endsWith(QBEHeaderRenderer.FORMULA))
            colName = headerName
                    .substring(0, headerName.indexOf(QBEHeaderRenderer.FORMULA));
        return colName;
    }

    // 1 = regular column, 2 = computed column, 3 = formula column
    public static int getColType(String headerName) {
        // headerName must be non-null; a name with no known suffix counts as regular.
        if (headerName.endsWith(QBEHeaderRenderer.COMPUTED))
            return 2;
        else if (headerName.endsWith(QBEHeaderRenderer.FORMULA))
            return 3;
        else
            return 1;
    }
}
