// Stand-in for the report engine's special functions; the engine is not part of this project.
package jet.report.specialFunc.grpByRange;

import jet.report.specialFunc.SpecialFunction;

public class DateTimeIntervalGrpBy extends SpecialFunction {
    public int getFirstDayOfWeek() {
        return 0;
    }

    public long getInterval() {
        return 0;
    }

    public int getIntervalUnit() {
        return 0;
    }

    public String getOthersGroupingName() {
        return null;
    }

    public long getStartLine() {
        return 0;
    }

    public boolean isGroupingToOthers() {
        return false;
    }
}
