// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;

public class JetRptSubLinkContainer extends JetRptObject implements JetContainable {
    public JetString queryName = new JetString(this, "QueryName");
    public JetBoolean security = new JetBoolean(this, "Security");
    public JetVector targetCompInst = new JetVector(this, "TargetCompInst");

    public List getSubLinks() {
        return childrenOf(JetRptSubLink.class);
    }
}
