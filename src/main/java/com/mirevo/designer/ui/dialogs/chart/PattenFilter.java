/*
 * Holds one data-filter rule as an action code plus a pattern of the form {n}:{m}->target, and
 * reads the two numbers and the target back out of the pattern. The action code is shifted by one
 * for motion charts: the first constructor adds 1 to codes of 2 and above, and getAction and
 * export add 1 when the filter is a ChartMotionFilter.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.data.ChartDataFilter;

import com.mirevo.designer.ui.viewers.frame.PropertySheetAction;
import com.mirevo.util.JWLog;

public class PattenFilter {
    private int action;
    private String pattern;
    private ChartDataFilter dataFilter;

    public PattenFilter(ChartDataFilter df, int action, String pattern, boolean isMotionChart) {
        this.action = action;
        if (isMotionChart && action >= 2) {
            this.action++;
        }
        this.pattern = pattern;
        this.dataFilter = df;
    }

    public PattenFilter(ChartDataFilter df, Object obj, boolean isMotionChart) {
        Object[] arr = (Object[]) obj;
        action = ((Integer) arr[0]).intValue();
        pattern = (String) arr[1];
        this.dataFilter = df;
    }

    public Object[] export() {
        Object[] obj = new Object[2];
        int tmp = action;
        if (dataFilter instanceof PropertySheetAction.ChartMotionFilter) {
            tmp = action + 1;
        }
        obj[0] = new Integer(tmp);
        obj[1] = pattern;
        return obj;
    }

    public int getArgNum1() {
        // For {3}:{7}->abc this reads the text from index 1 up to the first }, giving 3; a missing
        // }, a null pattern or non-numeric text lands in the catch, which returns 0.
        int beginPoint = pattern.indexOf('}');
        String strNum = pattern.substring(1, beginPoint);
        try {
            return Integer.parseInt(strNum);
        }
        catch (Exception e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            return 0;
        }
    }

    public int getArgNum2() {
        // Takes the text between }:{ and }->, which is 7 in the example above; here a bad pattern
        // throws instead of returning 0.
        int beginPoint = pattern.indexOf("}:{") + 3;
        int endPoint = pattern.indexOf("}->");
        String strNum = pattern.substring(beginPoint, endPoint);
        return Integer.parseInt(strNum);
    }

    public String getMapTo() {
        if (pattern == null) {
            return null;
        }
        // Returns everything after }->, which is abc in the example; without }-> indexOf gives -1,
        // so the result starts at index 2.
        int beginPoint = pattern.indexOf("}->") + 3;
        int endPoint = pattern.length();
        return pattern.substring(beginPoint, endPoint);
    }

    public String getFixString() {
        if (pattern == null) {
            return null;
        }
        return pattern;
    }

    public int getAction() {
        int tmp = action;
        if (dataFilter instanceof PropertySheetAction.ChartMotionFilter) {
            tmp = action + 1;
        }
        return tmp;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String str) {
        pattern = str;
    }
}
