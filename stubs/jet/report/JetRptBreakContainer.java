// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;

/** A container of the report's flow (report, body, page, banded object, group, section): its parts and its background. */
public class JetRptBreakContainer extends JetRptQueryComponent {
    private JetNumber backgroundTranpercentProp = new JetNumber(this, "BackgroundTranpercent");
    private JetString bgImageProp = new JetString(this, "BgImage");
    private JetColor textureBackgroundProp = new JetColor(this, "TextureBackground");
    private JetColor textureForegroundProp = new JetColor(this, "TextureForeground");
    private JetDoubleNumber[] backgroundImageSection = { new JetDoubleNumber(this, "BackgroundImageSectionX"),
            new JetDoubleNumber(this, "BackgroundImageSectionY") };
    private JetColor[] gradientColors = { new JetColor(this, "GradientColor1"), new JetColor(this, "GradientColor2") };
    private JetDoubleNumber[] gradientPositions = { new JetDoubleNumber(this, "GradientPosition1"),
            new JetDoubleNumber(this, "GradientPosition2") };

    public JetRptBreakContainer nextBreakContainer() {
        return null;
    }

    public Vector getSections() {
        return childrenOf(JetRptSection.class);
    }

    public Vector getGroupPanels() {
        return childrenOf(JetRptGroupPanel.class);
    }

    public JetRptPagePanel getPage() {
        return (JetRptPagePanel) childOf(JetRptPagePanel.class, null);
    }

    public JetDoubleNumber[] getBackgroundImageSection() {
        return backgroundImageSection;
    }

    public JetNumber getBackgroundTranpercentProperty() {
        return backgroundTranpercentProp;
    }

    public int getBackgroundType() {
        return 0;
    }

    public int getBgImageLayout() {
        return 0;
    }

    public JetString getBgImageProperty() {
        return bgImageProp;
    }

    public int getGradientStyle() {
        return 0;
    }

    public JetColor[] getGrandientColorProperties() {
        return gradientColors;
    }

    public JetDoubleNumber[] getGrandientPosProperties() {
        return gradientPositions;
    }

    public JetColor getTextureBackgroundProperty() {
        return textureBackgroundProp;
    }

    public JetColor getTextureForegroundProperty() {
        return textureForegroundProp;
    }

    public int getTextureStyle() {
        return 0;
    }
}
