// Stand-in for the report engine's SQL toolkit; the engine is not part of this project. A small
// working replacement for a stored procedure of a JDBC database, read through
// java.sql.DatabaseMetaData.
package toolkit.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class ProcInfo
{
    private String catalog;
    private String schema;
    private String name;
    private Vector parameters = new Vector();
    private Vector columns = new Vector();

    public ProcInfo(String catalog, String schema, String name)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
    }

    public static Vector getProcedures(Connection con) throws SQLException
    {
        return getProcedures(con, null);
    }

    // The procedures of the catalog (all catalogs when null).
    public static Vector getProcedures(Connection con, String catalog) throws SQLException
    {
        Vector procs = new Vector();
        ResultSet rs = con.getMetaData().getProcedures(catalog, null, "%");
        while (rs.next())
            procs.addElement(new ProcInfo(rs.getString(1), rs.getString(2), rs.getString(3)));
        rs.close();
        return procs;
    }

    public String getCatalog()
    {
        return catalog;
    }

    public String getSchema()
    {
        return schema;
    }

    public String getName()
    {
        return name;
    }

    // The ProcParaInfo of each parameter, once fetchProcedureParams has run.
    public Vector getParameters()
    {
        return parameters;
    }

    // The ColumnInfo of each column of the procedure's result, once fetchProcColumns has run.
    public Vector getColumns()
    {
        return columns;
    }

    public void fetchProcedureParams(Connection con, Object catalogConnection) throws SQLException
    {
        parameters = new Vector();
        ResultSet rs = con.getMetaData().getProcedureColumns(catalog, schema, name, "%");
        while (rs.next())
        {
            int columnType = rs.getInt(5);
            if (columnType == DatabaseMetaData.procedureColumnResult || columnType == DatabaseMetaData.procedureColumnReturn)
                continue;
            parameters.addElement(new ProcParaInfo(rs.getString(4), columnType, rs.getInt(6), rs.getString(7)));
        }
        rs.close();
    }

    public void fetchProcColumns(ResultSet rs) throws SQLException
    {
        columns = new Vector();
        ResultSetMetaData md = rs.getMetaData();
        for (int i = 1; i <= md.getColumnCount(); i++)
            columns.addElement(new ColumnInfo(md.getColumnName(i), i, md.getColumnType(i), md.getColumnTypeName(i),
                md.getPrecision(i), md.getColumnDisplaySize(i), md.getScale(i), 10, md.isNullable(i), null));
    }

    public int getINParamsCount()
    {
        int count = 0;
        for (int i = 0; i < parameters.size(); i++)
            if (((ProcParaInfo) parameters.elementAt(i)).isINParameter())
                count++;
        return count;
    }

    public boolean hasBinaryParameter()
    {
        for (int i = 0; i < parameters.size(); i++)
        {
            int t = ((ProcParaInfo) parameters.elementAt(i)).getSQLType();
            if (t == Types.BINARY || t == Types.VARBINARY || t == Types.LONGVARBINARY || t == Types.BLOB)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return name;
    }
}
