// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptMultiValueContainer;

public class MultiValueContainerLogic {
    public JetRptMultiValueContainer createMultiValueContainer(int arg0) {
        return null;
    }
}
