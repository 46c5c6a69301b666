// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;
import jet.reportset.*;

public class JetRptDataContainer extends JRObjectTemplate implements JetContainable {
    public JetBoolean dataInherit = new JetBoolean(this, "DataInherit");
    public JetReference dataSet = new JetReference(this, "DataSet");
    public JetBoolean horizontal = new JetBoolean(this, "Horizontal");
    public JetString styleFile = new JetString(this, "StyleFile");
    public JetBoolean styleInherit = new JetBoolean(this, "StyleInherit");
    public JetVector styleList = new JetVector(this, "StyleList");
    // The filters the user sets on the container when browsing, by kind.
    private Hashtable browserIExpressions = new Hashtable();

    public Hashtable getBrowserIExpressions() {
        return browserIExpressions;
    }

    public JetRptDataSet getDataSet() {
        return dataSet.getObject() instanceof JetRptDataSet ? (JetRptDataSet) dataSet.getObject() : null;
    }

    public List getAllMessageToItemList() {
        return new Vector();
    }
}
