// Stand-in for the report engine's special functions; the engine is not part of this project.
package jet.report.specialFunc.grpByRange;

import jet.report.specialFunc.SpecialFunction;

public class NumbericIntervalGrpBy extends SpecialFunction {
    private boolean valueChangedInterval;
    private boolean increasedInterval;
    private String interval;
    private boolean groupingToOthers;
    private String othersGroupingName;

    public NumbericIntervalGrpBy(boolean valueChangedInterval, boolean increasedInterval, String interval,
            boolean groupingToOthers, String othersGroupingName) {
        this.valueChangedInterval = valueChangedInterval;
        this.increasedInterval = increasedInterval;
        this.interval = interval;
        this.groupingToOthers = groupingToOthers;
        this.othersGroupingName = othersGroupingName;
    }

    public String getInterval() {
        return interval;
    }

    public String getOthersGroupingName() {
        return othersGroupingName;
    }

    public boolean isGroupingToOthers() {
        return groupingToOthers;
    }

    public boolean isIncreasedInterval() {
        return increasedInterval;
    }

    public boolean isValueChangedInterval() {
        return valueChangedInterval;
    }
}
