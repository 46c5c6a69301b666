// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

public class ChartTypeInfo {
    public static final int[][] BUILTINTYPES = new int[0][];

    public static int[] getIndexOfBuildInTypes(int intMappingName) {
        return new int[0];
    }

    public static int getPrimType(int chartType) {
        return 0;
    }

    public static int getSubType(int intMappingName) {
        return 0;
    }

    public static int getEffect(int chartType) {
        return 0;
    }
}
