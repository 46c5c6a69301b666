// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

public class JetRptTableHeader extends JetRptTableRowObject {
}
