// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

/**
 * The built-in chart types, as the designer's code names them. A type code is the main type
 * (bits 0-7: 0 bar, 1 bench, 2 line, 3 area, 4 pie, 5 radar, 6 gauge, 7 surface, 8 scatter,
 * 9 bubble, 10 stock, 11 bullet), its sub-type (bits 8-11) and its effect (bits 12-15, 4096 for
 * 3-D); scatter codes carry 65536 as well. BUILTINTYPES lists the sub-types of each main type in
 * the order of the designer's format dialogs: e.g. bar 512, 0, 256 (the 2-D bar dialog's
 * clustered, stacked and percent) then 4608, 4096, 4352, 4864 (the 3-D bar dialog's), line 770,
 * 2, 258 (the 2-D line dialog's) then the 3-D line.
 */
public class ChartTypeInfo {
    public static final int[][] BUILTINTYPES = {
        {512, 0, 256, 4608, 4096, 4352, 4864},
        {513, 1, 257, 4609, 4097, 4353, 4865},
        {770, 2, 258, 4866},
        {771, 3, 259, 4867, 4099, 4355},
        {4, 260},
        {5},
        {6, 262, 518},
        {4103},
        {65544, 65800, 66056},
        {9},
        {10, 266, 522},
        {11}
    };

    /**
     * The main and sub-type index of a type code in BUILTINTYPES, or {-1, -1}.
     */
    public static int[] getIndexOfBuildInTypes(int intMappingName) {
        for (int i = 0; i < BUILTINTYPES.length; i++)
            for (int j = 0; j < BUILTINTYPES[i].length; j++)
                if (BUILTINTYPES[i][j] == intMappingName)
                    return new int[] {i, j};
        return new int[] {-1, -1};
    }

    public static int getPrimType(int chartType) {
        return chartType & 0xFF;
    }

    public static int getSubType(int intMappingName) {
        return intMappingName & 0xF00;
    }

    public static int getEffect(int chartType) {
        return chartType & 0xF000;
    }
}
