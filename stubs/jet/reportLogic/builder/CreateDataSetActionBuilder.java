// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.reportset.JetRptHDSDataSet;
import jet.reportset.JetRptQueryDataSet;

public class CreateDataSetActionBuilder extends ActionBuilder {
    public CreateDataSetActionBuilder(int mappingListSrc, Object arg1) {
        super(mappingListSrc, arg1);
    }

    /** Makes a new, empty data set: of type 3 a hierarchical one, else a query one. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(((Integer) args[0]).intValue() == 3 ? new JetRptHDSDataSet() : new JetRptQueryDataSet());
        return result;
    }
}
