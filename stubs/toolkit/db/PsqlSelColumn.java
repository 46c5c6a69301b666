// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import java.util.Vector;

// A column of a query's select list: a table column or a computed column.
public class PsqlSelColumn extends PsqlColumn
{
    public PsqlTable table;
    public boolean isTypeSet;
    protected boolean compCol;
    protected String expressionOfCompCol;
    protected boolean aggregateColumn;
    protected boolean grpBy;
    protected int groupbyIndex = -1;
    protected Vector conditions = new Vector();
    protected String superMappingName;

    public PsqlSelColumn()
    {
    }

    public PsqlSelColumn(PsqlTable table, String name, int type, String typeName, int precision, int length,
        int scale, int radix, Object nullable, String remarks)
    {
        super(name, type, typeName, precision, length, scale, radix, nullable, remarks);
        this.table = table;
    }

    // The column of the list whose database column name is the given one, or null.
    public static PsqlSelColumn getSelColByDBColumnName(Vector selCols, String dbColumnName)
    {
        for (int i = 0; selCols != null && i < selCols.size(); i++)
        {
            PsqlSelColumn col = (PsqlSelColumn) selCols.elementAt(i);
            if (col.name != null && col.name.equalsIgnoreCase(dbColumnName))
                return col;
        }
        return null;
    }

    // Whether the expression calls one of the SQL aggregate functions.
    public static boolean isAggrExpression(String expression)
    {
        if (expression == null)
            return false;
        String s = expression.toUpperCase().replaceAll("\\s+", "");
        String[] functions = { "SUM(", "COUNT(", "AVG(", "MIN(", "MAX(" };
        for (int i = 0; i < functions.length; i++)
            if (s.indexOf(functions[i]) >= 0)
                return true;
        return false;
    }

    public PsqlTable getPsqlTable()
    {
        return table;
    }

    public String getTableName()
    {
        return table == null ? null : table.getName();
    }

    public String getTableCorrName()
    {
        return table == null ? null : table.getCorrelationName();
    }

    public String getShowName()
    {
        return showMappingName && mappingName != null ? mappingName : name;
    }

    public boolean isCompCol()
    {
        return compCol;
    }

    public void setCompCol(boolean compCol)
    {
        this.compCol = compCol;
    }

    public String getExpressionOfCompCol()
    {
        return expressionOfCompCol;
    }

    public void setExpressionOfCompCol(String expressionOfCompCol)
    {
        this.expressionOfCompCol = expressionOfCompCol;
    }

    public boolean isAggregateColumn()
    {
        return aggregateColumn;
    }

    public void setAggregateColumn(boolean aggregateColumn)
    {
        this.aggregateColumn = aggregateColumn;
    }

    public boolean isGrpBy()
    {
        return grpBy;
    }

    public void setGrpBy(boolean grpBy)
    {
        this.grpBy = grpBy;
    }

    public int getGroupbyIndex()
    {
        return groupbyIndex;
    }

    public void setGroupbyIndex(int groupbyIndex)
    {
        this.groupbyIndex = groupbyIndex;
    }

    public Vector getConditionsVector()
    {
        return conditions;
    }

    public String getSuperMappingName()
    {
        return superMappingName;
    }

    public void setSuperMappingName(String superMappingName)
    {
        this.superMappingName = superMappingName;
    }
}
