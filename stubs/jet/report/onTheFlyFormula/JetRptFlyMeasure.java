// Stand-in for the report engine's on-the-fly formulas; the engine is not part of this project.
package jet.report.onTheFlyFormula;

import jet.controls.JetObject;

public class JetRptFlyMeasure extends JetObject {
    public String getAggFunction() {
        return null;
    }

    public String getBLQualifyName() {
        return null;
    }

    public String getBasedFieldName() {
        return null;
    }

    public String getRefMappingName() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }
}
