// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptDataContainer;

public class ChartComponentLogic extends DataContainerLogic {
    public boolean canGoToDetail(Object arg0) {
        return false;
    }

    public JetRptDataContainer getBindDataContainer(Object arg0) {
        return null;
    }

    public Object getResourceNamesForRLFilter(Object dataContainer, Object isIncParent) {
        return null;
    }
}
