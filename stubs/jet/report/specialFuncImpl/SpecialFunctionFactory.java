// Stand-in for the report engine's special functions; the engine is not part of this project.
package jet.report.specialFuncImpl;

import jet.report.specialFunc.grpByRange.DateTimeIntervalGrpBy;
import jet.report.specialFunc.grpByRange.NumbericIntervalGrpBy;
import jet.report.specialFunc.grpByRange.StringIntervalGrpBy;

public class SpecialFunctionFactory {
    public static DateTimeIntervalGrpBy createDateIntervalGrpBy(long startDate, String interval, int unit, boolean otherGroup, String othersName, int firstDay, int value) {
        return new DateTimeIntervalGrpBy(startDate, interval, unit, otherGroup, othersName, firstDay);
    }

    public static DateTimeIntervalGrpBy createDateIntervalGrpBy(long startDate, long interval, int unit, boolean otherGroup, String othersName, int firstDay, int value) {
        return new DateTimeIntervalGrpBy(startDate, String.valueOf(interval), unit, otherGroup, othersName, firstDay);
    }

    public static NumbericIntervalGrpBy createNumbericIntervalGrpBy(boolean valueChange, boolean increase, String interval, int sqlType, boolean otherGroup, String othersName) {
        return new NumbericIntervalGrpBy(valueChange, increase, interval, otherGroup, othersName);
    }

    public static StringIntervalGrpBy createStringIntervalGrpBy(String letters, boolean otherGroup, String othersName, int startType, boolean caseSensitive, int format) {
        return new StringIntervalGrpBy(letters, otherGroup, othersName, startType, caseSensitive, format);
    }
}
