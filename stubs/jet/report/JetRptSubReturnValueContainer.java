// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;

public class JetRptSubReturnValueContainer extends JetRptObject implements JetContainable {
    public JetString returnValueComponent = new JetString(this, "ReturnValueComponent");

    public List getReturnVlaues() {
        return childrenOf(JetRptSubReturnValue.class);
    }
}
