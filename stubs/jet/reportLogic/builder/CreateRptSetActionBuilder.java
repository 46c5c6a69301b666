// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.reportset.JetRptReportSet;

public class CreateRptSetActionBuilder extends ActionBuilder {
    public CreateRptSetActionBuilder(String fileName, String fullPath, Object universe, String parentPath) {
        super(fileName, fullPath, universe, parentPath);
    }

    /** Makes a new, empty JetRptReportSet. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptReportSet());
        return result;
    }
}
