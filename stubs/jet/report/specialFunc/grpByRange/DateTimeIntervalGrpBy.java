// Stand-in for the report engine's special functions; the engine is not part of this project.
package jet.report.specialFunc.grpByRange;

import jet.report.specialFunc.SpecialFunction;

public class DateTimeIntervalGrpBy extends SpecialFunction {
    private long startLine;
    private String interval;
    private int intervalUnit;
    private boolean groupingToOthers;
    private String othersGroupingName;
    private int firstDayOfWeek;

    public DateTimeIntervalGrpBy(long startLine, String interval, int intervalUnit, boolean groupingToOthers,
            String othersGroupingName, int firstDayOfWeek) {
        this.startLine = startLine;
        this.interval = interval;
        this.intervalUnit = intervalUnit;
        this.groupingToOthers = groupingToOthers;
        this.othersGroupingName = othersGroupingName;
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public String getInterval() {
        return interval;
    }

    public int getIntervalUnit() {
        return intervalUnit;
    }

    public String getOthersGroupingName() {
        return othersGroupingName;
    }

    public long getStartLine() {
        return startLine;
    }

    public boolean isGroupingToOthers() {
        return groupingToOthers;
    }
}
