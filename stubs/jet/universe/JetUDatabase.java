// Stand-in for the report engine's catalog class JetUDatabase; the engine is not part of this project.
package jet.universe;

import java.util.Hashtable;
import java.util.Vector;
import jet.JResource;
import jet.connect.DbColDesc;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.InvalidEntityException;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.ColumnInfo;
import toolkit.db.ColumnInfoTree;
import toolkit.db.DataSourceInfo;
import toolkit.db.EnhancedDataSourceInfo;

public class JetUDatabase extends JetUDBTreeNode implements JetContainable {

    private Vector acls = new Vector();
    private Vector connections = new Vector();
    private Vector dataSources = new Vector();
    private Vector formulas = new Vector();
    private Vector summaries = new Vector();
    private Vector wherePortions = new Vector();
    private JetUFormula formulaHead = new JetUFormula();
    private boolean needGenerateJava;

    public JetUDatabase() {
        formulaHead.setParent(this);
    }

    public JetUQuery GetQueryByResourceName(String value) {
        Vector list = getQueries();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUQuery && value != null && value.equals(((JetUQuery) o).getResourceName())) {
                return (JetUQuery) o;
            }
        }
        return null;
    }

    public JetUTableView GetTableOrViewByResourceName(String arg0, String arg1) {
        return null;
    }

    public boolean IsAclNameOK(String value, StringBuffer reason) {
        return isNameFree(value, getAcls(), reason);
    }

    public boolean IsDataSourceNameOK(String value, StringBuffer reason) {
        return isNameFree(value, getQueriables(), reason);
    }

    public boolean IsDefaultDB() {
        return false;
    }

    public boolean IsFileQueryNameOK(String connectionName, String value, StringBuffer reason) {
        return isNameFree(value, ((JetUConnection) findNodeByName(connections, connectionName)).getFileQueries(), reason);
    }

    public boolean IsMappingNameExist(String value) {
        return !IsMappingNameOK(value, new StringBuffer());
    }

    /** A formula, summary or parameter name (the names reports map to) that no other one has. */
    public boolean IsMappingNameOK(String value, StringBuffer reason) {
        Vector names = new Vector(getFormulas());
        names.addAll(getSummaries());
        names.addAll(getParameters());
        return isNameFree(value, names, reason);
    }

    public boolean IsProcedureNameOK(String connectionName, String value, StringBuffer reason) {
        return isNameFree(value, ((JetUConnection) findNodeByName(connections, connectionName)).getProcedures(), reason);
    }

    public boolean IsTableNameOK(String connectionName, String value, StringBuffer reason) {
        return isNameFree(value, ((JetUConnection) findNodeByName(connections, connectionName)).getTableViews(), reason);
    }

    public boolean IsWherePortionNameOK(String value, StringBuffer reason) {
        return isNameFree(value, getWherePortions(), reason);
    }

    /** False, with the reason (when a buffer is given), when a node in the list has that name, in any case. */
    boolean isNameFree(String value, Vector nodes, StringBuffer reason) {
        for (int i = 0; i < nodes.size(); i++) {
            if (((JetUDBTreeNode) nodes.elementAt(i)).getResourceName().equalsIgnoreCase(value)) {
                if (reason != null) {
                    reason.append(JResource.getMessage("UNV_NAME_TAKEN", value));
                }
                return false;
            }
        }
        return true;
    }

    private <T extends JetUDBTreeNode> T keep(Vector list, T node) {
        list.addElement(node);
        node.setParent(this);
        changed();
        return node;
    }

    public void addAcl(JetUAcl value) {
        keep(acls, value);
    }

    public void addConnection(JetUConnection value) {
        keep(connections, value);
    }

    /** A JDBC connection of that name to the URL, with the user, password, name pattern and driver. */
    public JetUConnection addConnection(String value, String arg1, String url, String user, String password, int qualifiedNamePattern, String driver) {
        JetUJDBCConnection connection = new JetUJDBCConnection();
        connection.setResourceName(value);
        connection.setURL(url);
        connection.setUID(user);
        connection.setPSWD(password);
        connection.setQualifiedNamePattern(qualifiedNamePattern);
        connection.setJdbcDriver(driver);
        addConnection(connection);
        return connection;
    }

    /** A user data source of the info's name, class, parameter text and columns. */
    public JetUUserDataSource addDataSource(DataSourceInfo value) {
        JetUUserDataSource source = new JetUUserDataSource();
        source.setResourceName(value.getName());
        source.className.set(value.getClassName());
        source.setParameter(value.getParameterText());
        for (int i = 0; i < value.getColumns().size(); i++) {
            ColumnInfo column = (ColumnInfo) value.getColumns().elementAt(i);
            source.addColumn(new JetUUDSField(column.strName, "", ColumnInfoTree.strRoot, column));
        }
        return keep(dataSources, source);
    }

    public JetUUserDataSource addDataSource(EnhancedDataSourceInfo value) {
        return null;
    }

    public void addDataSourceAfterInit(JetUUserDataSource value) {
        keep(dataSources, value);
    }

    public void addFormula(JetUFormula value) {
        keep(formulas, value);
    }

    public JetUFormula addFormula(String value, String arg1, String expression) {
        return keep(formulas, new JetUFormula(value, arg1, expression));
    }

    public void addHierDataSourceAfterInit(JetUHierDataSource value) {
        keep(getHierDataSources(), value);
    }

    /** Adds the parameter unless its name is taken. */
    public boolean addParameter(JetUParameter value) {
        return IsMappingNameOK(value.getResourceName(), new StringBuffer()) && keep(getParameters(), value) != null;
    }

    public JetUParameter addParameter(String arg0, String arg1, String arg2, String arg3, String arg4) {
        return keep(getParameters(), new JetUParameter(arg0, arg1, arg2, arg3, arg4));
    }

    /** Adds the query unless its name is taken. */
    public boolean addQuery(JetUQuery value) {
        return IsQueryNameOK(value.getResourceName(), new StringBuffer()) && keep(getQueries(), value) != null;
    }

    /** A query of that name on the statement, or on a new one of this data source's connection when none is given. */
    public JetUQuery addQuery(String value, RptPsqlQuery statement) {
        RptPsqlQuery kept = statement;
        if (kept == null) {
            kept = new RptPsqlQuery();
            kept.setUConnection(getConnection());
        }
        kept.setMappingName(value);
        kept.setUniverse(getUniverse(), getResourceName());
        JetUQuery query = new JetUQuery();
        query.setResourceName(value);
        query.setPsqlQuery(kept);
        addQuery(query);
        return query;
    }

    /** Adds the summary unless its name is taken. */
    public boolean addSummary(JetUSummary value) {
        return IsMappingNameOK(value.getResourceName(), new StringBuffer()) && keep(summaries, value) != null;
    }

    public JetUSummary addSummary(String arg0, String arg1, String arg2, String arg3, String arg4) {
        return keep(summaries, new JetUSummary(arg0, arg1, arg2, arg3, arg4));
    }

    /** Adds the where portion unless its name is taken. */
    public boolean addWherePortion(JetUWherePortion value) {
        return IsWherePortionNameOK(value.getResourceName(), new StringBuffer()) && keep(wherePortions, value) != null;
    }

    public JetUWherePortion addWherePortion(String arg0, String arg1, String arg2) {
        return keep(wherePortions, new JetUWherePortion(arg0, arg1, arg2));
    }

    public void broadcast(JetObject arg0, int arg1) {
    }

    public void checkIfMappingFldsValidToQuery(String arg0, Vector arg1) throws CannotFindQuery, InvalidEntityException {
    }

    public String defaultAclName() {
        return null;
    }

    /** The names given: the stand-in's formulas carry no hidden mark. */
    public static Vector filterHiddenFormula(Vector names) {
        return new Vector(names);
    }

    public JetUAcl getAclByResourceName(String value) {
        Vector list = getAcls();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUAcl && value != null && value.equals(((JetUAcl) o).getResourceName())) {
                return (JetUAcl) o;
            }
        }
        return null;
    }

    public Vector getAcls() {
        return acls;
    }

    /** The formulas, for a queriable of this data source: parsing is the engine's, so none refers to a field it lacks. */
    public Vector getAllFomulasValidToQuery(String value) {
        return getQueriableByResourceName(value) == null ? new Vector() : new Vector(formulas);
    }

    /** The summaries whose summed field is a field of the queriable of that name or a formula. */
    public Vector getAllSumsValidToQuery(String value) {
        JetUQueriable queriable = getQueriableByResourceName(value);
        Vector valid = new Vector();
        for (int i = 0; queriable != null && i < summaries.size(); i++) {
            String field = ((JetUSummary) summaries.elementAt(i)).getFieldName();
            if (queriable.getFieldByResourceName(field) != null || getFormulaByResourceName(field) != null)
                valid.add(summaries.elementAt(i));
        }
        return valid;
    }

    public Vector getAvailableResourceEntitys(String arg0) {
        return new Vector();
    }

    public Vector getChildren(String arg0) {
        return new Vector();
    }

    public Vector getConnections() {
        return connections;
    }

    public JetUDBTreeNode getContainerNodeByName(String arg0, Class arg1) {
        return null;
    }

    public JetUUserDataSource getDataSourceByResourceName(String value) {
        Vector list = getDataSources();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUUserDataSource && value != null && value.equals(((JetUUserDataSource) o).getResourceName())) {
                return (JetUUserDataSource) o;
            }
        }
        return null;
    }

    public Vector getDataSources() {
        return dataSources;
    }

    public Vector getExtChildren(String arg0) {
        return new Vector();
    }

    public JetUFormula getFormulaByResourceName(String value) {
        Vector list = getFormulas();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUFormula && value != null && value.equals(((JetUFormula) o).getResourceName())) {
                return (JetUFormula) o;
            }
        }
        return null;
    }

    /** The formula that holds the catalog's import statements. */
    public JetUFormula getFormulaHead() {
        return formulaHead;
    }

    public JetUConnection getConnection() {
        return connections.isEmpty() ? null : (JetUConnection) connections.firstElement();
    }

    public Vector getFormulas() {
        return formulas;
    }

    public Vector getGroupByFormula(String arg0) {
        return new Vector();
    }

    public Vector getGroupByFormula(String arg0, String arg1) {
        return new Vector();
    }

    public Hashtable getMapTable() {
        return null;
    }

    public JetUDBTreeNode getNodeByName(String arg0, Class arg1) {
        return null;
    }

    public JetUParameter getParameterByResourceName(String value) {
        Vector list = getParameters();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUParameter && value != null && value.equals(((JetUParameter) o).getResourceName())) {
                return (JetUParameter) o;
            }
        }
        return null;
    }

    /** The queries, data sources and hierarchical data sources, and the connections' procedures and file queries. */
    public Vector getQueriables() {
        Vector list = new Vector(getQueries());
        list.addAll(getDataSources());
        list.addAll(getHierDataSources());
        for (int i = 0; i < connections.size(); i++) {
            list.addAll(((JetUConnection) connections.elementAt(i)).getProcedures());
            list.addAll(((JetUConnection) connections.elementAt(i)).getFileQueries());
        }
        return list;
    }

    /** The queriable, formula, summary, parameter, where portion or table or view column of that name. */
    public JetUResourceEntity getResourceByName(String value) {
        Vector list = getQueriables();
        list.addAll(getFormulas());
        list.addAll(getSummaries());
        list.addAll(getParameters());
        list.addAll(getWherePortions());
        for (int i = 0; i < connections.size(); i++) {
            Vector tables = ((JetUConnection) connections.elementAt(i)).getTableViews();
            for (int j = 0; j < tables.size(); j++) {
                list.addAll(((JetUTableView) tables.elementAt(j)).getFields());
            }
        }
        return (JetUResourceEntity) findNodeByName(list, value);
    }

    /**
     * The field of that name on the queriable named first; else the resource of that name, else
     * the first field of that name on a queriable of this data source.
     */
    public JetUResourceEntity getResourceByName(String arg0, String arg1) {
        JetUQueriable queriable = (JetUQueriable) findNodeByName(getQueriables(), arg0);
        JetUResourceEntity found = queriable == null ? null : queriable.getFieldByResourceName(arg1);
        found = found != null ? found : getResourceByName(arg1);
        Vector queriables = getQueriables();
        for (int i = 0; found == null && i < queriables.size(); i++) {
            found = ((JetUQueriable) queriables.elementAt(i)).getFieldByResourceName(arg1);
        }
        return found;
    }

    /** The column of the resource getResourceByName finds. */
    public DbColDesc getSQLType(String arg0) {
        JetUResourceEntity field = getResourceByName(arg0);
        return field == null ? null : field.getColDesc();
    }

    /** The column of the resource getResourceByName finds. */
    public DbColDesc getSQLType(String arg0, String arg1) {
        JetUResourceEntity field = getResourceByName(arg0, arg1);
        return field == null ? null : field.getColDesc();
    }

    public Vector getSummaries() {
        return summaries;
    }

    public JetUResourceEntity getWherePortionByResourceName(String value) {
        Vector list = getWherePortions();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUResourceEntity && value != null && value.equals(((JetUResourceEntity) o).getResourceName())) {
                return (JetUResourceEntity) o;
            }
        }
        return null;
    }

    public Vector getWherePortions() {
        return wherePortions;
    }

    public void objectChanged(JetUSummary arg0, int arg1) {
    }

    public void objectModified() {
        changed();
    }

    /** Parsing is the engine's: the stand-in marks every formula parsed. */
    public void parseFormulas(boolean arg0) throws jet.exception.ParseFormulaFailedException {
        for (int i = 0; i < formulas.size(); i++)
            ((JetUFormula) formulas.get(i)).parsedOK = true;
    }

    public void parseSummary(JetUSummary arg0) throws jet.exception.ParseFormulaFailedException {
    }

    public void remove(JetUSummary value) {
        drop(summaries, value);
    }

    public boolean removeAcl(JetUAcl value) {
        return drop(acls, value);
    }

    public void removeAcl(String value) {
        drop(acls, findNodeByName(acls, value));
    }

    public boolean removeConnection(JetUConnection value) {
        return drop(connections, value);
    }

    public boolean removeDataSource(JetUUserDataSource value) {
        return drop(dataSources, value);
    }

    public void removeDataSource(String value) {
        drop(dataSources, findNodeByName(dataSources, value));
    }

    public boolean removeFormula(JetUFormula value) {
        return drop(formulas, value);
    }

    public boolean removeHierDataSource(JetUHierDataSource value) {
        return drop(getHierDataSources(), value);
    }

    public void removeHierDataSource(String value) {
        drop(getHierDataSources(), findNodeByName(getHierDataSources(), value));
    }

    public boolean removeQuery(JetUQuery value) {
        return drop(getQueries(), value);
    }

    public boolean removeSummary(JetUSummary value) {
        return drop(summaries, value);
    }

    public boolean removeWherePortion(JetUWherePortion value) {
        return drop(wherePortions, value);
    }

    public void removeWherePortion(String value) {
        drop(wherePortions, findNodeByName(wherePortions, value));
    }

    public void rename(String arg0) {
    }

    public void setNeedGenerateJava(boolean value) {
        this.needGenerateJava = value;
    }
}
