// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import java.util.Hashtable;
import java.util.Vector;

// A user data source: its name, class, parameter text and columns (ColumnInfo).
public class DataSourceInfo
{
    protected Object universe;
    protected String databaseName;
    protected String name;
    protected String className;
    protected String parameterText;
    protected Object hostVariables;
    protected Vector columns = new Vector();
    protected boolean specifyMetaData;
    protected Hashtable paramNameFormatPair = new Hashtable();

    public DataSourceInfo()
    {
    }

    public DataSourceInfo(String name, String className, String parameterText, Vector columns, Object hostVariables)
    {
        this.name = name;
        this.className = className;
        this.parameterText = parameterText;
        this.columns = columns == null ? new Vector() : columns;
        this.hostVariables = hostVariables;
    }

    public DataSourceInfo(Object universe, String databaseName, String name, String className, String parameterText,
        Object hostVariables)
    {
        this.universe = universe;
        this.databaseName = databaseName;
        this.name = name;
        this.className = className;
        this.parameterText = parameterText;
        this.hostVariables = hostVariables;
    }

    public String getName()
    {
        return name;
    }

    public String getClassName()
    {
        return className;
    }

    public String getParameterText()
    {
        return parameterText;
    }

    public Vector getColumns()
    {
        return columns;
    }

    public void setSpecifyMetaData(boolean specifyMetaData)
    {
        this.specifyMetaData = specifyMetaData;
    }

    public void setParamNameFormatPair(Hashtable paramNameFormatPair)
    {
        this.paramNameFormatPair = paramNameFormatPair;
    }

    // Reading the columns from the data source class is the engine's work, which is not part of
    // this project; the columns given stay as they are.
    public void initialize() throws Exception
    {
    }
}
