/*
 * Holds an item that can be picked in a dialog: a display name, an input name, a resource name and
 * an integer type code. toString returns the display name, so lists and combo boxes show it.
 * Equality ignores case and uses only the input name, against another VObject or a plain String.
 * Sorting compares display names, also ignoring case.
 */
package com.mirevo.designer.ui.dialogs.conditionformat;

@SuppressWarnings("rawtypes")
public class VObject implements Comparable {

    public static final int SUMMARY = 1;

    public static final int DBFILED = 2;

    public static final int FORMULA = 3;

    public static final int BL_DEDAIL = 4;

    public static final int BL_DIMENSION = 5;

    public static final int BL_MEASURE = 6;

    public static final int PARAMETER = 7;

    public static final int CTHdDBField = 8;

    public static final int CTAggField = 9;

    public static final int SPECAILFIELD = 11;

    public static final int BL_FLYFORMULA = 12;

    public static final int BL_FLYMEASURE = 13;

    public static final int CHART_AVERAGE_CONSTANT_VALUE = 14;

    public static final int CHART_AVERAGE_FIELD_VALUE = 15;

    public static final int QUERY = 16;

    public static final int BC = 17;

    public static final int RC = 18;

    public static final int BV = 19;

    protected String displayName;

    protected String inputName;

    protected String resourceName;

    private int type;

    public VObject(String displayName, String inputName, String resourceName, int type) {

        this.displayName = displayName;
        this.inputName = inputName;
        this.resourceName = resourceName;
        this.type = type;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getInputName() {
        return inputName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String toString() {
        return displayName;
    }

    public int getType() {
        return type;
    }

    public boolean equals(Object object) {

        // A String argument is matched directly, so "ABC" equals a VObject whose input name is
        // "abc".
        if (object instanceof String) {
            return ((String) object).equalsIgnoreCase(inputName);
        }

        if (object instanceof VObject) {
            return ((VObject) object).getInputName().equalsIgnoreCase(inputName);
        }

        return (this == object);
    }

    @Override
    public int hashCode() {
        // Each character is converted to upper case and then to lower case, so input names that
        // differ only in case get the same hash, which keeps hashCode consistent with the
        // case-insensitive equals. A null input name hashes to 0.
        int h = 0;
        if (inputName != null) {
            for (int i = 0; i < inputName.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(inputName.charAt(i)));
            }
        }
        return h;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(Object o) {

        if (o instanceof VObject) {

            return displayName.compareToIgnoreCase(((VObject) o).getDisplayName());
        } else {
            // Any object that is not a VObject, including null, compares as smaller than this one.
            return -1;
        }

    }
}
