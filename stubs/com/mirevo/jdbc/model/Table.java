// Stand-in for the maker's JDBC model library; a small working replacement for one table of a
// model file: its name, its record class, the direct path that gets its data, and its columns.
package com.mirevo.jdbc.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Table
{
    public static final String tag = "table";
    static final String COLUMN_TAG = "column";

    protected String tableName;
    protected String className;
    protected DirectAccessingPath direct;
    protected Vector columns = new Vector();

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public DirectAccessingPath getDirectAccessingPath()
    {
        return direct;
    }

    public void setDirectAccessingPath(DirectAccessingPath direct)
    {
        this.direct = direct;
    }

    public Vector getColumns()
    {
        return columns;
    }

    public void addColumn(Column column)
    {
        columns.addElement(column);
    }

    public void removeColumnAt(int index)
    {
        columns.removeElementAt(index);
    }

    public void write(ObjectOutputStream out) throws IOException
    {
        out.writeObject(tableName);
        out.writeObject(className);
        AbstractAccessingPath.writePath(out, direct);
        out.writeInt(columns.size());
        for (int i = 0; i < columns.size(); i++)
        {
            Column c = (Column) columns.elementAt(i);
            out.writeObject(c.colName);
            out.writeInt(c.sqlType);
            out.writeInt(c.precision);
            out.writeInt(c.scale);
            out.writeInt(c.nullable);
            out.writeBoolean(c.currency);
            AbstractAccessingPath.writePath(out, c.accessingPath);
        }
    }

    public void read(ObjectInputStream in, int version) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        tableName = (String) in.readObject();
        className = (String) in.readObject();
        direct = (DirectAccessingPath) AbstractAccessingPath.readPath(in, version);
        int count = in.readInt();
        columns = new Vector(count);
        for (int i = 0; i < count; i++)
        {
            Column c = new Column();
            c.colName = (String) in.readObject();
            c.sqlType = in.readInt();
            c.precision = in.readInt();
            c.scale = in.readInt();
            c.nullable = in.readInt();
            c.currency = in.readBoolean();
            c.accessingPath = AbstractAccessingPath.readPath(in, version);
            columns.addElement(c);
        }
    }

    public Element getXMLNode(Document doc)
    {
        Element e = doc.createElement(tag);
        if (tableName != null)
            e.setAttribute("name", tableName);
        if (className != null)
            e.setAttribute("class", className);
        if (direct != null)
            e.appendChild(direct.toXML(doc));
        for (int i = 0; i < columns.size(); i++)
        {
            Column c = (Column) columns.elementAt(i);
            Element ce = doc.createElement(COLUMN_TAG);
            if (c.colName != null)
                ce.setAttribute("name", c.colName);
            ce.setAttribute("sqlType", String.valueOf(c.sqlType));
            ce.setAttribute("precision", String.valueOf(c.precision));
            ce.setAttribute("scale", String.valueOf(c.scale));
            ce.setAttribute("nullable", String.valueOf(c.nullable));
            ce.setAttribute("currency", String.valueOf(c.currency));
            if (c.accessingPath != null)
                ce.appendChild(c.accessingPath.toXML(doc));
            e.appendChild(ce);
        }
        return e;
    }

    public void setXMLNode(Element e) throws IOException
    {
        tableName = e.hasAttribute("name") ? e.getAttribute("name") : null;
        className = e.hasAttribute("class") ? e.getAttribute("class") : null;
        Vector paths = AbstractAccessingPath.children(e, AbstractAccessingPath.TAG);
        direct = paths.size() == 0 ? null : (DirectAccessingPath) AbstractAccessingPath.fromXML((Element) paths.elementAt(0));
        Vector cols = AbstractAccessingPath.children(e, COLUMN_TAG);
        columns = new Vector(cols.size());
        try
        {
            for (int i = 0; i < cols.size(); i++)
            {
                Element ce = (Element) cols.elementAt(i);
                Column c = new Column();
                c.colName = ce.hasAttribute("name") ? ce.getAttribute("name") : null;
                c.sqlType = Integer.parseInt(ce.getAttribute("sqlType"));
                c.precision = Integer.parseInt(ce.getAttribute("precision"));
                c.scale = Integer.parseInt(ce.getAttribute("scale"));
                c.nullable = Integer.parseInt(ce.getAttribute("nullable"));
                c.currency = Boolean.valueOf(ce.getAttribute("currency")).booleanValue();
                Vector cp = AbstractAccessingPath.children(ce, AbstractAccessingPath.TAG);
                if (cp.size() > 0)
                    c.accessingPath = AbstractAccessingPath.fromXML((Element) cp.elementAt(0));
                columns.addElement(c);
            }
        }
        catch (NumberFormatException ex)
        {
            throw new IOException("Bad column in table " + tableName + ": " + ex.getMessage());
        }
    }
}
