// Stand-in for the maker's runtime library; a small working replacement for the definition of a
// hyperlink, kept as JSON text: toString writes it and parse reads it back.
package com.mirevo.web.beans;

import java.util.Hashtable;

import com.mirevo.web.util.json.JSON;
import com.mirevo.web.util.json.JSONException;

public class LinkDef
{
    // Types: 0 a report, 1 a URL, 3 an e-mail address.
    private int type;
    private int target;
    private String srcDataContainer;
    private int chartAxis;
    private String prefix;
    private String suffix;
    private String blColumnName;
    private String linkedCatalogName;
    private String linkedReportName;
    private String linkedSheetName;
    private Expression parameterExpression;

    public LinkDef()
    {
    }

    public LinkDef(String srcDataContainer)
    {
        this.srcDataContainer = srcDataContainer;
    }

    public static LinkDef parse(String text) throws JSONException
    {
        Object o = JSON.read(text);
        if (!(o instanceof Hashtable))
            throw new JSONException("A link definition is not an object.");
        Hashtable h = (Hashtable) o;
        LinkDef d = new LinkDef(string(h, "srcDataContainer"));
        d.type = integer(h, "type");
        d.target = integer(h, "target");
        d.chartAxis = integer(h, "chartAxis");
        d.prefix = string(h, "prefix");
        d.suffix = string(h, "suffix");
        d.blColumnName = string(h, "blColumnName");
        d.linkedCatalogName = string(h, "linkedCatalogName");
        d.linkedReportName = string(h, "linkedReportName");
        d.linkedSheetName = string(h, "linkedSheetName");
        if (h.get("parameterExpression") instanceof Hashtable)
            d.parameterExpression = Expression.fromJSON(h.get("parameterExpression"));
        return d;
    }

    public String toString()
    {
        Hashtable h = new Hashtable();
        h.put("type", Integer.valueOf(type));
        h.put("target", Integer.valueOf(target));
        h.put("chartAxis", Integer.valueOf(chartAxis));
        put(h, "srcDataContainer", srcDataContainer);
        put(h, "prefix", prefix);
        put(h, "suffix", suffix);
        put(h, "blColumnName", blColumnName);
        put(h, "linkedCatalogName", linkedCatalogName);
        put(h, "linkedReportName", linkedReportName);
        put(h, "linkedSheetName", linkedSheetName);
        if (parameterExpression != null)
            h.put("parameterExpression", parameterExpression.toJSON());
        return JSON.write(h);
    }

    static void put(Hashtable h, String key, String value)
    {
        if (value != null)
            h.put(key, value);
    }

    static String string(Hashtable h, String key)
    {
        Object o = h.get(key);
        return o instanceof String ? (String) o : null;
    }

    static int integer(Hashtable h, String key)
    {
        Object o = h.get(key);
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getTarget()
    {
        return target;
    }

    public void setTarget(int target)
    {
        this.target = target;
    }

    public String getSrcDataContainer()
    {
        return srcDataContainer;
    }

    public void setSrcDataContainer(String srcDataContainer)
    {
        this.srcDataContainer = srcDataContainer;
    }

    public int getChartAxis()
    {
        return chartAxis;
    }

    public void setChartAxis(int chartAxis)
    {
        this.chartAxis = chartAxis;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public String getSuffix()
    {
        return suffix;
    }

    public void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }

    public String getBlColumnName()
    {
        return blColumnName;
    }

    public void setBlColumnName(String blColumnName)
    {
        this.blColumnName = blColumnName;
    }

    public String getLinkedCatalogName()
    {
        return linkedCatalogName;
    }

    public void setLinkedCatalogName(String linkedCatalogName)
    {
        this.linkedCatalogName = linkedCatalogName;
    }

    public String getLinkedReportName()
    {
        return linkedReportName;
    }

    public void setLinkedReportName(String linkedReportName)
    {
        this.linkedReportName = linkedReportName;
    }

    public String getLinkedSheetName()
    {
        return linkedSheetName;
    }

    public void setLinkedSheetName(String linkedSheetName)
    {
        this.linkedSheetName = linkedSheetName;
    }

    public Expression getParameterExpression()
    {
        return parameterExpression;
    }

    public void setParameterExpression(Expression parameterExpression)
    {
        this.parameterExpression = parameterExpression;
    }
}
