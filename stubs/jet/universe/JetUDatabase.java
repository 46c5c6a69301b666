// Stand-in for the report engine's catalog class JetUDatabase; the engine is not part of this project.
package jet.universe;

import java.util.Hashtable;
import java.util.Vector;
import jet.connect.DbColDesc;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.InvalidEntityException;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.DataSourceInfo;
import toolkit.db.EnhancedDataSourceInfo;

public class JetUDatabase extends JetUDBTreeNode implements JetContainable {

    private Vector acls = new Vector();
    private Vector connections = new Vector();
    private Vector dataSources = new Vector();
    private Vector formulas = new Vector();
    private Vector parameters = new Vector();
    private Vector summaries = new Vector();
    private Vector wherePortions = new Vector();
    private Vector queriables = new Vector();
    private boolean needGenerateJava;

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

    public boolean IsAclNameOK(String arg0, StringBuffer arg1) {
        return false;
    }

    public boolean IsDataSourceNameOK(String arg0, StringBuffer arg1) {
        return false;
    }

    public boolean IsDefaultDB() {
        return false;
    }

    public boolean IsFileQueryNameOK(String arg0, String arg1, StringBuffer arg2) {
        return false;
    }

    public boolean IsMappingNameExist(String arg0) {
        return false;
    }

    public boolean IsMappingNameOK(String arg0, StringBuffer arg1) {
        return false;
    }

    public boolean IsProcedureNameOK(String arg0, String arg1, StringBuffer arg2) {
        return false;
    }

    public boolean IsTableNameOK(String arg0, String arg1, StringBuffer arg2) {
        return false;
    }

    public boolean IsWherePortionNameOK(String arg0, StringBuffer arg1) {
        return false;
    }

    public JetObject add(JetObject value) {
        getChildren().addElement(value);
        value.setParent(this);
        return value;
    }

    public void addAcl(JetUAcl value) {
        acls.addElement(value);
    }

    public void addConnection(JetUConnection value) {
        connections.addElement(value);
    }

    public JetUConnection addConnection(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5, String arg6) {
        return null;
    }

    public JetUUserDataSource addDataSource(DataSourceInfo value) {
        return null;
    }

    public JetUUserDataSource addDataSource(EnhancedDataSourceInfo value) {
        return null;
    }

    public void addDataSourceAfterInit(JetUUserDataSource value) {
        dataSources.addElement(value);
    }

    public void addFormula(JetUFormula value) {
        formulas.addElement(value);
    }

    public JetUFormula addFormula(String arg0, String arg1, String arg2) {
        return null;
    }

    public void addHierDataSourceAfterInit(JetUHierDataSource value) {
        getHierDataSources().addElement(value);
    }

    public boolean addParameter(JetUParameter value) {
        return parameters.add(value);
    }

    public JetUParameter addParameter(String arg0, String arg1, String arg2, String arg3, String arg4) {
        return null;
    }

    public boolean addQuery(JetUQuery value) {
        return getQueries().add(value);
    }

    public JetUQuery addQuery(String arg0, RptPsqlQuery arg1) {
        return null;
    }

    public boolean addSummary(JetUSummary value) {
        return summaries.add(value);
    }

    public JetUSummary addSummary(String arg0, String arg1, String arg2, String arg3, String arg4) {
        return null;
    }

    public boolean addWherePortion(JetUWherePortion value) {
        return wherePortions.add(value);
    }

    public JetUWherePortion addWherePortion(String arg0, String arg1, String arg2) {
        return null;
    }

    public void broadcast(JetObject arg0, int arg1) {
    }

    public void checkIfMappingFldsValidToQuery(String arg0, Vector arg1) throws CannotFindQuery, InvalidEntityException {
    }

    public String defaultAclName() {
        return null;
    }

    public static Vector filterHiddenFormula(Vector arg0) {
        return new Vector();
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

    public Vector getAllFomulasValidToQuery(String arg0) {
        return new Vector();
    }

    public Vector getAllSumsValidToQuery(String arg0) {
        return new Vector();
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

    public JetUFormula getFormulaHead() {
        return null;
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

    public Vector getParameters() {
        return parameters;
    }

    public Vector getQueriables() {
        return queriables;
    }

    public JetUResourceEntity getResourceByName(String value) {
        Vector list = getChildren();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUResourceEntity && value != null && value.equals(((JetUResourceEntity) o).getResourceName())) {
                return (JetUResourceEntity) o;
            }
        }
        return null;
    }

    public JetUResourceEntity getResourceByName(String arg0, String arg1) {
        return null;
    }

    public DbColDesc getSQLType(String arg0) {
        return null;
    }

    public DbColDesc getSQLType(String arg0, String arg1) {
        return null;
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
    }

    public void parseFormulas(boolean arg0) throws jet.exception.ParseFormulaFailedException {
    }

    public void parseSummary(JetUSummary arg0) throws jet.exception.ParseFormulaFailedException {
    }

    public void remove(JetUSummary value) {
        getSummaries().removeElement(value);
    }

    public JetObject remove(JetObject value) {
        getChildren().removeElement(value);
        return value;
    }

    public boolean removeAcl(JetUAcl value) {
        return acls.removeElement(value);
    }

    public void removeAcl(String value) {
        Vector list = getAcls();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(((JetUDBTreeNode) list.elementAt(i)).getResourceName())) {
                list.removeElementAt(i);
            }
        }
    }

    public boolean removeConnection(JetUConnection value) {
        return connections.removeElement(value);
    }

    public boolean removeDataSource(JetUUserDataSource value) {
        return dataSources.removeElement(value);
    }

    public void removeDataSource(String value) {
        Vector list = getDataSources();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(((JetUDBTreeNode) list.elementAt(i)).getResourceName())) {
                list.removeElementAt(i);
            }
        }
    }

    public boolean removeFormula(JetUFormula value) {
        return formulas.removeElement(value);
    }

    public boolean removeHierDataSource(JetUHierDataSource value) {
        return getHierDataSources().removeElement(value);
    }

    public void removeHierDataSource(String value) {
        Vector list = getHierDataSources();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(((JetUDBTreeNode) list.elementAt(i)).getResourceName())) {
                list.removeElementAt(i);
            }
        }
    }

    public boolean removeQuery(JetUQuery value) {
        return getQueries().removeElement(value);
    }

    public void removeQuery(String value) {
        Vector list = getQueries();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(((JetUDBTreeNode) list.elementAt(i)).getResourceName())) {
                list.removeElementAt(i);
            }
        }
    }

    public boolean removeSummary(JetUSummary value) {
        return summaries.removeElement(value);
    }

    public boolean removeWherePortion(JetUWherePortion value) {
        return wherePortions.removeElement(value);
    }

    public void removeWherePortion(String value) {
        Vector list = getWherePortions();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(((JetUDBTreeNode) list.elementAt(i)).getResourceName())) {
                list.removeElementAt(i);
            }
        }
    }

    public void rename(String arg0) {
    }

    public void setNeedGenerateJava(boolean value) {
        this.needGenerateJava = value;
    }
}
