// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JetRptView extends JetRptObject {
    public static final String LOGIC_PAGE = "logic_page";
    public static final String PHYSICAL_PAGE = "physical_page";
}
