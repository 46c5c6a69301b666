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
    // The bursting schemas of the report's definition, kept for the object logic.
    private Vector burstingSchemas = new Vector();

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

    /**
     * Finds the object of that name in the report, or among the data sets of its report set, which
     * the report refers to by name.
     */
    public JetObject nameToObject(String name) {
        JetObject found = super.nameToObject(name);
        if (found == null && getReportset() != null && getReportset().getDataSets() != null)
            found = getReportset().getDataSets().nameToObject(name);
        return found;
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

    /** The data sets that the report's data containers are bound to, each once. */
    public List getUsedDataSet() {
        Vector used = new Vector();
        addUsedDataSets(this, used);
        return used;
    }

    private static void addUsedDataSets(JetObject obj, Vector used) {
        if (obj instanceof JetRptDataContainer) {
            JetRptDataSet ds = ((JetRptDataContainer) obj).getDataSet();
            if (ds != null && !used.contains(ds))
                used.add(ds);
        }
        for (int i = 0; i < obj.getChildren().size(); i++)
            if (obj.getChildren().elementAt(i) instanceof JetObject)
                addUsedDataSets((JetObject) obj.getChildren().elementAt(i), used);
    }

    public Vector getBurstingSchemaList() {
        return burstingSchemas;
    }
}
