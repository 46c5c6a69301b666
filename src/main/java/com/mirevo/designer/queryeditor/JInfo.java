/*
 * Holds one join between two tables: the from and to table and column names, the operator, the
 * SQL-92 flag, the outer-join code, the list index, the operator position and the column name
 * arrays for each side. It is built either from a PsqlJoin, which it keeps in info, or from a
 * Prejoin's string array, which also supplies the position and the moved flag.
 */
package com.mirevo.designer.queryeditor;

import jet.dataengine.api.expression.IExpression;
import jet.universe.Prejoin;

import toolkit.db.PsqlJoin;

public class JInfo {
    public String tf;
    public String cf;
    public String op;
    public String tt;
    public String ct;
    public boolean isSql92;
    public boolean moved;
    public int isOuter;
    public int index;
    public int opX;
    public int opY;
    public JoinButton button;
    public boolean isSelected;
    public PsqlJoin info;
    public IExpression expression;

    public String[] tfColumns;
    public String[] ttColumns;

    /**
     * These are the codes compared against isOuter. isOuter() treats any nonzero value as outer,
     * including codes outside these four.
     */
    public static final int NOOUTER = 0;
    public static final int LEFTOUTER = 4;
    public static final int RIGHTOUTER = 1;
    public static final int FULLOUTER = 2;

    /**
     * Copies mapping names from the PsqlJoin's tables and columns, while opX, opY and moved stay
     * at 0 and false. The first array is stored as tfColumns and the second as ttColumns.
     */
    public JInfo(PsqlJoin joinInfo, String[] tColumns, String[] fColumns, int index, boolean isSelected) {
        info = joinInfo;
        this.tf = joinInfo.getTableFrom().getMappingName();
        this.cf = joinInfo.getColumnFrom().getMappingName();
        this.tt = joinInfo.getTableTo().getMappingName();
        this.ct = joinInfo.getColumnTo().getMappingName();
        this.op = joinInfo.getOperator();
        this.isSql92 = joinInfo.isSql92();
        this.isOuter = joinInfo.getOuterJoin();
        this.index = index;
        this.isSelected = isSelected;

        this.expression = joinInfo.getJoinCondition();

        tfColumns = tColumns;
        ttColumns = fColumns;
    }

    /**
     * Reads getJoinInfo() positions 0 to 9 in order. The array needs at least ten entries, and
     * positions 6 to 8 must parse as integers, or an exception is thrown. info stays null and
     * isSelected stays false.
     */
    public JInfo(Prejoin joinInfo, String[] tColumns, String[] fColumns, int index) {
        this.tf = joinInfo.getJoinInfo()[0];
        this.cf = joinInfo.getJoinInfo()[1];
        this.tt = joinInfo.getJoinInfo()[2];
        this.ct = joinInfo.getJoinInfo()[3];
        this.op = joinInfo.getJoinInfo()[4];
        this.isSql92 = joinInfo.getJoinInfo()[5].equals("true");
        this.isOuter = Integer.parseInt(joinInfo.getJoinInfo()[6]);
        this.opX = Integer.parseInt(joinInfo.getJoinInfo()[7]);
        this.opY = Integer.parseInt(joinInfo.getJoinInfo()[8]);
        this.moved = joinInfo.getJoinInfo()[9].equals("true");

        this.expression = joinInfo.getJoinCondition();

        tfColumns = tColumns;
        ttColumns = fColumns;
        this.index = index;
    }

    public boolean isOuter() {
        return isOuter != NOOUTER;
    }

    public boolean isLeftOuter() {
        return isOuter == LEFTOUTER;
    }

    public boolean isRightOuter() {
        return isOuter == RIGHTOUTER;
    }

    public boolean isFullOuter() {
        return isOuter == FULLOUTER;
    }

    /**
     * A sample result is "[A.ID = B.AID] Outer ? 4 SQL92 ? true index : 2] opX : 0 opY : 0 moved :
     * false". Null names print as empty.
     */
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append('[').append((this.tf != null) ? this.tf : "").append('.');
        result.append((this.cf != null) ? this.cf : "").append(' ');
        result.append((this.op != null) ? this.op : "").append(' ');
        result.append((this.tt != null) ? this.tt : "").append('.');
        result.append((this.ct != null) ? this.ct : "").append("]");
        result.append(" Outer ? ").append(this.isOuter);
        result.append(" SQL92 ? ").append(this.isSql92);
        result.append(" index : ").append(this.index).append("]");
        result.append(" opX : ").append(this.opX);
        result.append(" opY : ").append(this.opY);
        result.append(" moved : ").append(this.moved);
        return result.toString();
    }
}
