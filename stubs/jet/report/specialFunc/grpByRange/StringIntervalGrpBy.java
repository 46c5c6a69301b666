// Stand-in for the report engine's special functions; the engine is not part of this project.
package jet.report.specialFunc.grpByRange;

import jet.report.specialFunc.SpecialFunction;

public class StringIntervalGrpBy extends SpecialFunction {
    private String interval;
    private boolean groupingToOthers;
    private String othersGroupingName;
    private int startLineType;
    private boolean caseSensitive;
    private int formatOfGrpName;

    public StringIntervalGrpBy(String interval, boolean groupingToOthers, String othersGroupingName, int startLineType,
            boolean caseSensitive, int formatOfGrpName) {
        this.interval = interval;
        this.groupingToOthers = groupingToOthers;
        this.othersGroupingName = othersGroupingName;
        this.startLineType = startLineType;
        this.caseSensitive = caseSensitive;
        this.formatOfGrpName = formatOfGrpName;
    }

    public boolean getCaseSensitive() {
        return caseSensitive;
    }

    public int getFormatOfGrpName() {
        return formatOfGrpName;
    }

    public String getInterval() {
        return interval;
    }

    public String getOthersGroupingName() {
        return othersGroupingName;
    }

    public int getStartLineType() {
        return startLineType;
    }

    public boolean isGroupingToOthers() {
        return groupingToOthers;
    }
}
