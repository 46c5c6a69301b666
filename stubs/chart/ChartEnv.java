// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

public class ChartEnv {
    public static final String[] ICON_ALIGNMENT = new String[0];
    public static final String[] ICON_STYLE = new String[0];
    public static final String[] Line_NODE_STYLE = new String[0];
    public static final String[] TEXT_ALIGNMENT = new String[0];
}
