// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptHDSDataSet;
import jet.reportset.JetRptQueryDataSet;

public class CreateDataSetActionBuilder extends ActionBuilder {
    public CreateDataSetActionBuilder(int mappingListSrc, Object arg1) {
        super(mappingListSrc, arg1);
    }

    /**
     * Makes a new data set: of type 3 a hierarchical one, else a query one, on the names given
     * as {catalog, data source, query, business view, ...}.
     */
    protected Vector apply() {
        int type = ((Integer) args[0]).intValue();
        String[] names = (String[]) args[1];
        JetRptDataSet set = type == 3 ? new JetRptHDSDataSet() : new JetRptQueryDataSet();
        set.setSource(type, names[0], names[1], names[2], names.length > 3 ? names[3] : null);
        Vector result = new Vector();
        result.add(set);
        return result;
    }
}
