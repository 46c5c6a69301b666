// Stand-in for the maker's JDBC model library; a small working replacement holding one step of the
// path by which a model column's value is reached (a method, its parameters and the next step).
package com.mirevo.jdbc.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AbstractAccessingPath
{
    protected String method;
    protected String[] parameterNames;
    protected Class[] parameterTypes;
    protected Object[] defaultValues;
    protected boolean[] dynDefines;
    protected String[] relatedColumns;
    protected AbstractAccessingPath nextPath;

    public String getMethod()
    {
        return method;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    public String[] getParameterNames()
    {
        return parameterNames;
    }

    // Each parameter has one related column slot, kept as long as the names.
    public void setParameterNames(String[] parameterNames)
    {
        this.parameterNames = parameterNames;
        if (parameterNames != null && (relatedColumns == null || relatedColumns.length != parameterNames.length))
            relatedColumns = new String[parameterNames.length];
    }

    public Class[] getParameterTypes()
    {
        return parameterTypes;
    }

    public void setParameterTypes(Class[] parameterTypes)
    {
        this.parameterTypes = parameterTypes;
    }

    public Object[] getDefaultValues()
    {
        return defaultValues;
    }

    public void setDefaultValues(Object[] defaultValues)
    {
        this.defaultValues = defaultValues;
    }

    public boolean[] getDynDefines()
    {
        return dynDefines;
    }

    public void setDynDefines(boolean[] dynDefines)
    {
        this.dynDefines = dynDefines;
    }

    public String[] getRelatedColumns()
    {
        return relatedColumns;
    }

    public void setRelatedColumns(String[] relatedColumns)
    {
        this.relatedColumns = relatedColumns;
    }

    public AbstractAccessingPath getNextPath()
    {
        return nextPath;
    }

    public void setNextPath(AbstractAccessingPath nextPath)
    {
        this.nextPath = nextPath;
    }

    // Copies this path, and a copy of the rest of its chain, into target.
    public void deepDup(AbstractAccessingPath target) throws InstantiationException, IllegalAccessException
    {
        target.method = method;
        target.parameterNames = parameterNames == null ? null : (String[]) parameterNames.clone();
        target.parameterTypes = parameterTypes == null ? null : (Class[]) parameterTypes.clone();
        target.defaultValues = defaultValues == null ? null : (Object[]) defaultValues.clone();
        target.dynDefines = dynDefines == null ? null : (boolean[]) dynDefines.clone();
        target.relatedColumns = relatedColumns == null ? null : (String[]) relatedColumns.clone();
        target.nextPath = null;
        if (nextPath != null)
        {
            AbstractAccessingPath next = (AbstractAccessingPath) nextPath.getClass().newInstance();
            nextPath.deepDup(next);
            target.nextPath = next;
        }
    }

    // Model file form: the binary stream ------------------------------------------

    static void writePath(ObjectOutputStream out, AbstractAccessingPath path) throws IOException
    {
        out.writeBoolean(path != null);
        if (path == null)
            return;
        out.writeObject(path.getClass().getName());
        path.write(out);
        writePath(out, path.nextPath);
    }

    static AbstractAccessingPath readPath(ObjectInputStream in, int version) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        if (!in.readBoolean())
            return null;
        AbstractAccessingPath path = (AbstractAccessingPath) Class.forName((String) in.readObject()).newInstance();
        path.read(in, version);
        path.nextPath = readPath(in, version);
        return path;
    }

    protected void write(ObjectOutputStream out) throws IOException
    {
        out.writeObject(method);
        out.writeObject(parameterNames);
        String[] typeNames = null;
        if (parameterTypes != null)
        {
            typeNames = new String[parameterTypes.length];
            for (int i = 0; i < typeNames.length; i++)
                typeNames[i] = parameterTypes[i] == null ? null : parameterTypes[i].getName();
        }
        out.writeObject(typeNames);
        out.writeObject(defaultValues);
        out.writeObject(dynDefines);
        out.writeObject(relatedColumns);
    }

    protected void read(ObjectInputStream in, int version) throws IOException, ClassNotFoundException
    {
        method = (String) in.readObject();
        parameterNames = (String[]) in.readObject();
        String[] typeNames = (String[]) in.readObject();
        parameterTypes = null;
        if (typeNames != null)
        {
            parameterTypes = new Class[typeNames.length];
            for (int i = 0; i < typeNames.length; i++)
                parameterTypes[i] = typeNames[i] == null ? null : classForName(typeNames[i]);
        }
        defaultValues = (Object[]) in.readObject();
        dynDefines = (boolean[]) in.readObject();
        relatedColumns = (String[]) in.readObject();
    }

    // Model file form: the XML element -------------------------------------------

    static final String TAG = "path";

    Element toXML(Document doc)
    {
        Element e = doc.createElement(TAG);
        e.setAttribute("class", getClass().getName());
        if (method != null)
            e.setAttribute("method", method);
        writeAttributes(e);
        int count = parameterNames == null ? 0 : parameterNames.length;
        for (int i = 0; i < count; i++)
        {
            Element p = doc.createElement("param");
            if (parameterNames[i] != null)
                p.setAttribute("name", parameterNames[i]);
            if (parameterTypes != null && i < parameterTypes.length && parameterTypes[i] != null)
                p.setAttribute("type", parameterTypes[i].getName());
            if (defaultValues != null && i < defaultValues.length && defaultValues[i] != null)
                p.setAttribute("value", defaultValues[i].toString());
            if (dynDefines != null && i < dynDefines.length)
                p.setAttribute("dynamic", String.valueOf(dynDefines[i]));
            if (relatedColumns != null && i < relatedColumns.length && relatedColumns[i] != null)
                p.setAttribute("related", relatedColumns[i]);
            e.appendChild(p);
        }
        if (nextPath != null)
            e.appendChild(nextPath.toXML(doc));
        return e;
    }

    static AbstractAccessingPath fromXML(Element e) throws IOException
    {
        AbstractAccessingPath path;
        try
        {
            path = (AbstractAccessingPath) Class.forName(e.getAttribute("class")).newInstance();
        }
        catch (Exception ex)
        {
            throw new IOException("Bad accessing path class: " + e.getAttribute("class"));
        }
        path.method = e.hasAttribute("method") ? e.getAttribute("method") : null;
        path.readAttributes(e);
        Vector params = children(e, "param");
        int count = params.size();
        if (count > 0)
        {
            path.parameterNames = new String[count];
            path.parameterTypes = new Class[count];
            path.defaultValues = new Object[count];
            path.dynDefines = new boolean[count];
            path.relatedColumns = new String[count];
            for (int i = 0; i < count; i++)
            {
                Element p = (Element) params.elementAt(i);
                path.parameterNames[i] = p.hasAttribute("name") ? p.getAttribute("name") : null;
                path.parameterTypes[i] = p.hasAttribute("type") ? classForName(p.getAttribute("type")) : null;
                if (p.hasAttribute("value"))
                    path.defaultValues[i] = toValue(p.getAttribute("value"), path.parameterTypes[i]);
                path.dynDefines[i] = Boolean.valueOf(p.getAttribute("dynamic")).booleanValue();
                path.relatedColumns[i] = p.hasAttribute("related") ? p.getAttribute("related") : null;
            }
        }
        Vector next = children(e, TAG);
        if (next.size() > 0)
            path.nextPath = fromXML((Element) next.elementAt(0));
        return path;
    }

    protected void writeAttributes(Element e)
    {
    }

    protected void readAttributes(Element e)
    {
    }

    static Vector children(Element e, String tag)
    {
        Vector v = new Vector();
        NodeList list = e.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node n = list.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(tag))
                v.addElement(n);
        }
        return v;
    }

    private static Object toValue(String s, Class type)
    {
        if (type == int.class || type == Integer.class)
            return Integer.valueOf(s);
        if (type == long.class || type == Long.class)
            return Long.valueOf(s);
        if (type == short.class || type == Short.class)
            return Short.valueOf(s);
        if (type == double.class || type == Double.class)
            return Double.valueOf(s);
        if (type == float.class || type == Float.class)
            return Float.valueOf(s);
        if (type == boolean.class || type == Boolean.class)
            return Boolean.valueOf(s);
        return s;
    }

    private static final Class[] PRIMITIVES = { int.class, long.class, short.class, byte.class, char.class,
        boolean.class, float.class, double.class, void.class };

    static Class classForName(String name) throws IOException
    {
        for (int i = 0; i < PRIMITIVES.length; i++)
            if (PRIMITIVES[i].getName().equals(name))
                return PRIMITIVES[i];
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new IOException("Unknown parameter type: " + name);
        }
    }
}
