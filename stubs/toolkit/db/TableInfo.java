// Stand-in for the report engine's SQL toolkit; the engine is not part of this project. A small
// working replacement for a table of a JDBC database, whose columns are read through
// java.sql.DatabaseMetaData.
package toolkit.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class TableInfo
{
    private String qualifierName;
    private String ownerName;
    private String tableName;
    // 1 a table, 2 a view.
    private int tableType;
    private Vector columns = new Vector();
    private Hashtable linkParamInfo;

    public TableInfo(String qualifierName, String ownerName, String tableName, int tableType)
    {
        this.qualifierName = qualifierName;
        this.ownerName = ownerName;
        this.tableName = tableName;
        this.tableType = tableType;
    }

    public String getQualifierName()
    {
        return qualifierName;
    }

    public String getOwnerName()
    {
        return ownerName;
    }

    public String getTableName()
    {
        return tableName;
    }

    public int getTableType()
    {
        return tableType;
    }

    // The columns read last, as ColumnInfo.
    public Vector getColumns()
    {
        return columns;
    }

    // Reads the columns of the table, as ColumnInfo.
    public Vector getColumns(Connection con) throws SQLException
    {
        columns = new Vector();
        ResultSet rs = con.getMetaData().getColumns(qualifierName, ownerName, tableName, "%");
        while (rs.next())
        {
            columns.addElement(new ColumnInfo(rs.getString(4), rs.getInt(17), rs.getInt(5), rs.getString(6),
                rs.getInt(7), rs.getInt(7), rs.getInt(9), rs.getInt(10), rs.getInt(11), rs.getString(12)));
        }
        rs.close();
        return columns;
    }

    public Hashtable getLinkParamInfo()
    {
        return linkParamInfo;
    }

    public void setLinkParamInfo(Hashtable linkParamInfo)
    {
        this.linkParamInfo = linkParamInfo;
    }
}
