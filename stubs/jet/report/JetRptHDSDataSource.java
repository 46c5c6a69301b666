// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

public class JetRptHDSDataSource extends JetRptDataSource {
    public Vector getSelFields() {
        return new Vector();
    }
}
