// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.io.*;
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

    {
        addFillProperties();
    }

    /**
     * The kind of fill and its styles, as the designer writes them (PropertyTools.covertFillPattern).
     * Kept in the object's properties only, so the objects saved before they were added still load;
     * these get them when read.
     */
    private void addFillProperties() {
        new JetEnumeration(this, "BackgroundType");
        new JetEnumeration(this, "BGImgLayout");
        new JetEnumeration(this, "BGGradientStyle");
        new JetEnumeration(this, "BGTextureStyle");
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (nameToProperty("BackgroundType") == null)
            addFillProperties();
    }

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
        return fill("BackgroundType");
    }

    public int getBgImageLayout() {
        return fill("BGImgLayout");
    }

    public JetString getBgImageProperty() {
        return bgImageProp;
    }

    public int getGradientStyle() {
        return fill("BGGradientStyle");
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
        return fill("BGTextureStyle");
    }

    private int fill(String name) {
        return ((JetEnumeration) nameToProperty(name)).intValue();
    }
}
