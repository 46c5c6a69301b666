// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.reportset.JetRptReportSet;

public class AddDataSetActionBuilder extends ActionBuilder {
    public AddDataSetActionBuilder(Object owner, Object dataSet) {
        super(owner, dataSet);
    }

    /** Adds the data set to its owner, a report set's to its data sets: arguments (owner, data set). */
    protected Vector apply() {
        return insert(args[0] instanceof JetRptReportSet ? ((JetRptReportSet) args[0]).getDataSets() : args[0], args[1]);
    }
}
