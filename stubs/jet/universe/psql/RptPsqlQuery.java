// Stand-in for the report engine's catalog class RptPsqlQuery; the engine is not part of this project.
package jet.universe.psql;

import java.util.Hashtable;
import java.util.Vector;
import jet.dataengine.api.expression.IExpression;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUSupportInfo;
import jet.universe.JetUUniverse;
import jet.universe.exception.CannotFindEntity;
import toolkit.db.DbTools;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

// The query of a catalog query: the tables, columns and joins of PsqlQuery with the catalog and
// data source it belongs to; kept in the catalog file with it. Its SQL is written from what it
// keeps: the select list, the tables (outer joins in the from list), the inner joins, the
// conditions typed under the columns and the search condition.
public class RptPsqlQuery extends PsqlQuery implements Cloneable {
    private static final long serialVersionUID = -3809981346615356507L;

    public boolean bShowMappingName;
    public boolean bStateOfShowTableNames;
    public boolean bStateOfProhibitCartesianProducts;
    private Vector andExpressionVector = new Vector();
    private Vector groupbyColsVector = new Vector();
    private Vector havingExpressionVector = new Vector();
    private Hashtable formulaValuePairs;
    private Hashtable parameterValuePairs = new Hashtable();
    private String pathNameValue;
    private JetUConnection uConnection;
    private JetUUniverse universe;
    private String dataSourceName;
    private boolean distinct;
    private boolean ignorePredicateIfParamIsNull;
    private String password;
    private IExpression searchConditionGroupsValue;
    private boolean shareValue;
    private String username;

    /** The statement to run: the names getSQL writes are the database's already. */
    public String ResolvedQueryScopeMappingName(String arg0) throws CannotFindEntity {
        return arg0;
    }

    public void addPsqlTable(PsqlTable value) {
        getPsqlTables().addElement(value);
    }

    /** Selects the column of the table: a select column of it, added to the select list. */
    public PsqlSelColumn addUFieldEntity(PsqlTable table, PsqlColumn column) {
        PsqlSelColumn selected = new PsqlSelColumn(table, column.name, column.type, column.type_name, column.precision,
                column.length, column.scale, column.radix, Integer.valueOf(column.nullable), column.remarks);
        selected.setMappingName(column.getMappingName());
        getSelColsVector().addElement(selected);
        return selected;
    }

    public static String convertDateString(String arg0, JetUUniverse arg1, JetUJDBCConnection arg2, JetUSupportInfo arg3) {
        return null;
    }

    /** A new object of the catalog tree for the query; what the query keeps stays in the query. */
    public jet.controls.JetObject createJetObject() {
        return new jet.controls.JetObject();
    }

    public Vector getAndExpressionVector() {
        return andExpressionVector;
    }

