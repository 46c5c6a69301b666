// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart3d;

public class ChartMatrix {
    private double[][] matrix = new double[0][];

    public static double[] getAngle(ChartMatrix matrix) {
        return new double[0];
    }

    public float[] getMatrix() {
        return new float[0];
    }

    public ChartMatrix mul(ChartMatrix deltaMatrix) {
        return null;
    }

    public void unit() {
    }

    public void xrot(float signedAngle) {
    }

    public void yrot(float angleY) {
    }

    public void zrot(float angleZ) {
    }

    public void _xrot(float angleX) {
    }
}
