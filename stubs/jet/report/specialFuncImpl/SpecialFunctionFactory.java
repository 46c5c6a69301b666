// Stand-in for the report engine's special functions; the engine is not part of this project.
package jet.report.specialFuncImpl;

import jet.report.specialFunc.grpByRange.DateTimeIntervalGrpBy;
import jet.report.specialFunc.grpByRange.NumbericIntervalGrpBy;
import jet.report.specialFunc.grpByRange.StringIntervalGrpBy;

public class SpecialFunctionFactory {
    public DateTimeIntervalGrpBy createDateIntervalGrpBy(long startDate, String interval, int unit, boolean otherGroup, String othersName, int firstDay, int value) {
        return null;
    }

    public DateTimeIntervalGrpBy createDateIntervalGrpBy(long startDate, long interval, int unit, boolean otherGroup, String othersName, int firstDay, int value) {
        return null;
    }

    public NumbericIntervalGrpBy createNumbericIntervalGrpBy(boolean valueChange, boolean incrase, String interval, int sqlType, boolean otherGroup, String othersName) {
        return null;
    }

    public StringIntervalGrpBy createStringIntervalGrpBy(String letters, boolean otherGroup, String othersName, int startType, boolean caseSensitive, int format) {
        return null;
    }
}
