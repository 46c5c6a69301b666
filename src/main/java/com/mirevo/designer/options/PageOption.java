package com.mirevo.designer.options;

/**
 * The page options: the measuring unit, its fraction digits, the default page and the page of the
 * report at hand (null when the default page applies).
 */
public class PageOption {

    /** The unit type: 0 inch, 1 centimeter. */
    public int unit = 0;

    /** The number of fraction digits shown for values in the unit. */
    public int fraction = 2;

    /** The page of the report at hand, or null. */
    public PageInfo pageInfo = null;

    /** The page of new reports. */
    public PageInfo defPageInfo = new PageInfo();

    /**
     * No range check: values other than 0 and 1 are stored as given.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * Not checked either, so a negative count is stored as given.
     */
    public void setFraction(int fraction) {
        this.fraction = fraction;
    }
}
