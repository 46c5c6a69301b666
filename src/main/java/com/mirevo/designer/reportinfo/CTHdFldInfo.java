/*
 * Describes one header field of a cross tab: field name, whether it sits on the X axis, sort
 * order, background colour and title. equals decides identity by axis and case-insensitive field
 * name. compare then reports whether an identical field's sort order or colour differs.
 */
package com.mirevo.designer.reportinfo;

import java.awt.Color;

public class CTHdFldInfo {
    public final static int ASCENDING = 0 ;
    public final static int DESCENDING = 1 ;
	
    public String fldname;
    public int sortOrder = ASCENDING;
    public boolean isXheader; //True when the field located in X
    public Color bgColor = null;
    public String title = "";
	
    public CTHdFldInfo(String fldname, boolean isXheader) {
        this.fldname = fldname;
        this.isXheader = isXheader;
    }

    public CTHdFldInfo(String fldname, boolean isXheader,String title) {
        this(fldname, isXheader);
        this.title = title;
    }

    public CTHdFldInfo(String fldname, boolean isXheader, Color bgColor) {
        this(fldname, isXheader);
        this.bgColor = bgColor;
    }
	
	public CTHdFldInfo(String fldname, boolean isXheader, Color bgColor, int sortOrder) {
        this(fldname, isXheader, bgColor);
        this.sortOrder = sortOrder;
	}
	
    public boolean equals(Object o) {
        boolean result = false;
		
        if (o instanceof CTHdFldInfo) {
            CTHdFldInfo info = (CTHdFldInfo)o;
            // Only the axis and the name (case-insensitive) count here; sortOrder, bgColor and
            // title are ignored. fldname must be non-null.
            result = isXheader == info.isXheader && fldname.equalsIgnoreCase(info.fldname);
        }
        return result;
    }
	
    // -1: Different field
    // 0: No change
    // 1: Changed
    public int compare(CTHdFldInfo info) {
        // Example: for the same field with the same sort order, if one colour is null and the
        // other red, the result is 1; if both are null it is 0. The title is never considered.
        int result = -1;
        if (equals(info)) {
            result = 0;
            if (info.sortOrder != sortOrder)
                result= 1;
            else if (info.bgColor != null && bgColor != null)
                result = info.bgColor.equals(bgColor) ? 0 : 1;
            else if (!(info.bgColor == null && bgColor == null))
                result = 1;
        }
        return result;
    }
	
    /**
     * The title is not copied, so the duplicate gets the default "".
     */
    public CTHdFldInfo duplicate() {
        CTHdFldInfo info = new CTHdFldInfo(fldname, isXheader);
        info.bgColor = bgColor;
        info.sortOrder = sortOrder;
        return info;
    }
	
    public String toString() {
        String className = getClass().getName();
			
        return  className + ",Field:" + fldname + ", Sort:" + ", isXheader:" + isXheader + ", Color:" + bgColor;
    }
	
}
