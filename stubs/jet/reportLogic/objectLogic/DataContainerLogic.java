// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.controls.JetObject;
import jet.report.JetRptDataContainer;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUQueriable;
import jet.universe.JetUUniverse;

public class DataContainerLogic {
    /** The object itself or its nearest parent that is of that class, else null. */
    protected static Object ancestor(Object obj, Class cls) {
        while (obj != null && !cls.isInstance(obj))
            obj = obj instanceof JetObject ? ((JetObject) obj).getParent() : null;
        return obj;
    }

    public void clearBrowserIExpression(Object dataContainer, int arg1) {
        ((JetRptDataContainer) dataContainer).getBrowserIExpressions().remove(new Integer(arg1));
    }

    public JetRptDataContainer getBindDataContainer(Object arg0) {
        return null;
    }

    /** The filter of that kind the container was given, else null. */
    public IExpression getBrowserIExpression(Object dataContainer, int arg1) {
        return (IExpression) ((JetRptDataContainer) dataContainer).getBrowserIExpressions().get(new Integer(arg1));
    }

    /** The nearest data container above the object, else null. */
    public JetRptDataContainer getDataContainer(Object arg0, boolean arg1) {
        return arg0 instanceof JetObject ? (JetRptDataContainer) ancestor(((JetObject) arg0).getParent(), JetRptDataContainer.class) : null;
    }

    public int getDataControlType(Object rptOb, Object dataSourceName) {
        return 0;
    }

    public IExpression getIExpression(Object dataObj) throws ConditionException {
        return null;
    }

    /** The names of the fields of the query of the data set the container uses, as the catalog keeps them. */
    public List getResourceNamesForRLFilter(Object dataContainer, boolean isIncParent) {
        Vector names = new Vector();
        JetRptDataSet dataSet = getUsedDataSet(dataContainer);
        JetUUniverse universe = dataSet == null ? null : dataSet.getCurrentUniverse();
        JetUQueriable query = universe == null ? null : universe.getQueriableByResourceName(dataSet.getDataSourceName(), dataSet.getQueryName());
        for (int i = 0; query != null && i < query.getFields().size(); i++)
            names.add(((JetUDBTreeNode) query.getFields().get(i)).getResourceName());
        return names;
    }

    public List getUsedDBMappingNames(Object container, boolean arg1, boolean arg2) {
        return new Vector();
    }

    /** The data set given to the container or, where it has none, to the nearest container above it. */
    public JetRptDataSet getUsedDataSet(Object chartPlatform) {
        JetRptDataContainer dc = (JetRptDataContainer) ancestor(chartPlatform, JetRptDataContainer.class);
        while (dc != null && dc.getDataSet() == null)
            dc = getDataContainer(dc, true);
        return dc == null ? null : dc.getDataSet();
    }

    public Object getUsedFormulaMappingNames(Object resourceIns, boolean isIncParent, boolean isIncCheckedOnly, boolean isGetAll) {
        return null;
    }

    public List getUsedMappingNames(Object dataContainer, boolean isIncParent, Object includeTypes) {
        return new Vector();
    }

    public List getUsedMappingNamesInBrowserIExpression(Object container) {
        return new Vector();
    }

    public List getUsedMappingNamesInSortContainer(Object container) {
        return new Vector();
    }

    public Hashtable getUsedParameterMappingNames(Object dataContainer, boolean arg1, boolean arg2) {
        return new Hashtable();
    }

    public Vector getUsedResouceNames(Object dataContainer, boolean report) {
        return new Vector();
    }

    public boolean isInheritDataSet(Object dc) {
        return false;
    }

    public void setBrowserIExpression(Object dataContainer, Object iexpr, int arg2) {
        ((JetRptDataContainer) dataContainer).getBrowserIExpressions().put(new Integer(arg2), iexpr);
    }
}
