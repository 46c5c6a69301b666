// Stand-in for the report engine's special functions; the engine is not part of this project.
package jet.report.specialFunc.grpByRange;

import jet.report.specialFunc.SpecialFunction;

public class StringIntervalGrpBy extends SpecialFunction {
    public boolean getCaseSensitive() {
        return false;
    }

    public int getFormatOfGrpName() {
        return 0;
    }

    public int getInterval() {
        return 0;
    }

    public String getOthersGroupingName() {
        return null;
    }

    public boolean getStartLineType() {
        return false;
    }

    public boolean isGroupingToOthers() {
        return false;
    }
}
