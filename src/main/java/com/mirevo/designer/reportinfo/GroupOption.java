/*
 * A sort option used as a grouping key, with one of several grouping modes. The modes are a
 * special-function code, an advanced sort (AdvanceOption) or a specified grouping
 * (SpecifiedOption), plus a style and branch name. The setters keep the modes consistent: a
 * specified option excludes both others, while a special function may sit alongside an advanced
 * sort. equals, clone and toString test the specified mode before the advanced one.
 */
package com.mirevo.designer.reportinfo;

import com.mirevo.designer.reportinfo.styleinfo.Style;

import java.util.Vector;

import jet.formula.Functions;

public class GroupOption extends SortOption {
    private boolean append = false;
    private int specialFunction = -1;

    private AdvanceOption advanceSortOption = null;

    private SpecifiedOption specifiedOption = null;
    private Style style ;
    public String branchName = null;
    

    public GroupOption(String sortBy, int sortOrder) {
        this(sortBy,sortOrder,null);
    }
    
    public GroupOption(String sortBy, int sortOrder,Style style) {
        super(sortBy, sortOrder);        
        this.style = style;
    }
    public GroupOption(String sortBy, int sortOrder,Style style,String branchName) {
        super(sortBy, sortOrder);        
        this.style = style;
        this.branchName = branchName;
    }

    public int getSpecialFunction() {
        return this.specialFunction;
    }

    /**
     * Setting a function while specified clears the specified option (and the advanced one)
     * through reset.
     */
    public void setSpecialFunction(int specialFunction) {
        if (this.isSpecified()) {
            this.reset();
        }

        this.specialFunction = specialFunction;
    }

    public boolean isAdvanced() {
        return this.advanceSortOption != null;
    }

    public AdvanceOption getAdvanceSortOption() {
        return this.advanceSortOption;
    }

    /**
     * If a specified option is present, reset removes it and the special function before the
     * advanced option is stored.
     */
    public void setAdvanceSortOption(AdvanceOption advanceSortOption) {
        if (this.isSpecified()) {
            this.reset();
        }

        this.advanceSortOption = advanceSortOption;
    }

    public boolean isSpecified() {
        return this.specifiedOption != null;
    }

    public SpecifiedOption getSpecifiedOption() {
        return this.specifiedOption;
    }

    /**
     * Resets only when not yet specified, clearing the function and advanced option; replacing one
     * specified option with another keeps nothing else to clear.
     */
    public void setSpecifiedOption(SpecifiedOption specifiedOption) {
        if (!this.isSpecified()) {
            this.reset();
        }

        this.specifiedOption = specifiedOption;
    }

    public void reset() {
        this.specialFunction = -1;
        this.advanceSortOption = null;
        this.specifiedOption = null;
    }

    public boolean equals(Object object) {
        boolean result = false;

        if (object != null && object instanceof GroupOption) {
            GroupOption columnOption = (GroupOption) object;
            // Style and branchName are not compared; sortBy must be non-null on this side.
            result = this.sortBy.equals(columnOption.sortBy) && this.sortOrder == columnOption.sortOrder && this.specialFunction == columnOption.getSpecialFunction() && this.isSpecified() == columnOption.isSpecified() && this.isAdvanced() == columnOption.isAdvanced();
            if (result) {
                if (this.isSpecified()) {
                    result = this.specifiedOption.equals(columnOption.getSpecifiedOption());
                } else if (this.isAdvanced()) {
                    result = this.advanceSortOption.equals(columnOption.getAdvanceSortOption());
                }
            }
        }

        return result;
    }

    public Object clone() {
        GroupOption option = new GroupOption(this.sortBy, this.sortOrder,this.style);
        // The function must be set before the specified option: in the other order,
        // setSpecialFunction would reset and drop the freshly set specified option.
        option.setSpecialFunction(this.specialFunction);
        if (this.isSpecified()) {
            option.setSpecifiedOption((SpecifiedOption) this.specifiedOption.clone());
        } else if (this.isAdvanced()) {
            option.setAdvanceSortOption((AdvanceOption) this.advanceSortOption.clone());
        }
        // The style reference is shared with the copy; the branch name is copied as the same
        // String.
        option.branchName = branchName;
        
        return option;
    }

    public String toString() {
        String str = "GroupOption[" + "GroupBy:" + this.sortBy + ", Order:" + Functions.getSpecFuncName(this.specialFunction);
        if (this.isSpecified()) {
            str += "\n  " + this.specifiedOption;
        } else if (this.isAdvanced()) {
            Vector options = this.advanceSortOption.getSortOptions();
            for (int i = 0; i < options.size(); ++i) {
                str += "\n  " + options.elementAt(i);
            }
            if (this.advanceSortOption.needTopN) {
                str +=  "\n  " + "useParameterforTopN:" + advanceSortOption.useParameterforTopN
                +" parameterNameforTopN:" + advanceSortOption.parameterNameforTopN 
                + " TopN:" + this.advanceSortOption.topN;
            }
            if (this.advanceSortOption.keepOther) {
                str += "\n Other:" + this.advanceSortOption.otherName;
            }
        } else if (branchName != null)
            str += "\n BranchName:" + branchName;
        return str += "]";
    }

    public void setStyle(Style style) {
        this.style = style;
    }  

    public Style getStyle() {
        return style;
    }
    public void setBranchName(String name) {
        this.branchName= name;
    }
    public String getBranchName() {
        return branchName;
    }
    
}
