// Stand-in for the report engine's special functions; the engine is not part of this project.
package jet.report.specialFunc.grpByRange;

import jet.report.specialFunc.SpecialFunction;

public class NumbericIntervalGrpBy extends SpecialFunction {
    public double getInterval() {
        return 0;
    }

    public String getOthersGroupingName() {
        return null;
    }

    public boolean isGroupingToOthers() {
        return false;
    }

    public boolean isIncreasedInterval() {
        return false;
    }

    public boolean isValueChangedInterval() {
        return false;
    }
}
