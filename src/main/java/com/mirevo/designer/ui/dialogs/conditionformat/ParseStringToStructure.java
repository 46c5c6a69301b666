/*
 * Pulls the text inside the first three bracket pairs of a field name, so "[r][c][s]" gives {"r",
 * "c", "s"}, and text between the pairs is skipped.
 */
package com.mirevo.designer.ui.dialogs.conditionformat;

public class ParseStringToStructure {

    public final static int ROW = 0;
    public final static int COL = 1;
    public final static int AGG = 2;
    public final static String Tag1 = "[";
    public final static String Tag2 = "]";
    /**
     * One static array is shared and returned by every call, so each call overwrites the result of
     * the previous one.
     */
    private static String[] structureInfo = new String[3];

    public static String[] getStructureInfo(String fiedName) {

        int index1 = fiedName.indexOf(Tag1);
        int index2 = fiedName.indexOf(Tag2);
        // Without a "[" ... "]" pair, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        structureInfo[0] = fiedName.substring(index1 + 1, index2);

        String temStr = fiedName.substring(index2 + 1);
        index1 = temStr.indexOf(Tag1);
        index2 = temStr.indexOf(Tag2);
        structureInfo[1] = temStr.substring(index1 + 1, index2);

        temStr = temStr.substring(index2 + 1);
        index1 = temStr.indexOf(Tag1);
        index2 = temStr.indexOf(Tag2);
        structureInfo[2] = temStr.substring(index1 + 1, index2);

        return structureInfo;
    }
}
