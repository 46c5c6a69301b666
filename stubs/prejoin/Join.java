// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package prejoin;

// One join of a join path: from table.column, an operator, to table.column.
public class Join
{
    private String fromTable;
    private String fromColumn;
    private String operator;
    private String toTable;
    private String toColumn;

    public Join(String fromTable, String fromColumn, String operator, String toTable, String toColumn)
    {
        this.fromTable = fromTable;
        this.fromColumn = fromColumn;
        this.operator = operator;
        this.toTable = toTable;
        this.toColumn = toColumn;
    }

    public String getFromTable()
    {
        return fromTable;
    }

    public String getFromColumn()
    {
        return fromColumn;
    }

    public String getOperator()
    {
        return operator;
    }

    public String getToTable()
    {
        return toTable;
    }

    public String getToColumn()
    {
        return toColumn;
    }
}
