// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.reportset.*;
import jet.ireport.*;

public class JetRptSectionObject extends JetRptBreakContainer {
    public JetString branchName = new JetString(this, "BranchName");
    private JetNumber backgroundTranpercentProp = new JetNumber(this, "BackgroundTranpercent");
    private JetString bgImageProp = new JetString(this, "BgImage");
    private JetColor textureBackgroundProp = new JetColor(this, "TextureBackground");
    private JetColor textureForegroundProp = new JetColor(this, "TextureForeground");

    public Vector getSections() {
        return childrenOf(JetRptSection.class);
    }

    public Vector getGroupPanels() {
        return childrenOf(JetRptGroupPanel.class);
    }

    public JetRptPagePanel getPage() {
        return (JetRptPagePanel) childOf(JetRptPagePanel.class, null);
    }

    public Object getBackgroundImageSection() {
        return null;
    }

    public JetNumber getBackgroundTranpercentProperty() {
        return backgroundTranpercentProp;
    }

    public Object getBackgroundType() {
        return null;
    }

    public int getBgImageLayout() {
        return 0;
    }

    public JetString getBgImageProperty() {
        return bgImageProp;
    }

    public Object getGradientStyle() {
        return null;
    }

    public Object getGrandientColorProperties() {
        return null;
    }

    public Object getGrandientPosProperties() {
        return null;
    }

    public JetRptSectionColumnInfo getSectionColumnInfo() {
        return null;
    }

    public JetColor getTextureBackgroundProperty() {
        return textureBackgroundProp;
    }

    public JetColor getTextureForegroundProperty() {
        return textureForegroundProp;
    }

    public Object getTextureStyle() {
        return null;
    }
}
