// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import java.io.Serializable;
import java.util.Vector;

import jet.dataengine.api.expression.IExpression;

// A join between a column of one table and a column of another.
public class PsqlJoin implements Serializable
{
    public static final int NOT_OUTER = 0;
    public static final int RIGHT_OUTER = 1;
    public static final int FULL_OUTER = 2;
    public static final int LEFT_OUTER = 4;

    public String name;
    protected Vector tables;
    protected PsqlTable tableFrom;
    protected PsqlTable tableTo;
    protected PsqlColumn columnFrom;
    protected PsqlColumn columnTo;
    protected String operator;
    protected IExpression joinCondition;
    protected boolean sql92;
    protected int outerJoin;

    public PsqlJoin(Vector tables, PsqlTable tableFrom, PsqlTable tableTo, PsqlColumn columnFrom,
        PsqlColumn columnTo, String operator, IExpression joinCondition)
    {
        this.tables = tables;
        this.tableFrom = tableFrom;
        this.tableTo = tableTo;
        this.columnFrom = columnFrom;
        this.columnTo = columnTo;
        this.operator = operator;
        this.joinCondition = joinCondition;
    }

    public PsqlTable getTableFrom()
    {
        return tableFrom;
    }

    public PsqlTable getTableTo()
    {
        return tableTo;
    }

    public PsqlColumn getColumnFrom()
    {
        return columnFrom;
    }

    public PsqlColumn getColumnTo()
    {
        return columnTo;
    }

    public String getOperator()
    {
        return operator;
    }

    public IExpression getJoinCondition()
    {
        return joinCondition;
    }

    public void setJoinCondition(IExpression joinCondition)
    {
        this.joinCondition = joinCondition;
    }

    public boolean isSql92()
    {
        return sql92;
    }

    public void setSql92(boolean sql92)
    {
        this.sql92 = sql92;
    }

    // NOT_OUTER, RIGHT_OUTER, FULL_OUTER or LEFT_OUTER.
    public int getOuterJoin()
    {
        return outerJoin;
    }

    public void setOuterJoin(int outerJoin)
    {
        this.outerJoin = outerJoin;
    }

    public boolean isOuterJoin()
    {
        return outerJoin != NOT_OUTER;
    }

    public boolean isLeftOuterJoin()
    {
        return outerJoin == LEFT_OUTER;
    }

    public boolean isRightOuterJoin()
    {
        return outerJoin == RIGHT_OUTER;
    }
}
