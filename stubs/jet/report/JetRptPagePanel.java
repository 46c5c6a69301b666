// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;

public class JetRptPagePanel extends JetRptSectionObject {
    public JetUnitNumber bottommargin = new JetUnitNumber(this, "Bottommargin");
    public JetUnitNumber leftmargin = new JetUnitNumber(this, "Leftmargin");
    public JetEnumeration pageOrient = new JetEnumeration(this, "PageOrient");
    public JetEnumeration pageType = new JetEnumeration(this, "PageType");
    public JetUnitNumber rightmargin = new JetUnitNumber(this, "Rightmargin");
    public JetUnitNumber topmargin = new JetUnitNumber(this, "Topmargin");

    public Vector getHeaders() {
        return childrenOf(JetRptPageHeaderPanel.class);
    }

    public Vector getFooters() {
        return childrenOf(JetRptPageFooterPanel.class);
    }

    public java.awt.Dimension getSize() {
        return new java.awt.Dimension(width.get(), height.get());
    }

    public int getPageWidth() {
        return 0;
    }
}
