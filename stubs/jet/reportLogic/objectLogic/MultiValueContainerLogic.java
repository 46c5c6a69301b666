// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptMultiValueContainer;

public class MultiValueContainerLogic {
    /** Makes a new, empty JetRptMultiValueContainer. */
    public JetRptMultiValueContainer createMultiValueContainer(int type) {
        return new JetRptMultiValueContainer();
    }
}