    /** A copy with lists of its own; the tables, columns and joins in them are shared. */
    public RptPsqlQuery getCopy() {
        RptPsqlQuery copy;
        try {
            copy = (RptPsqlQuery) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.vTables = new Vector(vTables);
        copy.vPsqlJoin = new Vector(vPsqlJoin);
        copy.vSelCols = new Vector(vSelCols);
        copy.vGroupbySelCols = new Vector(vGroupbySelCols);
        copy.vUnion = new Vector(vUnion);
        copy.andExpressionVector = new Vector(andExpressionVector);
        copy.groupbyColsVector = new Vector(groupbyColsVector);
        copy.havingExpressionVector = new Vector(havingExpressionVector);
        copy.formulaValuePairs = new Hashtable(getFormulaValuePairs());
        copy.parameterValuePairs = new Hashtable(parameterValuePairs);
        return copy;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public JetUDatabase getDatabase() {
        return universe == null ? null : universe.getDatabase(dataSourceName);
    }

    /**
     * The formulas the query's conditions use, with their values: a table of its own, made when
     * first asked for (so a query saved before it held one gets it too) and copied with the query;
     * reading them from the conditions is the engine's, so here it stays empty.
     */
    public Hashtable getFormulaValuePairs() {
        if (formulaValuePairs == null)
            formulaValuePairs = new Hashtable();
        return formulaValuePairs;
    }

    public Vector getGroupbyColsVector() {
        return groupbyColsVector;
    }

    public Vector getHavingExpressionVector() {
        return havingExpressionVector;
    }

    public Hashtable getParameterValuePairs() {
        return parameterValuePairs;
    }

    public String getParseErrors() {
        return null;
    }

    public String getPathName() {
        return pathNameValue;
    }

    public String getRawQueryString(boolean arg0) {
        JetUConnection connection = uConnection != null ? uConnection : getDatabase() == null ? null : getDatabase().getConnection();
        int pattern = connection == null ? 0 : connection.getQualifiedNamePattern();
        JetUSupportInfo info = connection == null ? new JetUSupportInfo() : connection.getSupportInfo();
        StringBuilder sql = new StringBuilder(distinct ? "SELECT DISTINCT " : "SELECT ");
        for (int i = 0; i < vSelCols.size(); i++) {
            PsqlSelColumn column = (PsqlSelColumn) vSelCols.elementAt(i);
            sql.append(i == 0 ? "" : ", ");
            if (column.isCompCol())
                sql.append(column.getExpressionOfCompCol()).append(" AS ").append(quoted(column.getMappingName(), info));
            else
                sql.append(columnName(column.table, column.name, pattern, info));
        }
        StringBuilder from = new StringBuilder();
        Vector where = new Vector();
        for (int i = 0; i < vTables.size(); i++) {
            PsqlTable table = (PsqlTable) vTables.elementAt(i);
            boolean outerJoined = false;
            for (int j = 0; j < vPsqlJoin.size(); j++)
                outerJoined |= ((PsqlJoin) vPsqlJoin.elementAt(j)).isOuterJoin() && ((PsqlJoin) vPsqlJoin.elementAt(j)).getTableTo() == table;
            if (outerJoined)
                continue;
            from.append(from.length() == 0 ? "" : ", ").append(tableName(table, pattern, info));
            for (int j = 0; j < vPsqlJoin.size(); j++) {
                PsqlJoin join = (PsqlJoin) vPsqlJoin.elementAt(j);
                if (join.isOuterJoin() && join.getTableFrom() == table)
                    from.append(join.isLeftOuterJoin() ? " LEFT" : join.isRightOuterJoin() ? " RIGHT" : " FULL").append(" OUTER JOIN ")
                        .append(tableName(join.getTableTo(), pattern, info)).append(" ON ").append(joinCondition(join, pattern, info));
            }
        }
        for (int j = 0; j < vPsqlJoin.size(); j++)
            if (!((PsqlJoin) vPsqlJoin.elementAt(j)).isOuterJoin())
                where.addElement(joinCondition((PsqlJoin) vPsqlJoin.elementAt(j), pattern, info));
        // A row of conditions under the columns is one condition group; the groups are alternatives.
        Vector rows = new Vector();
        for (int i = 0; i < vSelCols.size(); i++) {
            PsqlSelColumn column = (PsqlSelColumn) vSelCols.elementAt(i);
            Vector conditions = column.getConditionsVector();
            for (int row = 0; row < conditions.size(); row++) {
                String condition = (String) conditions.elementAt(row);
                if (condition == null || condition.trim().length() == 0)
                    continue;
                while (rows.size() <= row)
                    rows.addElement(new StringBuilder());
                StringBuilder group = (StringBuilder) rows.elementAt(row);
                String field = column.isCompCol() ? column.getExpressionOfCompCol() : columnName(column.table, column.name, pattern, info);
                group.append(group.length() == 0 ? "" : " AND ").append(field).append(' ')
                    .append(condition.trim().matches("(?is)([<>=!]|(not\\s+)?(like|in|between)\\b|is\\b).*") ? "" : "= ")
                    .append(condition.trim());
            }
        }
        StringBuilder qbe = new StringBuilder();
        for (int row = 0; row < rows.size(); row++)
            if (((StringBuilder) rows.elementAt(row)).length() > 0)
                qbe.append(qbe.length() == 0 ? "" : " OR ").append('(').append(rows.elementAt(row)).append(')');
        if (qbe.length() > 0)
            where.addElement(qbe.toString());
        try {
            if (searchConditionGroupsValue != null)
                where.addElement(searchConditionGroupsValue.getStringValue(true));
        } catch (jet.dataengine.api.expression.ConditionException e) {
            throw new IllegalStateException(e);
        }
        if (from.length() > 0)
            sql.append(" FROM ").append(from);
        for (int i = 0; i < where.size(); i++)
            sql.append(i == 0 ? " WHERE " : " AND ").append(where.elementAt(i));
        return sql.toString();
    }

    /** The name of the table in the from list: qualified as the connection says, with its alias. */
    private static String tableName(PsqlTable table, int pattern, JetUSupportInfo info) {
        return table.getQaulifiedNameCorr(pattern, info.getExtraNameChar(), info.getQuoteChar(), info.getExtraKeywords(), ".");
    }

    /** The column with the alias of its table, or its table's name as the from list writes it. */
    private static String columnName(PsqlTable table, String column, int pattern, JetUSupportInfo info) {
        String owner = table == null ? null : table.getCorrelationName() != null && table.getCorrelationName().length() > 0
            ? quoted(table.getCorrelationName(), info) : tableName(table, pattern, info);
        return (owner == null ? "" : owner + ".") + quoted(column, info);
    }

    private static String joinCondition(PsqlJoin join, int pattern, JetUSupportInfo info) {
        return columnName(join.getTableFrom(), join.getColumnFrom().name, pattern, info) + " " + join.getOperator() + " "
            + columnName(join.getTableTo(), join.getColumnTo().name, pattern, info);
    }

    private static String quoted(String name, JetUSupportInfo info) {
        return DbTools.quotedWhenNeed(name, info.getExtraNameChar(), info.getQuoteChar(), info.getExtraKeywords());
    }

    /** The query's SQL, as getRawQueryString writes it. */
    public String getSQL() throws CannotFindEntity {
        return getRawQueryString(true);
    }

    public IExpression getSearchConditionGroups() {
        return searchConditionGroupsValue;
    }

    public boolean getStateOfJoinOnForeignKeys() {
        return bStateOfJoinOnForeignKeys;
    }

    public boolean getStateOfJoinOnLikeName() {
        return bStateOfJoinOnLikeName;
    }

    public boolean getStateOfJoinOnPrimaryKey() {
        return bStateOfJoinOnPrimaryKey;
    }

    public boolean getStateOfProhibitCartesianProducts() {
        return bStateOfProhibitCartesianProducts;
    }

    public boolean getStateOfShowTableNames() {
        return bStateOfShowTableNames;
    }

    public String getStringOfSearchConditionGroups(Vector arg0) {
        return null;
    }

    public JetUConnection getUConnection() {
        return uConnection;
    }

    public JetUUniverse getUniverse() {
        return universe;
    }

    /** The statement the user wrote, "" when none. */
    public String getUserDefinedQueryStmt() {
        return userDefinedQueryStmt == null ? "" : userDefinedQueryStmt;
    }

    public static Object getValueOfRptParameter(String arg0, String arg1, JetUUniverse arg2, JetUJDBCConnection arg3, boolean arg4, JetUSupportInfo arg5) {
        return null;
    }

    public boolean isConvertFromOldSCGroup() {
        return false;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public boolean isIgnorePredicateIfParamIsNull() {
        return ignorePredicateIfParamIsNull;
    }

    public boolean isShowMappingName() {
        return bShowMappingName;
    }

    public void prepareWhereClauseString(boolean arg0) {
    }

    public void prepareWhereClauseString(Hashtable arg0, boolean arg1) {
    }

    public void removePsqlTable(PsqlTable value) {
        getPsqlTables().removeElement(value);
    }

    public void removeUnselectedTables() {
    }

    public void removeUnusedTables() {
    }

    public String resolveMappingNames(String arg0, Object arg1) {
        return null;
    }

    /** The statement to run: the names it holds are the database's, as this query writes them. */
    public String resolveStatement(String arg0) throws CannotFindEntity {
        return arg0;
    }

    public String setCompColsType() {
        return null;
    }

    public void setDistinct(boolean value) {
        this.distinct = value;
    }

    public void setIgnorePredicateIfParamIsNull(boolean value) {
        this.ignorePredicateIfParamIsNull = value;
    }

    public void setParameterValuePairs(Hashtable value) {
        this.parameterValuePairs = value;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public void setPathName(String value) {
        this.pathNameValue = value;
    }

    public void setReparse() {
    }

    public void setSearchConditionGroups(IExpression value) {
        this.searchConditionGroupsValue = value;
    }

    public void setShare(boolean value) {
        this.shareValue = value;
    }

    public void setShowMappingName(boolean value) {
        this.bShowMappingName = value;
    }

    public void setUConnection(JetUConnection value) {
        this.uConnection = value;
    }

    public void setUniverse(JetUUniverse value, String dataSourceName) {
        this.universe = value;
        this.dataSourceName = dataSourceName;
    }

    public void setUserDefinedQueryStmt(String value) {
        this.userDefinedQueryStmt = value;
    }

    public void setUsername(String value) {
        this.username = value;
    }
}
