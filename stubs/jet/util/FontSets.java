// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

public class FontSets
{
    public static String[] getAllFonts()
    {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    }

    public static Font getFont(String name, int style, float size)
    {
        return new Font(name, style, 1).deriveFont(size);
    }

    public static void unloadAllFonts()
    {
    }
}
