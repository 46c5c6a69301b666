// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

public class JetRptMapDBField extends JetRptDBField {
    private Hashtable areaDBTextDefSettings = new Hashtable();

    public Hashtable getAreaDBTextDefSettings() {
        return areaDBTextDefSettings;
    }
}
