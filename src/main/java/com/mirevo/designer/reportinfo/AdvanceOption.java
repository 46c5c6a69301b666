/*
 * Holds the settings of an advanced sort: a top-N limit with an option to keep the remaining rows
 * under a label, a parameter-driven top-N, and an ordered list of sort options. clone gives an
 * independent copy, and equals compares the main settings and then the sort list item by item.
 */
package com.mirevo.designer.reportinfo;

import java.util.Vector;

public class AdvanceOption implements Cloneable {
    public boolean needTopN = false;
    public int topN = -1;
    public boolean keepOther;
    public String otherName = "Others";
    public boolean useParameterforTopN = false;
    public String parameterNameforTopN = "";
    
    /**
     * Every element must be a SortOption, because clone casts each one; any other element type
     * would throw ClassCastException there.
     */
    private Vector sortOptions = new Vector();

    public Vector getSortOptions() {
        return this.sortOptions;
    }

    /**
     * Stores the caller's Vector itself, so later changes the caller makes to it show up here too.
     */
    public void setSortOptions(Vector sortOptions) {
        this.sortOptions = sortOptions;
    }
    
    /**
     * clone copies sort options one by one, so the copy's list can change without touching this
     * one. useParameterforTopN and parameterNameforTopN are copied as well.
     */
    public Object clone() {
        AdvanceOption destOption = new AdvanceOption();
        destOption.needTopN = this.needTopN;
        destOption.topN = this.topN;
        destOption.keepOther = this.keepOther;
        destOption.otherName = this.otherName;
        destOption.useParameterforTopN = this.useParameterforTopN;
        destOption.parameterNameforTopN = this.parameterNameforTopN;
        int cnt = sortOptions.size();
        // With an empty list the copy keeps the fresh empty Vector made by its own field
        // initializer, so the copy never shares this list.
        if (cnt > 0) {
            Vector vec = new Vector(cnt);
            for (int i = 0; i < cnt; ++i) {
                SortOption o = (SortOption) sortOptions.elementAt(i);
                vec.addElement(o.clone());
            }
            destOption.setSortOptions(vec);
        }
        return destOption;
    }

    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof AdvanceOption) {
            AdvanceOption option = (AdvanceOption) o;
            // useParameterforTopN and parameterNameforTopN are not compared. otherName on this
            // side must be non-null because equals is called on it.
            result = needTopN == option.needTopN && topN == option.topN && keepOther == option.keepOther && otherName.equals(option.otherName);
            if (!result) {
                return result;
            }
            Vector otherSorts = option.getSortOptions();
            int cnt = sortOptions.size();
            // Lists must have the same size and match pairwise in order, so the same options in a
            // different order are unequal; the loop stops at the first mismatch.
            result = cnt == otherSorts.size();
            for (int i = 0; result && i < cnt; ++i) {
                Object sort1 = sortOptions.elementAt(i);
                Object sort2 = otherSorts.elementAt(i);
                result = sort1.equals(sort2);
            }
        }
        return result;
    }
}
