// Stand-in for the report engine's tabular objects; the engine is not part of this project.
package jet.report.tabular;

import jet.report.JetRptObject;

public class JetRptRowGroupSet extends JetRptObject {
}
