// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptReportSet;

public class CreateRptSetActionBuilder extends ActionBuilder {
    public CreateRptSetActionBuilder(String fileName, String fullPath, Object universe, String parentPath) {
        super(fileName, fullPath, universe, parentPath);
    }

    /** Makes a report set named fileName on the universe, with its data sets. */
    protected Vector apply() {
        JetRptReportSet set = new JetRptReportSet();
        set.setInstName((String) args[0]);
        set.setPath((String) args[3]);
        set.setUniverse(args[2]);
        set.add(new JetRptDataSets());
        Vector result = new Vector();
        result.add(set);
        return result;
    }
}
