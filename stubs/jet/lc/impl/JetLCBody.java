// Stand-in for the report engine's page layout model; the engine is not part of this project.
package jet.lc.impl;

import java.awt.Color;
import jet.controls.JetObject;
import jet.lc.LCBody;

public class JetLCBody extends JetObject implements LCBody
{
    private Color background;
    private int[] paddings = new int[4];
    private int[] margins = new int[4];

    public Color getBackground()
    {
        return background;
    }

    public int[] getPaddingsInUnit()
    {
        return paddings;
    }

    public int[] getMarginsInUnit()
    {
        return margins;
    }
}
