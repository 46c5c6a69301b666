// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

public class ChartTypeInfo {
    public static final int[][] BUILTINTYPES = new int[0][];

    public int[] getIndexOfBuildInTypes(int intMappingName) {
        return new int[0];
    }

    public int getPrimType(int chartType) {
        return 0;
    }

    public int getSubType(int intMappingName) {
        return 0;
    }

    public int getEffect(int value) {
        return 0;
    }
}
