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

public class RptPsqlQuery extends PsqlQuery {

    public boolean bShowMappingName;
    public Vector vTables = new Vector();
    public boolean bStateOfJoinOnLikeName;
    public boolean bStateOfJoinOnPrimaryKey;
    public Vector vPsqlJoin = new Vector();
    public boolean bStateOfShowTableNames;
    public boolean bStateOfJoinOnForeignKeys;
    public boolean bStateOfProhibitCartesianProducts;
    public Vector vUnion = new Vector();
    private Vector psqlTables = new Vector();
    private Vector andExpressionVector = new Vector();
    private Vector groupbyColsVector = new Vector();
    private Vector havingExpressionVector = new Vector();
    private String mappingName;
    private Hashtable parameterValuePairs;
    private String pathNameValue;
    private Vector psqlJoinsVector = new Vector();
    private Vector psqlTablesVector = new Vector();
    private Vector selColsVector = new Vector();
    private JetUConnection uConnection;
    private Vector unionVector = new Vector();
    private String userDefinedQueryStmt;
    private boolean distinct;
    private boolean ignorePredicateIfParamIsNull;
    private boolean showMappingName;
    private String password;
    private IExpression searchConditionGroupsValue;
    private boolean shareValue;
    private String username;

    public String ResolvedQueryScopeMappingName(String arg0) throws CannotFindEntity {
        return null;
    }

    public void addPsqlTable(PsqlTable value) {
        psqlTables.addElement(value);
    }

    public PsqlSelColumn addUFieldEntity(PsqlTable arg0, PsqlColumn arg1) {
        return null;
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

    public RptPsqlQuery getCopy() {
        return null;
    }

    public String getDataSourceName() {
        return null;
    }

    public JetUDatabase getDatabase() {
        return null;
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

    public String getMappingName() {
        return mappingName;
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

    public Vector getPsqlJoinsVector() {
        return psqlJoinsVector;
    }

    public Vector getPsqlTables() {
        return psqlTables;
    }

    public Vector getPsqlTablesVector() {
        return psqlTablesVector;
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

    public Vector getSelColsVector() {
        return selColsVector;
    }

    public boolean getStateOfJoinOnForeignKeys() {
        return false;
    }

    public boolean getStateOfJoinOnLikeName() {
        return false;
    }

    public boolean getStateOfJoinOnPrimaryKey() {
        return false;
    }

    public boolean getStateOfProhibitCartesianProducts() {
        return false;
    }

    public boolean getStateOfShowTableNames() {
        return false;
    }

    public String getStringOfSearchConditionGroups(Vector arg0) {
        return null;
    }

    public JetUConnection getUConnection() {
        return uConnection;
    }

    public Vector getUnionVector() {
        return unionVector;
    }

    public JetUUniverse getUniverse() {
        return null;
    }

    public String getUserDefinedQueryStmt() {
        return userDefinedQueryStmt;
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
        return showMappingName;
    }

    public void prepareWhereClauseString(boolean arg0) {
    }

    public void prepareWhereClauseString(Hashtable arg0, boolean arg1) {
    }

    public void removePsqlTable(PsqlTable value) {
        psqlTables.removeElement(value);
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

    public void setMappingName(String value) {
        this.mappingName = value;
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
        this.showMappingName = value;
    }

    public void setUConnection(JetUConnection value) {
        this.uConnection = value;
    }

    public void setUniverse(JetUUniverse arg0, String arg1) {
    }

    public void setUserDefinedQueryStmt(String value) {
        this.userDefinedQueryStmt = value;
    }

    public void setUsername(String value) {
        this.username = value;
    }
}
