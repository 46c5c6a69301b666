// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

import java.awt.Container;

public class AwtTreeIterater
{
    // Drops every child component under the given container.
    public static void clearAwtTree(Container root)
    {
        root.removeAll();
    }
}
