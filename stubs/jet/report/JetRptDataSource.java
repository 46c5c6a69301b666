// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;
import jet.reportset.*;

public class JetRptDataSource extends JetRptObject {
    public JetString uQueryName = new JetString(this, "UQueryName");

    public Vector getAllColumnAttr() {
        return new Vector();
    }

    public JetRptHDSDataSet getHDSDS() {
        return null;
    }

    public jet.connect.DbColDesc getSQLType(String arg0) {
        return null;
    }
}
