// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptSectionObject;

public class SectionObjectLogic extends DataContainerLogic {
    /** The section object the target is or lies in, else null. */
    public JetRptSectionObject getSectionObject(Object target) {
        return (JetRptSectionObject) ancestor(target, JetRptSectionObject.class);
    }
}
