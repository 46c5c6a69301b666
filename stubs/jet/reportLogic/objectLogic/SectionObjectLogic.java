// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptSectionObject;

public class SectionObjectLogic {
    public JetRptSectionObject getSectionObject(Object target) {
        return null;
    }
}
