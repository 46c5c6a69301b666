// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.dataengine.api.expression.IExpression;
import jet.report.JetRptDataContainer;
import jet.reportset.JetRptDataSet;

public class DataContainerLogic {
    public void clearBrowserIExpression(Object arg0, int arg1) {
    }

    public JetRptDataContainer getBindDataContainer(Object arg0) {
        return null;
    }

    public IExpression getBrowserIExpression(Object arg0, int arg1) {
        return null;
    }

    public JetRptDataContainer getDataContainer(Object arg0, boolean arg1) {
        return null;
    }

    public int getDataControlType(Object arg0, Object arg1) {
        return 0;
    }

    public IExpression getIExpression(Object arg0) {
        return null;
    }

    public List getResourceNamesForRLFilter(Object arg0, boolean arg1) {
        return new Vector();
    }

    public List getUsedDBMappingNames(Object arg0, boolean arg1, boolean arg2) {
        return new Vector();
    }

    public JetRptDataSet getUsedDataSet(Object arg0) {
        return null;
    }

    public Object getUsedFormulaMappingNames(Object arg0, boolean arg1, boolean arg2, boolean arg3) {
        return null;
    }

    public List getUsedMappingNames(Object arg0, boolean arg1, Object arg2) {
        return new Vector();
    }

    public List getUsedMappingNamesInBrowserIExpression(Object arg0) {
        return new Vector();
    }

    public List getUsedMappingNamesInSortContainer(Object arg0) {
        return new Vector();
    }

    public Hashtable getUsedParameterMappingNames(Object arg0, boolean arg1, boolean arg2) {
        return new Hashtable();
    }

    public Vector getUsedResouceNames(Object arg0, boolean arg1) {
        return new Vector();
    }

    public boolean isInheritDataSet(Object arg0) {
        return false;
    }

    public void setBrowserIExpression(Object arg0, Object arg1, int arg2) {
    }
}
