// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.List;
import java.util.Vector;

import jet.report.JRObjectTemplate;
import jet.report.JetRptField;

public class EditObjectLinkPropActionBuilder extends ActionBuilder {
    public EditObjectLinkPropActionBuilder(Object arg0, Object editObjects, Object linkType, Object hyperLinkViewType, Object colnames, Object cols, Object reportURL, boolean parentReport, int openWindow, Object pdfURL) {
        super(arg0, editObjects, linkType, hyperLinkViewType, colnames, cols, reportURL, parentReport, openWindow, pdfURL);
    }

    /**
     * Links each object to the detail report given as report set and report name (an empty report
     * set removes the link), opened in the target frame given, and keeps the style choice.
     */
    protected Vector apply() {
        Vector result = new Vector();
        String reportSet = (String) args[2];
        boolean linked = reportSet != null && reportSet.length() > 0;
        List objects = (List) args[1];
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof JRObjectTemplate) {
                JRObjectTemplate object = (JRObjectTemplate) objects.get(i);
                object.detailRpt.set(linked ? JetRptField.assembleRptName(reportSet, (String) args[3], null) : "");
                object.gotoDetail.set(linked);
                object.linkURLTargetFrame.setInt(((Integer) args[8]).intValue());
                object.cusTargetFrame.set((String) args[9]);
                object.transferStyle.set(((Boolean) args[7]).booleanValue());
                result.add(object);
            }
        }
        return result;
    }
}
