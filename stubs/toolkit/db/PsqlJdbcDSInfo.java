// Stand-in for the report engine's SQL toolkit; the engine is not part of this project. A small
// working replacement that reads what a JDBC database supports and lists its catalogs, schemas
// and tables through java.sql.DatabaseMetaData.
package toolkit.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.mirevo.util.JWLog;

public class PsqlJdbcDSInfo extends SqlSupportInfo
{
    public Connection dbcon;
    public boolean bSuppQlf;
    public boolean bSuppOwner;
    private boolean includeSystemTables;
    private Vector qualifiers = new Vector();
    private Vector owners = new Vector();

    public PsqlJdbcDSInfo(Connection dbcon)
    {
        this(dbcon, true);
    }

    public PsqlJdbcDSInfo(Connection dbcon, boolean includeSystemTables)
    {
        this.dbcon = dbcon;
        this.includeSystemTables = includeSystemTables;
    }

    // A failure to read the database's metadata is logged and leaves what was read so far.
    public void getSupportInfo()
    {
        try
        {
            DatabaseMetaData md = dbcon.getMetaData();
            bSuppQlf = md.supportsCatalogsInDataManipulation();
            bSuppOwner = md.supportsSchemasInDataManipulation();
        }
        catch (SQLException e)
        {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    public void getQualifiers()
    {
        qualifiers = new Vector();
        try
        {
            ResultSet rs = dbcon.getMetaData().getCatalogs();
            while (rs.next())
                qualifiers.addElement(rs.getString(1));
            rs.close();
        }
        catch (SQLException e)
        {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    public void getOwners()
    {
        owners = new Vector();
        try
        {
            ResultSet rs = dbcon.getMetaData().getSchemas();
            while (rs.next())
                owners.addElement(rs.getString(1));
            rs.close();
        }
        catch (SQLException e)
        {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    public Vector getQualifiersVector()
    {
        return qualifiers;
    }

    public Vector getOwnersVector()
    {
        return owners;
    }

    // A PsqlTable for each table, view, synonym and alias of the database.
    public Vector getPsqlTablesVector() throws SQLException
    {
        return readTables(null, null, null);
    }

    // A PsqlTable for each table of the catalog and schema whose name matches the pattern (any
    // when null); a failure is logged and gives the tables read so far.
    public Vector addTables(String catalog, String schema, String namePattern)
    {
        try
        {
            return readTables(catalog, schema, namePattern);
        }
        catch (SQLException e)
        {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            return new Vector();
        }
    }

    // A table's qualifier is its catalog only where the database names tables with their
    // catalog, as the designer's Add Table keeps it.
    private Vector readTables(String catalog, String schema, String namePattern) throws SQLException
    {
        Vector tables = new Vector();
        DatabaseMetaData md = dbcon.getMetaData();
        boolean qualified = md.supportsCatalogsInDataManipulation();
        ResultSet rs = md.getTables(catalog, schema, namePattern == null ? "%" : namePattern, null);
        while (rs.next())
        {
            String type = rs.getString(4);
            boolean system = type != null && type.toUpperCase().startsWith("SYSTEM");
            if (system && !includeSystemTables)
                continue;
            PsqlTable t = new PsqlTable(qualified ? rs.getString(1) : null, rs.getString(2), rs.getString(3), type);
            t.isSystemTable = system;
            tables.addElement(t);
        }
        rs.close();
        return tables;
    }

    // Reads the primary key columns (PsqlKeyCol) and foreign keys (PsqlFKey) of each PsqlTable;
    // a referenced table's qualifier is its catalog only where tables are named with one.
    public void updatePFKeysToPsqlTablesVector(Vector tables) throws SQLException
    {
        DatabaseMetaData md = dbcon.getMetaData();
        boolean qualified = md.supportsCatalogsInDataManipulation();
        for (int i = 0; tables != null && i < tables.size(); i++)
        {
            PsqlTable t = (PsqlTable) tables.elementAt(i);
            t.pKeyCols = new Vector();
            ResultSet rs = md.getPrimaryKeys(t.qualifier, t.owner, t.name);
            while (rs.next())
                t.pKeyCols.addElement(new PsqlKeyCol(rs.getString(4)));
            rs.close();
            t.fKeys = new Vector();
            rs = md.getImportedKeys(t.qualifier, t.owner, t.name);
            PsqlFKey key = null;
            while (rs.next())
            {
                if (key == null || rs.getInt(9) == 1)
                {
                    key = new PsqlFKey(qualified ? rs.getString(1) : null, rs.getString(2), rs.getString(3));
                    t.fKeys.addElement(key);
                }
                key.getKeyColsVector().addElement(new PsqlFKeyCol(rs.getString(8), rs.getString(4)));
            }
            rs.close();
        }
    }
}
