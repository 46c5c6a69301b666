/*
 * Extends a summary field with integer settings for a special calculation (type, breakBy, refer,
 * function, isX, referIndex). Equality rests only on the relative field name, and compare merges
 * the base class's change code with a check of these extra settings.
 */
package com.mirevo.designer.reportinfo;

public class CTSpecialFldInfo extends CTSumFldInfo {
	
    public int type;
    public int breakBy;
    public int refer;
    public int function;
    public boolean isX;
    public int referIndex;
	
    public CTSpecialFldInfo(String relativeField, String aggFunc, String label, int type, int breakBy, int refer, int function, boolean isX, int referIndex) {
        super(relativeField, aggFunc, label);
        this.type = type;
        this.breakBy = breakBy;
        this.refer = refer;
        this.function = function;
        this.isX = isX;
        this.referIndex = referIndex;		
    }
	
    public boolean equals(Object o) {
        boolean result = false;
		
        // Only another CTSpecialFldInfo can be equal. Together with the base class excluding this
        // type, a plain summary field and a special one never compare equal in either direction.
        if (o instanceof CTSpecialFldInfo) {
            CTSpecialFldInfo info = (CTSpecialFldInfo)o;
            result = relativeField.equalsIgnoreCase(info.relativeField);
        }
        return result;
    }
	
    // -1: Inconsistent
    // 0: No change
    // 1: Special settings changed
    // 2: Special settings and aggregate function or label changed
    // 3: Aggregate function or label changed
    public int compare(CTSumFldInfo sinfo) {
        // The argument must be a CTSpecialFldInfo, or this cast throws ClassCastException.
        CTSpecialFldInfo info = (CTSpecialFldInfo)sinfo;
        int result = super.compare(info);
        int changed = 0;
		
        if (info.type != type || info.breakBy != breakBy || info.refer != refer || info.function != function || info.isX != isX || info.referIndex != referIndex)
            changed = 1;
        // Combining the codes: a base of -1 always gives -1. A base of 1 gives 2 if the special
        // settings also changed, else 3. A base of 0 leaves 1 or 0 from the special check.
        if (result < 0)
            changed = result;
        else if (result > 0)
            if (changed == 1)
                changed = 2;
            else
                changed = 3;
        return changed;
    }
	
    /**
     * Keeps the subclass type, so callers holding a CTSumFldInfo still get a special copy.
     */
    public CTSumFldInfo duplicate() {
        return new CTSpecialFldInfo(relativeField, aggFunc, label, type, breakBy, refer, function, isX, referIndex);
    }
	
    public String toString() {
        return "CTSpecialFldInfo[" + aggFunc + ", " + relativeField + "," + label + "," + type + ", " + breakBy + "," + refer + "," + function + ", " + isX + "," + referIndex + "]";
    }
}
