// Stand-in for the report engine's report set and data set model; the engine is not part of this project.
package jet.reportset;

import java.util.*;

import jet.controls.*;
import jet.report.*;
import jet.ireport.*;

public class JetRptReport extends JetRptReportPanel implements IReport, IRptBody {
    public JetColor background = new JetColor(this, "Background");
    public JetBoolean columned = new JetBoolean(this, "Columned");
    public JetString pageMode = new JetString(this, "PageMode");
    public JetBoolean portletReport = new JetBoolean(this, "PortletReport");
    public JetString stlGroup = new JetString(this, "StlGroup");
    public JetString stlGrpOfExcel = new JetString(this, "StlGrpOfExcel");
    public JetString stlGrpOfFax = new JetString(this, "StlGrpOfFax");
    public JetString stlGrpOfHTML = new JetString(this, "StlGrpOfHTML");
    public JetString stlGrpOfPDF = new JetString(this, "StlGrpOfPDF");
    public JetString stlGrpOfPS = new JetString(this, "StlGrpOfPS");
    public JetString stlGrpOfRST = new JetString(this, "StlGrpOfRST");
    public JetString stlGrpOfRTF = new JetString(this, "StlGrpOfRTF");
    public JetString stlGrpOfText = new JetString(this, "StlGrpOfText");
    public JetString stlGrpOfXML = new JetString(this, "StlGrpOfXML");
    public JetString tplName = new JetString(this, "TplName");

    public IRptBody getIRptBody() {
        return this;
    }

    /** The report that obj is in. */
    public static JetRptReport getReport(JetObject obj) {
        Object cur = obj;
        while (cur instanceof JetObject && !(cur instanceof JetRptReport))
            cur = ((JetObject) cur).getParent();
        return (JetRptReport) (cur instanceof JetRptReport ? cur : null);
    }

    public JetRptReportSet getReportset() {
        return getParent() instanceof JetRptReportSet ? (JetRptReportSet) getParent() : null;
    }

    public JetRptReportBody getRptBody() {
        return (JetRptReportBody) childOf(JetRptReportBody.class, null);
    }

    public String[] getAllViewName() {
        return new String[]{};
    }

    public String getCurViewName() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public int getExportFormat() {
        return 0;
    }

    public JetObject getExportOption() {
        return null;
    }

    public java.util.Stack getFontNames() throws jet.jetc.ReadFailureException {
        return new java.util.Stack();
    }

    /** The page mode as the JetRptView constant itself, which callers compare with ==. */
    public String getPageMode() {
        return pageMode.get() == null ? null : pageMode.get().intern();
    }

    public List getUsedDataSet() {
        return new Vector();
    }
}
