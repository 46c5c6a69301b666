// Stand-in for the report engine's report set and data set model; the engine is not part of this project.
package jet.reportset;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.report.*;
import jet.ireport.*;

public class JetRptDataSet extends JetRptObject implements DataSet {
    public JetBoolean isAlphabeticOrder = new JetBoolean(this, "IsAlphabeticOrder");
    public JetString secuName = new JetString(this, "SecuName");
    private boolean alphabeticOrder = false;
    private Object currentUniverse;
    private int dataResourceType = 0;
    private String dataSourceName;
    private Object iExpression;
    private int mappingListType = 0;
    private Object preIExpression;
    private Object rcdSecu;
    private Object rcdSecuStore;

    public void addAdditionalMappingName(String arg0) {
    }

    public void addResourceAttr(JetRptColAttr arg0) {
    }

    public void addResourceAttr(JetRptDataContainer arg0, JetRptColAttr arg1) {
    }

    public void deleteAdditionalMappingName(String arg0) {
    }

    public List getAdditionMappingNames() {
        return new Vector();
    }

    public List getAdditionalNames() {
        return new Vector();
    }

    public Hashtable getAllResourceAttrs() {
        return new Hashtable();
    }

    public String getBlName() {
        return null;
    }

    public String getCatalogName() {
        return null;
    }

    public jet.universe.JetUUniverse getCurrentUniverse() {
        return (jet.universe.JetUUniverse) currentUniverse;
    }

    public Vector getDHTMLViews() {
        return new Vector();
    }

    public int getDataResourceType() {
        return dataResourceType;
    }

    public Object getIExpression() {
        return iExpression;
    }

    public int getMappingListSrc() {
        return 0;
    }

    public int getMappingListType() {
        return mappingListType;
    }

    public String getName() {
        return null;
    }

    public jet.reportLogic.objectInfo.IExpressionInfo getPreIExpressionWithName(boolean arg0) throws jet.dataengine.api.expression.ConditionException {
        return null;
    }

    public jet.universe.JetUQueriable getQueryName() {
        return null;
    }

    public Object getRcdSecuStore() {
        return rcdSecuStore;
    }

    public Object getRecordSecurity() {
        return null;
    }

    public Vector getResourceAttrs() {
        return new Vector();
    }

    public Vector getResourceAttrs(JetRptDataContainer arg0) {
        return new Vector();
    }

    public jet.universe.JetUResourceEntity getResourceByName(String arg0) {
        return null;
    }

    public String getSecuName() {
        return null;
    }

    public boolean hasDisplayName() {
        return false;
    }

    public boolean hasDisplayName(JetRptDataContainer arg0) {
        return false;
    }

    public boolean isAlphabeticOrder() {
        return alphabeticOrder;
    }

    public void removeResourceAttr(JetRptColAttr arg0) {
    }

    public void removeResourceAttr(JetRptDataContainer arg0, JetRptColAttr arg1) {
    }

    public void setAlphabeticOrder(boolean arg0) {
        this.alphabeticOrder = arg0;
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
