// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import chart.graphics.ChartIcon;

/**
 * The renderer's choice lists, by code. The designer stores an icon style past the built-in icons
 * as "No Icon", and line node style 9 as no node; its 7, 8, 10 and 11 are line-shaped.
 */
public class ChartEnv {
    public static final String[] ICON_ALIGNMENT = {"TopLeft", "TopCenter", "TopRight", "CenterLeft",
        "CenterRight", "BottomLeft", "BottomCenter", "BottomRight"};
    public static final String[] ICON_STYLE = new String[ChartIcon.BUILTINICON.length + 1];
    public static final String[] Line_NODE_STYLE = {"Node 1", "Node 2", "Node 3", "Node 4", "Node 5",
        "Node 6", "Node 7", "Line 1", "Line 2", "None", "Line 3", "Line 4"};
    public static final String[] TEXT_ALIGNMENT = {"TopLeft", "TopCenter", "TopRight", "CenterLeft",
        "CenterCenter", "CenterRight", "BottomLeft", "BottomCenter", "BottomRight"};

    static {
        System.arraycopy(ChartIcon.BUILTINICON, 0, ICON_STYLE, 0, ChartIcon.BUILTINICON.length);
        ICON_STYLE[ChartIcon.BUILTINICON.length] = "No Icon";
    }
}
