/*
 * Connects prejoins stored in universe paths (JetUPath objects whose children are JetUPrejoin)
 * with the tables and joins of an RptPsqlQuery. Every method is static and no state is shared
 * between them. The connection tests compare the number of distinct table pairs with the number of
 * distinct tables. isPrejoinPath and generalPaths keep the paths whose tables cover every query
 * table, and addNeedTable walks a path's chain of table pairs to list tables that lie between the
 * query's tables. convertPathToJoins builds Prejoin objects whose names are rewritten to the
 * query's mapping names, and isCompare checks such joins back against a path. vertifyPrejoin
 * brings a table-view map in line with the database connection and then hands the surviving joins
 * to vertifyPath, which prunes or refreshes the path prejoins.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.util.JWLog;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedMultiExpression;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;
import jet.dataengine.util.StringTools;
import jet.universe.JetUField;
import jet.universe.JetUPath;
import jet.universe.JetUPrejoin;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.Prejoin;
import jet.universe.psql.RptPsqlQuery;
import jet.util.HashVector;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlTable;

public class PrejoinTools {

    /**
     * * Determines whether the passed Vector is a connection
     * 
     * @param joins
     * @return boolean - true if joins is a connection, otherwise it returns
     *         false
     */
    public static boolean isConnection(Vector joins) {
        // The pruning below works on a clone, so the caller's vector is not changed. The result is
        // true when the number of distinct unordered table pairs equals the number of distinct
        // tables minus one. Example: joins A-B, B-A and B-C give tables {A, B, C} and pairs A-B
        // and B-C, so 2 == 3 - 1 and the result is true. An empty vector gives 0 == -1, which is
        // false.
        int size;
        Vector clone_joins = (Vector) joins.clone();
        size = clone_joins.size();

        // Keys are the table names in joinInfo[0] and joinInfo[2]. The value "N" is never read, so
        // the map only counts distinct tables.
        HashMap h_joins = new HashMap();
        for (int i = 0; i < size; i++) {
            String[] joinInfo = ((Prejoin) clone_joins.elementAt(i)).getJoinInfo();
            h_joins.put(joinInfo[0], "N");
            h_joins.put(joinInfo[2], "N");
        }

        Vector n_joins = new Vector();//a vector for non-repeating elements in prejoin.
        boolean istrue = false;
        // Each surviving join is counted once, and every other join that links the same two tables
        // in either direction is removed. j-- and size-- keep both loops in step with the
        // shrinking clone.
        for (int i = 0; i < size; i++) {
            String[] joinInfo = ((Prejoin) clone_joins.elementAt(i)).getJoinInfo();
            n_joins.add(joinInfo);
            for (int j = 0; j < size; j++) {
                if (i != j) { //ensure it is not the same element
                    String[] nj_joinInfo = ((Prejoin) clone_joins.elementAt(j)).getJoinInfo();
                    if ((nj_joinInfo[0].equals(joinInfo[0]) && nj_joinInfo[2].equals(joinInfo[2])) || (nj_joinInfo[0].equals(joinInfo[2]) && nj_joinInfo[2].equals(joinInfo[0]))) {
                        clone_joins.remove(j--);
                        size--;
                    }
                }
            }
        }
        istrue = (n_joins.size() == (h_joins.size() - 1));
        n_joins = null;
        clone_joins = null;
        h_joins = null;
        return istrue;
    }

    /**
     * * Determines whether the passed path is a connection
     * 
     * @param path
     * @return boolean - true if path is a connection, otherwise it returns
     *         false
     */
    public static boolean isConnection(JetUPath path) {
        // Same counting as the Vector overload, but it uses each prejoin's tableFrom and tableTo
        // instead of joinInfo slots 0 and 2.
        Vector v_u_prejoins = path.getChildren();
        int size = v_u_prejoins.size();

        HashMap h_joins = new HashMap();
        for (int i = 0; i < size; i++) {
            JetUPrejoin u_joins = (JetUPrejoin) v_u_prejoins.elementAt(i);
            h_joins.put(u_joins.tableFrom.get(), "N");
            h_joins.put(u_joins.tableTo.get(), "N");
        }

        // The clone is taken only after the table map is built, so removing duplicate pairs
        // changes the copy and not the vector returned by getChildren.
        v_u_prejoins = (Vector) v_u_prejoins.clone();
        Vector n_joins = new Vector();//a vector for non-repeating elements in prejoin.
        boolean istrue = false;
        for (int i = 0; i < size; i++) {
            JetUPrejoin u_join = (JetUPrejoin) v_u_prejoins.elementAt(i);
            n_joins.add(u_join);
            for (int j = 0; j < size; j++) {
                if (i != j) { //ensure it is not the same element
                    JetUPrejoin nj_join = (JetUPrejoin) v_u_prejoins.elementAt(j);
                    if ((nj_join.tableFrom.get().equals(u_join.tableFrom.get())
                            && nj_join.tableTo.get().equals(
                                    u_join.tableTo.get()))
                            || (nj_join.tableFrom.get().equals(
                                    u_join.tableTo.get()) && nj_join.tableTo
                                    .get().equals(u_join.tableFrom.get()))) {
                        v_u_prejoins.remove(j--);
                        size--;
                    }
                }
            }
        }
        istrue = (n_joins.size() == (h_joins.size() - 1));
        n_joins = null;
        v_u_prejoins = null;
        h_joins = null;
        return istrue;
    }

    /**
     * True only when the query has at least two tables, none of them has a correlation name, and
     * every query table name is an endpoint of some prejoin in the path. Path tables that are not
     * in the query do not matter. Null children or a query with fewer than two tables gives false.
     */
    public static boolean isPrejoinPath(RptPsqlQuery query, JetUPath path) {
        Vector v_joins = path.getChildren();
        if (v_joins == null)
            return false;

        HashMap h_joins = new HashMap();
        int jsize = v_joins.size();
        for (int i = 0; i < jsize; i++) {
            JetUPrejoin u_joins = (JetUPrejoin) v_joins.elementAt(i);
            h_joins.put(u_joins.tableFrom.get(), u_joins);
            h_joins.put(u_joins.tableTo.get(), u_joins);
        }

        boolean istrue = true;
        Vector tables = query.getPsqlTables();
        int tsize = tables.size();

        if (tsize > 1) {
            for (int i = 0; i < tsize; i++) {
                PsqlTable u_table = (PsqlTable) tables.elementAt(i);
                if (u_table.getCorrelationName() != null) {
                    istrue = false;
                    break;
                }
                if (h_joins.get(u_table.getName()) == null) {
                    istrue = false;
                    break;
                }
            }
        } else {
            istrue = false;
        }
        return istrue;
    }

    /**
     * Fills prejoin from u_join using the query's mapping names and returns true. It returns false
     * without touching prejoin when either table is missing from the query or the query already
     * has the same join in either direction.
     */
    public static boolean convertPrejoin(RptPsqlQuery query, JetUPrejoin u_join,
            Prejoin prejoin) {
        PsqlTable u_table1 = QueryBuilderImpl.getPsqlTableByName(query, u_join.tableFrom.get());
        PsqlTable u_table2 = QueryBuilderImpl.getPsqlTableByName(query, u_join.tableTo.get());
        if (u_table1 == null || u_table2 == null)
            return false;

        Vector existingJoins = query.getPsqlJoinsVector();
        PsqlJoin existingJoin = null;

        // Skip joins that already exist in either direction.
        String tableFrom = u_table1.getMappingName();
        String tableTo = u_table2.getMappingName();
        String columnFrom = (u_table1.getColumnByName(u_join.columnFrom.get())).getMappingName();
        String columnTo = (u_table2.getColumnByName(u_join.columnTo.get())).getMappingName();
        // A match needs all four mapping names to be equal, either as from/to or with from and to
        // swapped, so A.x=B.y and B.y=A.x count as the same join.
        for (int i = 0; i < existingJoins.size(); i++) {
            existingJoin = (PsqlJoin) existingJoins.elementAt(i);
            if (existingJoin.getTableFrom().getMappingName().equals(tableFrom)
                    && existingJoin.getColumnFrom().getMappingName().equals(
                            columnFrom)
                    && existingJoin.getTableTo().getMappingName().equals(
                            tableTo)
                    && existingJoin.getColumnTo().getMappingName().equals(
                            columnTo))
                return false;
            else if (existingJoin.getTableFrom().getMappingName().equals(
                    tableTo)
                    && existingJoin.getColumnFrom().getMappingName().equals(
                            columnTo)
                    && existingJoin.getTableTo().getMappingName().equals(
                            tableFrom)
                    && existingJoin.getColumnTo().getMappingName().equals(
                            columnFrom))
                return false;
        }

        // Slots 0-3 hold the mapping names of the from table, from column, to table and to column.
        // Slot 4 holds the operator, slots 5-8 hold isSQL92, outerJoin, opX and opY as strings,
        // and slot 9 holds "false". vertifyPath later parses slots 5-8 back.
        String[] joinInfo = new String[10];
        joinInfo[0] = tableFrom;
        joinInfo[1] = columnFrom;
        joinInfo[2] = tableTo;
        joinInfo[3] = columnTo;
        joinInfo[4] = u_join.operator.get();
        joinInfo[5] = String.valueOf(u_join.isSQL92.get());
        joinInfo[6] = String.valueOf(u_join.outerJoin.get());
        joinInfo[7] = String.valueOf(u_join.opX.get());
        joinInfo[8] = String.valueOf(u_join.opY.get());
        joinInfo[9] = "false";
        prejoin.setJoinInfo(joinInfo);
        prejoin.setJoinCondition(u_join.getJoinCondition());

        // The names are rewritten in the result of cloneExpression, not in u_join's own condition.
        // If cloning throws, expression stays null, resolveExpressionNames returns at once, and
        // the condition set above is replaced by null.
        IExpression expression = null;
        try {
            expression = ExpressionToolKit.cloneExpression(
                    u_join.getJoinCondition());
        } catch (ConditionException e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
        resolveExpressionNames(u_table1, u_table2, expression);
        prejoin.setJoinCondition(expression);
        return true;
    }

    /**
     * Walks the condition tree depth first and rewrites each variable's value through
     * resolveMappingName. Binary and multi expressions recurse into their operands, and a null
     * node is skipped. Single and triple expressions throw a RuntimeException, and any other kind
     * is left unchanged.
     */
    private static void resolveExpressionNames(PsqlTable u_table1,
            PsqlTable u_table2, IExpression condition) {
        if (condition == null)
            return;

        if (ExpressionToolKit.isVariableExp(condition.expressionType())) {
            IUnCheckedVariableExpression variable = (IUnCheckedVariableExpression) condition;
            variable.setValue(resolveMappingName(u_table1, u_table2, variable.getValue()));
        } else if (ExpressionToolKit.isSingleExp(condition.expressionType())) {
            throw new RuntimeException();
        } else if (ExpressionToolKit.isBinaryExp(condition.expressionType())) {
            resolveExpressionNames(u_table1, u_table2,
                    ((IUnCheckedBinaryExpression) condition).getExpression1());
            resolveExpressionNames(u_table1, u_table2,
                    ((IUnCheckedBinaryExpression) condition).getExpression2());
        } else if (ExpressionToolKit.isTripleExp(condition.expressionType())) {
            throw new RuntimeException();
        } else if (ExpressionToolKit.isMultiExp(condition.expressionType())) {
            IUnCheckedExpression[] parameters = ((IUnCheckedMultiExpression) condition).getExpressions();
            for (int i = 0; i < parameters.length; i++) {
                resolveExpressionNames(u_table1, u_table2, parameters[i]);
            }
        }
        return;
    }

    /**
     * Maps a two-part "table.column" reference to the query's names. The table part becomes the
     * table's correlation name when it has one, and the column part becomes the matching column's
     * mappingName. Example: value "T.c", table1.name "t", no correlation name and a column named
     * "C" with mappingName "m" gives "T.m". A value that does not name one of the two tables, or
     * names no column of that table, comes back unchanged.
     */
    private static String resolveMappingName(PsqlTable table1,
            PsqlTable table2, String value) {
        PsqlTable table = null;
        // split drops trailing empty strings, so "t." yields one part and "t.c.d" yields three,
        // and both are returned as they are.
        String[] names = value.split("\\.");

        if (names.length != 2)
            return value;

        if (!StringTools.isEmptyStringWithTrim(names[0])) {
            if (names[0].equalsIgnoreCase(table1.name))
                table = table1;
            // Both names are tested, so when both tables match, table2 is used.
            if (names[0].equalsIgnoreCase(table2.name))
                table = table2;
            if (table == null)
                return value;
        }
        // The correlation name reaches the result only when a column match follows; otherwise the
        // original value is returned.
        if (!StringTools.isEmptyStringWithTrim(table.correlationName))
            names[0] = table.correlationName;

        Vector columns = table.getColumns();
        boolean find = false;
        for (int i = 0; i < columns.size(); i++) {
            Object column = columns.get(i);
            if (column instanceof PsqlColumn) {
                if (((PsqlColumn) column).name.equalsIgnoreCase(names[1])) {
                    names[1] = ((PsqlColumn) column).mappingName;
                    find = true;
                    break;
                }
            }
        }
        if (find)
            return names[0] + "." + names[1];

        return value;
    }

    /**
     * Clears toPaths first, then appends the paths from fromPaths that pass isPrejoinPath, keeping
     * their original order.
     */
    public static void generalPaths(RptPsqlQuery query, Vector fromPaths,
            Vector toPaths) {
        toPaths.clear();

        for (int i = 0; i < fromPaths.size(); i++) {
            JetUPath path = (JetUPath) fromPaths.elementAt(i);
            if (isPrejoinPath(query, path)) {
                toPaths.addElement(path);
            }
        }
    }

    /**
     * Picks a spot for a new 100x100 view; each map value is a Vector whose element 0 is a
     * Rectangle. The spot is 120 to the right of the rightmost view in the lowest row, unless that
     * row already reaches the largest x of any view; then a new row starts at x 10, 110 lower.
     * Example: views at (10,10), (130,10) and (10,120) give (130,120), and an empty map gives
     * (10,120).
     */
    public static Rectangle getRectangle(Hashtable h_tableviews) {
        Rectangle rec = null;
        Vector v_temp = null;
        int ny = 10;
        int nx = 10;
        int subx = 0;

        for (Enumeration e = h_tableviews.elements(); e.hasMoreElements();) {
            v_temp = (Vector) e.nextElement();
            rec = (Rectangle) v_temp.elementAt(0);
            if (rec.getY() >= ny) {
                ny = (int) rec.getY();
            }
            if (rec.getX() > subx) {
                subx = (int) rec.getX();
            }
        }
        for (Enumeration e = h_tableviews.elements(); e.hasMoreElements();) {
            v_temp = (Vector) e.nextElement();
            rec = (Rectangle) v_temp.elementAt(0);
            // Only views exactly on row ny count, and nx never drops below its starting value of
            // 10.
            if (rec.getY() == ny && rec.getX() > nx) {
                nx = (int) rec.getX();
            }
        }
        if (nx < subx) {
            nx = nx + 120;
        } else {
            nx = 10;
            ny = ny + 110;
        }
        rec = new Rectangle(nx, ny, 100, 100);
        return rec;
    }

    /**
     * Fills needTabs with the resource names of tables that lie on the path between the query's
     * tables but are not in the query. When isConnection(path) is false, it returns at once and
     * leaves needTabs as it was.
     */
    public static void addNeedTable(RptPsqlQuery query, JetUPath path,
            Vector needTabs) {
        if (!isConnection(path))
            return;

        needTabs.clear();

        Vector v_u_prejoins = path.getChildren();
        int size = v_u_prejoins.size();

        // joinTabs flattens each distinct table pair as from then to, so pair k sits at indexes 2k
        // and 2k+1. The walks below rely on this even/odd layout to find a table's partner.
        Vector joinTabs = new Vector();
        int[] indexes;
        Vector v_u_prejoins1 = (Vector) v_u_prejoins.clone();
        for (int i = 0; i < size; i++) {
            JetUPrejoin u_join = (JetUPrejoin) v_u_prejoins1.elementAt(i);
            joinTabs.add(u_join.tableFrom.get());
            joinTabs.add(u_join.tableTo.get());
            for (int j = 0; j < size; j++) {
                if (i != j) { //ensure it is not the same element
                    JetUPrejoin nj_join = (JetUPrejoin) v_u_prejoins1.elementAt(j);
                    if ((nj_join.tableFrom.get().equals(u_join.tableFrom.get()) && nj_join.tableTo.get().equals(u_join.tableTo.get()))
                            || (nj_join.tableFrom.get().equals(u_join.tableTo.get()) && nj_join.tableTo.get().equals(u_join.tableFrom.get()))) {
                        v_u_prejoins1.remove(j--);
                        size--;
                    }
                }
            }
        }

        Vector r_tabs = query.getPsqlTables();
        Vector tabs = new Vector(r_tabs.size());
        for (int i = 0; i < r_tabs.size(); i++) {
            tabs.add(((PsqlTable) r_tabs.elementAt(i)).getName());
        }

        int size2 = joinTabs.size();

        Vector oneTabs = null;
        oneTabs = new Vector(2);

        // A table listed only once in joinTabs is an end of the chain, and each walk starts from
        // one of these ends.
        for (int i = 0; i < size2; i++) {
            String temp = (String) joinTabs.elementAt(i);
            if (joinTabs.indexOf(temp) == joinTabs.lastIndexOf(temp)) {
                oneTabs.add(temp);
            }
        }

        indexes = new int[tabs.size()];
        HashVector values = new HashVector();

        boolean find = false;
        // Each end table is walked twice: first by taking the earliest pair that contains the
        // current table, then, if needed, by taking the latest, so a table shared by several pairs
        // can leave by another branch. Each step records both tables of the pair in values,
        // removes the pair from the working copy and moves on to the partner.
        for (int i = 0; i < oneTabs.size(); i++) {
            String now_tab = (String) oneTabs.get(i);
            values.clear();
            Vector temp = (Vector) joinTabs.clone();
            while (temp.size() > 0) {
                int index = temp.indexOf(now_tab);
                if (index == -1)
                    break;
                // An even index means the table is the from side, so its partner is the next
                // element; an odd index means its partner is at index - 1. Example: pairs A-B, B-C
                // and C-D give [A,B,B,C,C,D], and starting at A the walk visits B, C and D and
                // empties the copy.
                if (index % 2 == 0) {
                    if (index + 1 == temp.size()) {
                        break;
                    } else {
                        now_tab = (String) temp.elementAt(index + 1);
                        values.put(temp.elementAt(index), "N");
                        values.put(now_tab, "N");
                        temp.remove(index);
                        temp.remove(index);
                    }
                } else {
                    if (index - 1 < 0) {
                        break;
                    } else {
                        now_tab = (String) temp.elementAt(index - 1);
                        values.put(temp.elementAt(index), "N");
                        values.put(now_tab, "N");
                        temp.remove(index - 1);
                        temp.remove(index - 1);
                    }
                }
            }
            // indexes collects the position in values of each query table that was reached. find
            // becomes true if any query table was missed, and a walk that reaches them all stops
            // the search and keeps its values.
            int count = 0;
            find = false;
            for (int j = 0; j < tabs.size(); j++) {
                if (values.indexOf(tabs.elementAt(j)) >= 0) {
                    indexes[count++] = values.indexOf(tabs.elementAt(j));
                } else {
                    find = true;
                }
            }
            if (!find) {
                break;
            }
            values.clear();

            //begin the end-point-inversion	
            temp = (Vector) joinTabs.clone();
            now_tab = (String) oneTabs.get(i);
            while (temp.size() > 0) {
                int index = temp.lastIndexOf(now_tab);
                if (index == -1)
                    break;
                if (index % 2 == 0) {
                    if (index + 1 == temp.size()) {
                        break;
                    } else {
                        now_tab = (String) temp.elementAt(index + 1);
                        values.put(temp.elementAt(index), "N");
                        values.put(now_tab, "N");
                        temp.remove(index);
                        temp.remove(index);
                    }
                } else {
                    if (index - 1 < 0) {
                        break;
                    } else {
                        now_tab = (String) temp.elementAt(index - 1);
                        values.put(temp.elementAt(index), "N");
                        values.put(now_tab, "N");
                        temp.remove(index - 1);
                        temp.remove(index - 1);
                    }
                }
            }
            count = 0;
            find = false;
            for (int j = 0; j < tabs.size(); j++) {
                if (values.indexOf(tabs.elementAt(j)) >= 0) {
                    indexes[count++] = values.indexOf(tabs.elementAt(j));
                } else {
                    find = true;
                }
            }
            if (!find) {
                break;
            }
        }
        // After sorting, each position strictly between the lowest and highest recorded positions
        // that no query table holds is a table inside the span. Its real name is resolved on the
        // query's connection. Example: with query tables at positions 0 and 3, the tables at
        // positions 1 and 2 are added.
        if (indexes.length > 0) {
            Arrays.sort(indexes);
            for (int i = indexes[0] + 1; i < indexes[indexes.length - 1]; i++) {
                if (Arrays.binarySearch(indexes, i) < 0) {
                    needTabs.add(query.getUConnection().GetTableOrViewByRealName((String) values.elementAt(i)).getResourceName());
                }
            }
        }
        values.clear();
        values = null;
        tabs.clear();
        tabs = null;
        joinTabs.clear();
        joinTabs = null;
        oneTabs = null;
        return;
    }

    /**
     * Appends one new Prejoin for each path prejoin that convertPrejoin accepts. Existing entries
     * in joins stay, and prejoins with unknown tables or joins the query already has are skipped.
     */
    public static void convertPathToJoins(RptPsqlQuery query, JetUPath path,
            Vector joins) {
        Vector v_u_prejoins = path.getChildren();
        int size = v_u_prejoins.size();
        for (int i = 0; i < size; i++) {
            JetUPrejoin u_join = (JetUPrejoin) v_u_prejoins.elementAt(i);
            Prejoin join = new Prejoin();
            if (convertPrejoin(query, u_join, join))
                joins.addElement(join);
        }
    }

    /**
     * Makes h_tableviews, keyed by table name, match the connection's table views and mirrors each
     * removal and addition in universe.editor. It then drops joins whose from or to table is no
     * longer a key and lets vertifyPath reconcile the editor's paths. It returns false without
     * changes when the connection or the map is null.
     */
    public static boolean vertifyPrejoin(JetUUniverse universe,
            String databaseId, Hashtable h_tableviews, Vector joins) {
        String tabname;
        Vector tabs = null;
        int viewCount = 0;

        if (universe.getDatabase(databaseId).getConnection() == null) {
            return false;
        } else {
            tabs = universe.getDatabase(databaseId).getConnection().getTableViews();
        }
        viewCount = tabs.size();
        if (h_tableviews == null) {
            return false;
        }

        //Remove table views that no longer exist in the connection.
        JetUTableView tab_view;
        String[] joinInfo = null;

        for (Enumeration e = h_tableviews.keys(); e.hasMoreElements();) {
            tabname = (String) e.nextElement();
            boolean find = false;
            for (int i = 0; i < viewCount; i++) {
                if (tabname.equals(((JetUTableView) tabs.elementAt(i)).getTableName())) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                h_tableviews.remove(tabname);
                universe.editor.removeTableView(tabname, databaseId);
            }
        }

        //Add the table views that are missing.
        for (int i = 0; i < viewCount; i++) {
            tab_view = (JetUTableView) tabs.elementAt(i);
            tabname = tab_view.getTableName();
            // A new entry stores its Rectangle first, as getRectangle expects, followed by the
            // field names. getRectangle sees the map as it grows, so views added in the same call
            // get separate positions.
            if (h_tableviews.get(tabname) == null) {
                Vector line = new Vector();
                line.addElement(getRectangle(h_tableviews));
                Vector v_fields = tab_view.getFields();
                for (int j = 0; j < v_fields.size(); j++) {
                    line.addElement(((JetUField) v_fields.elementAt(j)).getFldName());
                }
                h_tableviews.put(tabname, line);
                universe.editor.addTableView(tab_view, databaseId);
            }
        }
        int size = joins.size();

        //Remove the corresponding  node.	
        for (int i = 0; i < size; i++) {
            joinInfo = ((Prejoin) joins.elementAt(i)).getJoinInfo();
            if (h_tableviews.get(joinInfo[0]) == null
                    || h_tableviews.get(joinInfo[2]) == null) {
                // i-- and size-- keep the scan aligned after a removal so the next join is not
                // skipped.
                joins.remove(i--);
                size--;
            }
        }

        vertifyPath(universe, databaseId, joins, universe.editor.getPaths(
                databaseId));
        return true;
    }

    /**
     * A prejoin that matches a join exactly, in the same direction, on tableFrom, columnFrom,
     * tableTo and columnTo takes isSQL92, outerJoin, opX and opY from joinInfo slots 5-8. A
     * prejoin with no match is removed from its path. A path left with no prejoins is removed from
     * paths and from universe.editor.
     */
    public static void vertifyPath(JetUUniverse universe, String databaseId,
            Vector joins, Vector paths) {
        int size, size2, jsize;
        jsize = joins.size();
        size2 = paths.size();
        for (int i = 0; i < size2; i++) {
            JetUPath u_path = (JetUPath) paths.elementAt(i);
            Vector v_u_prejoins = u_path.getChildren();
            size = v_u_prejoins.size();
            for (int j = 0; j < size; j++) {
                JetUPrejoin u_join = (JetUPrejoin) v_u_prejoins.elementAt(j);
                String tableFrom = u_join.tableFrom.get();
                String columnFrom = u_join.columnFrom.get();
                String tableTo = u_join.tableTo.get();
                String columnTo = u_join.columnTo.get();
                String[] joinInfo = null;
                boolean find = false;
                for (int k = 0; k < jsize; k++) {
                    Prejoin join = (Prejoin) joins.elementAt(k);
                    joinInfo = join.getJoinInfo();
                    if (tableFrom.equals(joinInfo[0])
                            && columnFrom.equals(joinInfo[1])
                            && tableTo.equals(joinInfo[2])
                            && columnTo.equals(joinInfo[3])) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    u_path.remove(u_join);
                } else {
                    u_join.isSQL92.set(Boolean.valueOf(
                            joinInfo[5]).booleanValue());
                    // Slots 6-8 must parse as doubles, or Double.parseDouble throws
                    // NumberFormatException.
                    u_join.outerJoin.set(Double.parseDouble(joinInfo[6]));
                    u_join.opX.set(Double.parseDouble(joinInfo[7]));
                    u_join.opY.set(Double.parseDouble(joinInfo[8]));
                }
            }
            if (u_path.getChildren().size() == 0) {
                paths.remove(u_path);
                // i-- and size2-- make up for the removal so the next path is not skipped.
                i--;
                size2--;
                universe.editor.removePath(databaseId, u_path);
            }
        }
    }

    /**
     * Maps each join's mapping names back to query table and column names and checks each join
     * against the path's prejoins. Returns false as soon as any name cannot be resolved or any
     * join has no matching prejoin. Returns false when joins is empty.
     */
    public static boolean isCompare(RptPsqlQuery query, JetUPath path,
            Vector joins) {
        Vector v_u_prejoins = path.getChildren();
        int size = v_u_prejoins.size();

        boolean istrue = false;
        int size1 = joins.size();
        for (int i = 0; i < size1; i++) {
            Prejoin join = (Prejoin) joins.elementAt(i);
            String[] joinInfo = join.getJoinInfo();

            // The mapping names in joinInfo are turned back into query table and column names,
            // because path prejoins store the names that convertPrejoin looked up with
            // getPsqlTableByName.
            String tableFrom = QueryBuilderImpl.getTableNameByMappingName(query, joinInfo[0]);
            PsqlTable table = QueryBuilderImpl.getPsqlTableByMappingName(query, joinInfo[0]);
            String columnFrom = QueryBuilderImpl.getColumnNameByMappingName(table, joinInfo[1]);

            String tableTo = QueryBuilderImpl.getTableNameByMappingName(query, joinInfo[2]);
            table = QueryBuilderImpl.getPsqlTableByMappingName(query, joinInfo[2]);
            String columnTo = QueryBuilderImpl.getColumnNameByMappingName(table, joinInfo[3]);

            if (tableFrom == null || columnFrom == null || tableTo == null
                    || columnTo == null) {
                return false;
            } else {
                istrue = false;
            }

            // The match is exact and directional: a prejoin that lists the same join with from and
            // to swapped does not count, unlike the duplicate check in convertPrejoin.
            for (int k = 0; k < size; k++) {
                JetUPrejoin u_join = (JetUPrejoin) v_u_prejoins.elementAt(k);
                String tableFrom1 = u_join.tableFrom.get();
                String columnFrom1 = u_join.columnFrom.get();
                String tableTo1 = u_join.tableTo.get();
                String columnTo1 = u_join.columnTo.get();

                if (tableFrom1.equals(tableFrom) && columnFrom1.equals(columnFrom)
                        && tableTo1.equals(tableTo)
                        && columnTo1.equals(columnTo)) {
                    istrue = true;
                    break;
                }
            }
            if (!istrue)
                return false;
        }
        return istrue;
    }
}
