// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

public class SubReportLinks extends JetRptObject {
    public Vector links = new Vector();
    public String rptName;
}
