// Stand-in for the report engine's unit helper; the engine is not part of this project.
package util;

public class Unit
{
    // The resolution set (-1 the screen's) and the resolution in use, in dots per inch.
    protected static int defRes = -1;
    protected static int resolution = 96;

    public static int inchToPixel(float inch, int dpi)
    {
        return Math.round(inch * dpi);
    }
}
