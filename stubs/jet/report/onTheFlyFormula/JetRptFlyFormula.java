// Stand-in for the report engine's on-the-fly formulas; the engine is not part of this project.
package jet.report.onTheFlyFormula;

import jet.controls.JetObject;
import jet.universe.JetUFormula;

public class JetRptFlyFormula extends JetObject {
    public String getBLQualifyName() {
        return null;
    }

    public String getFormulaExpression() {
        return null;
    }

    public JetUFormula getJetUFormula() {
        return null;
    }

    public String getQualifiedDisplayName() {
        return null;
    }

    public String getQualifyDisplayName() {
        return null;
    }

    public String getRefMappingName() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }
}
