// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptSectionObject;

public class CreateSectionObjActionBuilder extends ActionBuilder {
    public CreateSectionObjActionBuilder(Object sectionInfo) {
        super(sectionInfo);
    }

    /** Makes a new, empty JetRptSectionObject. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptSectionObject());
        return result;
    }
}
