// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

public class JetRptColGrpOptionList extends JetRptObject {
    private Vector options = new Vector();

    public void add(JetRptColGrpOption option) {
        options.addElement(option);
    }

    public Vector getOptions() {
        return options;
    }
}
