// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.reportset.*;
import jet.ireport.*;

public class JetRptColGrpOptionList extends JetRptObject {
    private Vector options = new Vector();

    public void add(JetRptColGrpOption option) {
        options.addElement(option);
    }

    public Vector getOptions() {
        return options;
    }
}
