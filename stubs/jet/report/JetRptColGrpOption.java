// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.reportset.*;
import jet.ireport.*;

public class JetRptColGrpOption extends JetRptObject {
    private String groupName;
    private Boolean sortOn;

    public void setGroupName(String arg0) {
        this.groupName = arg0;
    }

    public void setSortOn(Boolean arg0) {
        this.sortOn = arg0;
    }
}
