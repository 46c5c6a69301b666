// Stand-in for the report engine's page layout model; the engine is not part of this project.
package jet.lc;

import java.awt.Color;

public interface LCTitleBar
{
    public Color getBackground();

    public int getBarHeightInUnit();

    public String getFontFace();

    public int getFontSize();

    public int getFontStyle();
}
