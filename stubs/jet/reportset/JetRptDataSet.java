// Stand-in for the report engine's report set and data set model; the engine is not part of this project.
package jet.reportset;

import java.util.*;

import jet.controls.*;
import jet.report.*;

public class JetRptDataSet extends JetRptObject implements DataSet {
    public JetBoolean isAlphabeticOrder = new JetBoolean(this, "IsAlphabeticOrder");
    public JetString secuName = new JetString(this, "SecuName");
    private boolean alphabeticOrder = false;
    private transient Object currentUniverse;
    private int dataResourceType = 0;
    private String dataSourceName;
    private Object iExpression;
    private int mappingListType = 0;
    private Object preIExpression;
    private Object rcdSecu;
    private Object rcdSecuStore;
    private String catalogName;
    private String queryName;
    private String blName;
    private int mappingListSrc;

    private Vector additionalNames = new Vector();
    private Hashtable resourceAttrs = new Hashtable();

    public void addAdditionalMappingName(String name) {
        if (!additionalNames.contains(name))
            additionalNames.addElement(name);
    }

    public void deleteAdditionalMappingName(String name) {
        additionalNames.removeElement(name);
    }

    public Vector getAdditionMappingNames() {
        return additionalNames;
    }

    public Vector getAdditionalNames() {
        return additionalNames;
    }

    /** The column attributes by the data container they are for; those for no container are kept under this data set. */
    public Hashtable getAllResourceAttrs() {
        return resourceAttrs;
    }

    public Vector getResourceAttrs() {
        return getResourceAttrs(null);
    }

    /** A copy of the column attributes kept for the container: the display name dialogs remove from the data set while they walk it. */
    public Vector getResourceAttrs(JetRptDataContainer container) {
        return (Vector) attrs(container).clone();
    }

    private Vector attrs(JetRptDataContainer container) {
        Object key = container == null ? this : container;
        Vector v = (Vector) resourceAttrs.get(key);
        if (v == null) {
            v = new Vector();
            resourceAttrs.put(key, v);
        }
        return v;
    }

    public void addResourceAttr(JetRptColAttr attr) {
        addResourceAttr(null, attr);
    }

    public void addResourceAttr(JetRptDataContainer container, JetRptColAttr attr) {
        Vector v = attrs(container);
        if (!v.contains(attr))
            v.addElement(attr);
    }

    public void removeResourceAttr(JetRptColAttr attr) {
        removeResourceAttr(null, attr);
    }

    public void removeResourceAttr(JetRptDataContainer container, JetRptColAttr attr) {
        attrs(container).removeElement(attr);
    }

    public String getBlName() {
        return blName;
    }

    public String getCatalogName() {
        return catalogName;
    }

    /** The catalog set on the data set, else the one of the report set it is in, else the one open in the designer. */
    public jet.universe.JetUUniverse getCurrentUniverse() {
        if (currentUniverse == null && getParent() instanceof JetRptDataSets
                && ((JetRptDataSets) getParent()).getParent() instanceof JetRptReportSet)
            return ((JetRptReportSet) ((JetRptDataSets) getParent()).getParent()).getUniverse();
        return currentUniverse != null ? (jet.universe.JetUUniverse) currentUniverse : jet.universe.JetUUniverse.GetCurrentUniverse();
    }

    public Vector getDHTMLViews() {
        return new Vector();
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public int getDataResourceType() {
        return dataResourceType;
    }

    public jet.dataengine.api.expression.IExpression getIExpression() {
        return (jet.dataengine.api.expression.IExpression) iExpression;
    }

    public int getMappingListSrc() {
        return mappingListSrc;
    }

    public int getMappingListType() {
        return mappingListType;
    }

    /** The data set's name in its report set, its instance name. */
    public String getName() {
        return getInstName();
    }

    public jet.reportLogic.objectInfo.IExpressionInfo getPreIExpressionWithName(boolean arg0) throws jet.dataengine.api.expression.ConditionException {
        return null;
    }

    public String getQueryName() {
        return queryName;
    }

    public Object getRcdSecuStore() {
        return rcdSecuStore;
    }

    public Object getRecordSecurity() {
        return null;
    }

    /** The field of that name of the data set's query. */
    public jet.universe.JetUResourceEntity getResourceByName(String arg0) {
        return getCurrentUniverse() == null ? null : getCurrentUniverse().getResourceByName(getDataSourceName(), getQueryName(), arg0);
    }

    public String getSecuName() {
        return null;
    }

    /** Whether column attributes (display names) are kept for the data set itself. */
    public boolean hasDisplayName() {
        return hasDisplayName(null);
    }

    /** Whether column attributes (display names) are kept for that container. */
    public boolean hasDisplayName(JetRptDataContainer arg0) {
        return !attrs(arg0).isEmpty();
    }

    public boolean isAlphabeticOrder() {
        return alphabeticOrder;
    }

    public void setAlphabeticOrder(boolean arg0) {
        this.alphabeticOrder = arg0;
    }

    /** The catalog, data source, query and business view names the data set was made on, and the kind of their list. */
    public void setSource(int mappingListSrc, String catalogName, String dataSourceName, String queryName, String blName) {
        this.mappingListSrc = mappingListSrc;
        this.catalogName = catalogName;
        this.dataSourceName = dataSourceName;
        this.queryName = queryName;
        this.blName = blName;
    }

    public void setCurrentUniverse(Object arg0) {
        this.currentUniverse = arg0;
    }

    public void setDataResourceType(int arg0) {
        this.dataResourceType = arg0;
    }

    public void setDataSourceName(String arg0) {
        this.dataSourceName = arg0;
    }

    public void setIExpression(Object arg0) throws jet.dataengine.api.expression.ConditionException {
        this.iExpression = arg0;
    }

    public void setMappingListType(int arg0) {
        this.mappingListType = arg0;
    }

    public void setPreIExpression(Object arg0) throws jet.dataengine.api.expression.ConditionException {
        this.preIExpression = arg0;
    }

    public void setRcdSecuStore(Object arg0) {
        this.rcdSecuStore = arg0;
    }

    public void setRcdSecu(Object arg0) {
        this.rcdSecu = arg0;
    }
}
