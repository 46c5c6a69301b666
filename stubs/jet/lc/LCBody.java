// Stand-in for the report engine's page layout model; the engine is not part of this project.
package jet.lc;

import java.awt.Color;
import java.util.Vector;

public interface LCBody
{
    public Vector getChildren();

    public Color getBackground();

    public int[] getPaddingsInUnit();

    public int[] getMarginsInUnit();
}
