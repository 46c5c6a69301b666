/*
 * Reads the values of a universe field by querying its table over the field's JDBC connection, and
 * picks a numeric render type for a parameter from its settings. The value reader builds a
 * one-column query from the table's qualifier, owner and name and the connection's quoting rules,
 * then returns each row's first column as a string. Render type by name first looks the parameter
 * up in the current universe.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.designer.util.JDesgResource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import jet.JRStopEngineException;
import jet.connect.DbColumnLink;
import jet.connect.DbQuery;
import jet.connect.DbTableLink;
import jet.universe.JetUConnection;
import jet.universe.JetUField;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSupportInfo;
import jet.universe.JetUTableView;

import toolkit.db.gui.JdbcDatabase;

public class UFieldTools {
    public UFieldTools() {
    }

    /**
     * To get Field Values
     *
     * @return Vector Object
     */
    public Vector getValuesFromField(JetUField fld) throws SQLException, ClassNotFoundException, JRStopEngineException {

        // Values come back in result-set order, one entry per row, and may repeat or hold null
        // where getString returns null. Only JDBC connections are queried; for any other or
        // missing connection the assert fires only when assertions are enabled, and otherwise an
        // empty vector is returned.
        Vector vec = new Vector();
        JetUTableView table = fld.getTable();
        String fldName = fld.getFldName();
        ResultSet rs = null;
        DbQuery query = null;

        String qualifier = table.getQualifier();
        String owner = table.getOwner();

        JetUConnection conn = fld.getConnection();

        if (conn == null || !(conn instanceof JetUJDBCConnection)) {
            assert false : JDesgResource.getMessage("CONNECTION_TYPE_UNKNOW");
        } else {  //follow the connection to query the field values

            JetUJDBCConnection jdbcConn = (JetUJDBCConnection) conn;
            JetUSupportInfo sInfo = jdbcConn.getSupportInfo();
            String extraNameChar = sInfo.getExtraNameChar();
            String quoteChar = sInfo.getQuoteChar();
            String extraKeywords = sInfo.getExtraKeywords();

            JdbcDatabase jdbcDb = null;
            jdbcDb = new JdbcDatabase(jdbcConn.getURL(),
                    jdbcConn.getUID(),
                    jdbcConn.getPSWD(),
                    jdbcConn.getJdbcDriver(),
                    jdbcConn.getTransactionIsolation(),
                    jdbcConn.getReadOnly());

            query = new DbQuery(jdbcDb, extraNameChar, quoteChar, extraKeywords);
            query.setQlfOpt(jdbcConn.getQualifiedNamePattern());
            String tableName = table.getTableName();
            // The table link uses the view's resource name, and the column link pairs the
            // upper-case resource name with the physical field name; only this one column is
            // appended.
            DbTableLink tableLink_02 = new DbTableLink(qualifier, owner, tableName, null, table.getResourceName(), extraNameChar, quoteChar, extraKeywords);
            DbColumnLink colLink_tmpX = new DbColumnLink(fld.getResourceNameInUpperCase(), fldName);
            tableLink_02.appendColumn(colLink_tmpX);
            query.appendTable(tableLink_02);
            rs = query.getResultSet();

            if (rs != null) {
                String result = null;
                while (rs.next()) {
                    // Column 1 is read because the query carries a single column.
                    result = rs.getString(1);
                    vec.addElement(result);
                }
            }
            query.close();
        }
        return vec;
    }

    /**
     * Get RenderType by UParameter
     *
     * @return RenderType like render type as web
     */
    public static int getRenderType(JetUParameter param) {
        // Checks run in priority order and the first match wins: a Date parameter that allows
        // typing and also has a value column gets 1, not 0, and a Boolean parameter with listed
        // values gets 0, not 2.
        boolean isMultipleValue = param.isMultipleValue.booleanValue();
        boolean allowTypeIn = param.allowTypeIn.booleanValue();
        String column = param.column.get();
        Vector values = param.getValues();
        String type = param.getType();

        if (isMultipleValue) { //multiple list
            return 4;
        } else if (allowTypeIn && (type.equals("Date") || type.equals("DateTime") || type.equals("Time"))) { //textfield with calendar
            return 1;
        } else if ((column != null && !column.equals("")) || (values != null && values.size() >= 1)) {//list
            return 0;
        }
        else if (type.equals("Boolean"))//radio button
        {
            return 2;
        } else //default textfield
        {
            return 3;
        }
    }

    /**
     * Get RenderType by parameter name
     *
     * @return RenderType like render type as web, or -1 if the name is not a parameter
     */
    public static int getRenderType(String parameterName) {
        // Stays -1 when the name resolves to no resource or to one that is not a JetUParameter.
        int renderType = -1;
        JetUResourceEntity entity = DataInfo.getCurUniverse().getAnyResourceByName(parameterName);
        if (entity instanceof JetUParameter) {
            renderType = getRenderType((JetUParameter) entity);
        }
        return renderType;
    }
}
