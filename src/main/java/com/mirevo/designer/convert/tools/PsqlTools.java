/*
 * Converts universe table views and fields into PsqlTable and PsqlColumn objects, carrying over
 * qualifier, owner, name, connection, mapping name and field type details. The table conversion
 * can add one column per field of the view, using the field conversion for each.
 */
package com.mirevo.designer.convert.tools;

import java.util.Vector;

import jet.universe.JetUField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUTableView;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlTable;

public class PsqlTools {
    public PsqlTools() {
    }

    public static PsqlTable UTableToPsqlTable(JetUTableView uTable, boolean isShowMapping) {
        // Defaults to including the view's fields as columns.
        return UTableToPsqlTable(uTable, isShowMapping, true);
    }

    /**
     * Returns null for a null view. The connection's resource name becomes the table's connection
     * string, and an alias view uses its resource name as correlation name. When notPhiscalTable
     * is false, or the view has no field list, the table is returned without columns.
     */
    public static PsqlTable UTableToPsqlTable(JetUTableView uTable, boolean isShowMapping, boolean notPhiscalTable) {

        if (uTable == null)
            return null;

        String q = uTable.getQualifier();
        String owner = uTable.getOwner();
        String tableName = uTable.getTableName();

        PsqlTable table = new PsqlTable(q, owner, tableName, "TABLE");
        table.setDataObj(uTable.getConnection());
        String connStr = uTable.getConnection().getResourceName();
        table.setConnection(connStr);
        table.setMappingName(uTable.getResourceName());
        table.setShowMappingName(isShowMapping);
        if (uTable.isAlias())
            table.setCorrelationName(uTable.getResourceName());

        if (!notPhiscalTable) {
            return table;
        }
        Vector v = uTable.getFields();
        PsqlColumn psqlColumn = null;

        if (v == null) {
            return table;
        }
        for (int i = 0; i < v.size(); i++) {
            JetUField field = (JetUField) v.elementAt(i);
            psqlColumn = UFieldToPsqlColumn(field, isShowMapping);
            table.addPsqlColumn(psqlColumn);
        }
        return table;
    }

    public static PsqlColumn UFieldToPsqlColumn(JetUField field, boolean isShowMapping) {
        PsqlColumn psqlColumn = null;
        // Precision fills two consecutive arguments; this variant also passes the field's array
        // flag, which the query-field variant below omits.
        psqlColumn = new PsqlColumn(field.getFldName(), field.getSqlType(), null, field.getPrecision(), field.getPrecision(), field.getScale(), 10, field.getNullable(), null, field.getArray());
        psqlColumn.setMappingName(field.getResourceName());
        psqlColumn.setShowMappingName(isShowMapping);
        return psqlColumn;
    }

    public static PsqlColumn UFieldToPsqlColumn(JetUFldQueryField field, boolean isShowMapping) {
        PsqlColumn psqlColumn = null;
        psqlColumn = new PsqlColumn(field.getFldName(), field.getSqlType(), null, field.getPrecision(), field.getPrecision(), field.getScale(), 10, field.getNullable(), null);
        psqlColumn.setMappingName(field.getResourceName());
        psqlColumn.setShowMappingName(isShowMapping);
        return psqlColumn;
    }
}
