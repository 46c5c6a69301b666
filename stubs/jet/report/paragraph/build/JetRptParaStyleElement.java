// Stand-in for the report engine's paragraph objects; the engine is not part of this project.
package jet.report.paragraph.build;

import jet.report.JetRptObject;

public class JetRptParaStyleElement extends JetRptObject {
}
