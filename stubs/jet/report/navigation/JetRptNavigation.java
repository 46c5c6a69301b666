// Stand-in for the report engine's navigation bar objects; the engine is not part of this project.
package jet.report.navigation;

import jet.report.JetRptDataContainer;

public class JetRptNavigation extends JetRptDataContainer {
}
