// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import guitools.toolkit.Unit;
import jet.controls.*;

public class JetRptPagePanel extends JetRptBreakContainer {
    public JetUnitNumber bottommargin = new JetUnitNumber(this, "BottomMargin");
    public JetUnitNumber leftmargin = new JetUnitNumber(this, "LeftMargin");
    public JetEnumeration pageOrient = new JetEnumeration(this, "Orientation");
    public JetEnumeration pageType = new JetEnumeration(this, "PageType");
    public JetUnitNumber rightmargin = new JetUnitNumber(this, "RightMargin");
    public JetUnitNumber topmargin = new JetUnitNumber(this, "TopMargin");

    /** The paper and orientation names, each standing for its index. */
    public JetRptPagePanel() {
        String[] papers = Unit.getPaperNames();
        for (int i = 0; i < papers.length; i++)
            pageType.add(papers[i], Integer.valueOf(i));
        for (int i = 0; i < 2; i++)
            pageOrient.add(Unit.getOrientName(i), Integer.valueOf(i));
    }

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
