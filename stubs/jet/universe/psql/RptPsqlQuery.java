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
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

// The query of a catalog query: the tables, columns and joins of PsqlQuery with the catalog and
// data source it belongs to; kept in the catalog file with it.
public class RptPsqlQuery extends PsqlQuery implements Cloneable {

    public boolean bShowMappingName;
    public boolean bStateOfShowTableNames;
    public boolean bStateOfProhibitCartesianProducts;
    private Vector andExpressionVector = new Vector();
    private Vector groupbyColsVector = new Vector();
    private Vector havingExpressionVector = new Vector();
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

    public String ResolvedQueryScopeMappingName(String arg0) throws CannotFindEntity {
        return null;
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

    public jet.controls.JetObject createJetObject() {
        return null;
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
        copy.parameterValuePairs = new Hashtable(parameterValuePairs);
        return copy;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public JetUDatabase getDatabase() {
        return universe == null ? null : universe.getDatabase(dataSourceName);
    }

    public Hashtable getFormulaValuePairs() {
        return null;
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
        return null;
    }

    public String getSQL() throws CannotFindEntity {
        return null;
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

    public String resolveStatement(String arg0) throws CannotFindEntity {
        return null;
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
