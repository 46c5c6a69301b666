// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.web.beans;

import java.util.Hashtable;

// A resource an expression of a link refers to.
public class Atom
{
    private String dispName;
    private String mappingName;
    private String instName;
    private int sqlType;
    private int resourceType;

    public String getDispName()
    {
        return dispName;
    }

    public void setDispName(String dispName)
    {
        this.dispName = dispName;
    }

    public String getMappingName()
    {
        return mappingName;
    }

    public void setMappingName(String mappingName)
    {
        this.mappingName = mappingName;
    }

    public String getInstName()
    {
        return instName;
    }

    public void setInstName(String instName)
    {
        this.instName = instName;
    }

    public int getSqlType()
    {
        return sqlType;
    }

    public void setSqlType(int sqlType)
    {
        this.sqlType = sqlType;
    }

    public int getResourceType()
    {
        return resourceType;
    }

    public void setResourceType(int resourceType)
    {
        this.resourceType = resourceType;
    }

    Hashtable toJSON()
    {
        Hashtable h = new Hashtable();
        LinkDef.put(h, "dispName", dispName);
        LinkDef.put(h, "mappingName", mappingName);
        LinkDef.put(h, "instName", instName);
        h.put("sqlType", Integer.valueOf(sqlType));
        h.put("resourceType", Integer.valueOf(resourceType));
        return h;
    }

    static Atom fromJSON(Hashtable h)
    {
        Atom a = new Atom();
        a.dispName = LinkDef.string(h, "dispName");
        a.mappingName = LinkDef.string(h, "mappingName");
        a.instName = LinkDef.string(h, "instName");
        a.sqlType = LinkDef.integer(h, "sqlType");
        a.resourceType = LinkDef.integer(h, "resourceType");
        return a;
    }
}
