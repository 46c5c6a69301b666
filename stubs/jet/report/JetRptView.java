// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JetRptView extends JetRptObject {
    public static final int LOGIC_PAGE = 0;
    public static final int PHYSICAL_PAGE = 1;
}
