// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.reportset.*;
import jet.ireport.*;

public class JetRptMap extends JetRptDataContainer {
    public JetUnitNumber actHeight = new JetUnitNumber(this, "ActHeight");
    public JetUnitNumber actWidth = new JetUnitNumber(this, "ActWidth");
    public JetString altContentType = new JetString(this, "AltContentType");
    public JetEnumeration inReportPosition = new JetEnumeration(this, "InReportPosition");
    public JetBoolean isData = new JetBoolean(this, "IsData");
    public JetBoolean show = new JetBoolean(this, "Show");

    public int getActualHeight() {
        return 0;
    }

    public int getActualWidth() {
        return 0;
    }

    public JetRptArea[] getAreas() {
        return new JetRptArea[]{};
    }

    public JetRptArea[] getAreas(boolean arg0) {
        return new JetRptArea[]{};
    }

    public JetRptArea getDefaultArea() {
        return null;
    }

    public JetRptAreaText getLabel() {
        return null;
    }

    public JetRptMapDBField[] getSummaries() {
        return new JetRptMapDBField[]{};
    }
}
