// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.JetEnumeration;
import jet.controls.JetObject;

public class JetRptBorderStyle extends JetEnumeration {
    public JetRptBorderStyle() {
    }

    public JetRptBorderStyle(JetObject owner, String name) {
        super(owner, name);
    }

    public JetRptBorderStyle(JetObject owner, String name, int value) {
        super(owner, name, value);
    }
}
