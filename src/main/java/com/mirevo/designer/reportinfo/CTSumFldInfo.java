/*
 * Describes a summary field of a cross tab: the field it aggregates, the aggregate function name
 * and an optional label. equals matches on field name, and compare reports whether the function or
 * label differs for the same field.
 */
package com.mirevo.designer.reportinfo;

public class CTSumFldInfo {
    public String relativeField; 
    public String aggFunc;
    public String label;
	
    /**
     * Leaves label null.
     */
    public CTSumFldInfo(String relativeField, String aggFunc) {
        this.relativeField = relativeField;
        this.aggFunc = aggFunc;
    }
	
    public CTSumFldInfo(String relativeField, String aggFunc, String label) {
        this.relativeField = relativeField;
        this.aggFunc = aggFunc;
        this.label = label;
    }
	
    public boolean equals(Object o) {
        boolean result = false;
		
        // CTSpecialFldInfo instances are excluded, so a special field never matches a plain one.
        if (o instanceof CTSumFldInfo && !(o instanceof CTSpecialFldInfo)) {
            CTSumFldInfo info = (CTSumFldInfo)o;
            result = relativeField.equalsIgnoreCase(info.relativeField);
        }
        return result;
    }
	
    // 0: No change
    // 1: Aggregate function or label changed
    // -1: Inconsistent
    public int compare(CTSumFldInfo info) {
        int result = -1;
        if (info.relativeField.equalsIgnoreCase(relativeField)) {
            result = 0;
            // The function is compared case-insensitively and the label case-sensitively. If the
            // other label is null, the result is 1 even when this label is also null.
            if (!info.aggFunc.equalsIgnoreCase(aggFunc) || info.label == null || !info.label.equals(label))
                result = 1;
        }
        return result;
    }
	
    public CTSumFldInfo duplicate() {
        return new CTSumFldInfo(relativeField, aggFunc, label);
    }
	
    public String toString() {
        return "CTSumFldInfo[" + aggFunc + ", " + relativeField + "," + label + "]";
    }
	
}
