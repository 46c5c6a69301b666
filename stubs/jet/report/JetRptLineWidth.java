// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.JetObject;
import jet.controls.JetUnitNumber;

public class JetRptLineWidth extends JetUnitNumber {
    public JetRptLineWidth() {
    }

    public JetRptLineWidth(JetObject owner, String name) {
        super(owner, name);
    }

    public JetRptLineWidth(JetObject owner, String name, int value) {
        super(owner, name, value);
    }
}
