// Stand-in for the report engine's report set and data set model; the engine is not part of this project.
package jet.reportset;

import java.util.*;

import jet.controls.*;
import jet.report.*;

public class JetRptDataSets extends JetRptObject implements JetContainable {
    public JetRptDataSet addDataSet(JetRptDataSet ds) {
        add(ds);
        return ds;
    }

    public JetRptDataSet remomveDataSet(JetRptDataSet ds) {
        remove(ds);
        return ds;
    }

    public JetRptDataSet getDataSet(String id) {
        return (JetRptDataSet) childOf(JetRptDataSet.class, id);
    }

    public String[] getDataSetIds() {
        Vector v = childrenOf(JetRptDataSet.class);
        String[] ids = new String[v.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = ((JetRptDataSet) v.elementAt(i)).getInstName();
        return ids;
    }
}
