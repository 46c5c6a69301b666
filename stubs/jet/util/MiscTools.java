// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

import guitools.swing.toolkit.ColorManager;
import java.awt.Color;

public class MiscTools
{
    public static String mapColorToString(Color color)
    {
        return ColorManager.mapColorToString(color);
    }
}
