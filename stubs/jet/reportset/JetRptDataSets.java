// Stand-in for the report engine's report set and data set model; the engine is not part of this project.
package jet.reportset;

import java.util.*;

import jet.controls.*;
import jet.report.*;

public class JetRptDataSets extends JetRptObject implements JetContainable {
    /** Adds the object; a data set with no name is named DataSet1, DataSet2, ... as the first free one. */
    public JetObject add(JetObject obj, int pos) {
        for (int i = 1; obj instanceof JetRptDataSet && obj.getInstName() == null; i++)
            if (getDataSet("DataSet" + i) == null)
                obj.setInstName("DataSet" + i);
        return super.add(obj, pos);
    }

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
