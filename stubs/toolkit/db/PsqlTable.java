// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import java.io.Serializable;
import java.util.Vector;

// A table, view, synonym or alias of a query, with its columns and keys.
public class PsqlTable implements Serializable
{
    public String qualifier;
    public String owner;
    public String name;
    public String type;
    public String mappingName;
    public String correlationName;
    public String connection;
    public boolean isSystemTable;
    protected boolean showMappingName;
    protected Vector columns = new Vector();
    protected Vector pKeyCols = new Vector();
    protected Vector fKeys = new Vector();
    protected Object dataObj;

    public PsqlTable()
    {
    }

    // type is the JDBC table type, such as "TABLE", "VIEW", "SYNONYM" or "ALIAS".
    public PsqlTable(String qualifier, String owner, String name, String type)
    {
        this.qualifier = qualifier;
        this.owner = owner;
        this.name = name;
        this.type = type;
    }

    public String getQualifier()
    {
        return qualifier;
    }

    public String getOwner()
    {
        return owner;
    }

    public String getName()
    {
        return name;
    }

    public String getMappingName()
    {
        return mappingName;
    }

    public void setMappingName(String mappingName)
    {
        this.mappingName = mappingName;
    }

    public String getCorrelationName()
    {
        return correlationName;
    }

    public void setCorrelationName(String correlationName)
    {
        this.correlationName = correlationName;
    }

    public void setConnection(String connection)
    {
        this.connection = connection;
    }

    public void setShowMappingName(boolean showMappingName)
    {
        this.showMappingName = showMappingName;
    }

    // Drivers that follow the SQL standard name a table "BASE TABLE".
    public boolean isTable()
    {
        return "TABLE".equalsIgnoreCase(type) || "BASE TABLE".equalsIgnoreCase(type);
    }

    public boolean isView()
    {
        return "VIEW".equalsIgnoreCase(type);
    }

    public boolean isSynonym()
    {
        return "SYNONYM".equalsIgnoreCase(type);
    }

    public boolean isAlias()
    {
        return "ALIAS".equalsIgnoreCase(type);
    }

    public Vector getColumns()
    {
        return columns;
    }

    public void addPsqlColumn(PsqlColumn column)
    {
        columns.addElement(column);
    }

    public PsqlColumn getColumnByName(String columnName)
    {
        for (int i = 0; i < columns.size(); i++)
        {
            PsqlColumn c = (PsqlColumn) columns.elementAt(i);
            if (c.name != null && c.name.equalsIgnoreCase(columnName))
                return c;
        }
        return null;
    }

    public PsqlColumn getColumnByMappingName(String columnMappingName)
    {
        for (int i = 0; i < columns.size(); i++)
        {
            PsqlColumn c = (PsqlColumn) columns.elementAt(i);
            if (c.mappingName != null && c.mappingName.equalsIgnoreCase(columnMappingName))
                return c;
        }
        return null;
    }

    // The PsqlKeyCol of each primary key column.
    public Vector getPKeyCols()
    {
        return pKeyCols;
    }

    // The PsqlFKey of each foreign key.
    public Vector getFKeys()
    {
        return fKeys;
    }

    // The name qualified as the connection's pattern asks (1 owner.name, 2 qualifier.owner.name,
    // any other the name alone), each part quoted when needed, followed by the correlation name
    // if there is one.
    public String getQaulifiedNameCorr(int qualifiedNamePattern, String extraNameChar, String quoteChar,
        String extraKeywords, String separator)
    {
        String sep = separator == null ? "." : separator;
        StringBuilder sb = new StringBuilder();
        if (qualifiedNamePattern == 2 && qualifier != null && qualifier.length() > 0)
            sb.append(DbTools.quotedWhenNeed(qualifier, extraNameChar, quoteChar, extraKeywords)).append(sep);
        if ((qualifiedNamePattern == 1 || qualifiedNamePattern == 2) && owner != null && owner.length() > 0)
            sb.append(DbTools.quotedWhenNeed(owner, extraNameChar, quoteChar, extraKeywords)).append(sep);
        sb.append(DbTools.quotedWhenNeed(name, extraNameChar, quoteChar, extraKeywords));
        if (correlationName != null && correlationName.length() > 0)
            sb.append(' ').append(DbTools.quotedWhenNeed(correlationName, extraNameChar, quoteChar, extraKeywords));
        return sb.toString();
    }

    public String toString()
    {
        return showMappingName && mappingName != null ? mappingName : name;
    }

    // The table of the list with the given qualifier, owner and name (or mapping name when
    // byMappingName), or null. A null qualifier or owner matches any.
    public static PsqlTable getTableByName(Vector tables, String qualifier, String owner, String name, boolean byMappingName)
    {
        for (int i = 0; tables != null && i < tables.size(); i++)
        {
            PsqlTable t = (PsqlTable) tables.elementAt(i);
            String n = byMappingName ? t.mappingName : t.name;
            if (n == null || !n.equalsIgnoreCase(name))
                continue;
            if (qualifier != null && t.qualifier != null && !qualifier.equalsIgnoreCase(t.qualifier))
                continue;
            if (owner != null && t.owner != null && !owner.equalsIgnoreCase(t.owner))
                continue;
            return t;
        }
        return null;
    }

    public Object getDataObj()
    {
        return dataObj;
    }

    // The catalog connection the table belongs to.
    public void setDataObj(Object dataObj)
    {
        this.dataObj = dataObj;
    }
}
