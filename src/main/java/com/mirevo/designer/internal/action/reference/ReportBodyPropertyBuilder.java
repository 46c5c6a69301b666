/*
 * Builds the edit actions for a Background change. When the target is a report body, the new
 * background and the fill type BG_FILL_NAMES[0] are applied to every header and footer of each
 * page panel in the enclosing report, and then to the body. Unless the value is "custom..." in any
 * case, one more action sets the property and the same fill type on the target. That action's flag
 * records whether the value names an existing resource.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.naming.EnumerationConstant;
import jet.report.JetRptObject;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportBody;
import jet.reportLogic.builder.EditPropertyActionBuilder;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReport;

public class ReportBodyPropertyBuilder extends AbstractReferenceActionBuilder {
    public ReportBodyPropertyBuilder(JetObject target, String name, String value) {
        super(target, name, value);
    }

    public Vector builder() {

        // This table is shared by every header, footer and body action built below, and each marks
        // Background false in publicHash.
        Hashtable hashtable = new Hashtable(6);
        Hashtable publicHash = new Hashtable(1);
        Vector actions = new Vector();


        if (target instanceof JetRptReportBody)
        {
            JetRptReportBody body = (JetRptReportBody)target;

            hashtable.put("Background", propertyValue);
            hashtable.put("BackgroundType", EnumerationConstant.BG_FILL_NAMES[0]);
            publicHash.put("Background", new Boolean(false));

            // The page panels searched are the direct children of the report that holds the body.
            JetRptReport rpt = (JetRptReport) ObjectLogicFactory.getBasicComponentLogic().getAncestorComponentByClass(body, JetRptReport.class);

            Vector children = rpt.getChildren();

            for(int i = 0;i<children.size();i++)
            {
                if(children.get(i) instanceof JetRptPagePanel)
                {
                    JetRptPagePanel pagePanel = (JetRptPagePanel)children.get(i);

                    Vector headersAndFooters = pagePanel.getHeaders();
                    // addAll writes the footers into the vector that getHeaders returned.
                    headersAndFooters.addAll(pagePanel.getFooters());

                    for(int j = 0;j<headersAndFooters.size();j++)
                    {
                        JetRptObject header = (JetRptObject)headersAndFooters.get(j);
                        actions.add(new EditPropertyActionBuilder(DataInfo.getCurIReport(), header, hashtable, publicHash));
                    }
                }

            }

            actions.add(new EditPropertyActionBuilder(DataInfo.getCurIReport(), body, hashtable, publicHash));
        }

        // For a section target this is the only action. For a report body it follows the panel and
        // body actions, so the body is edited twice for a non-custom value.
        if(!propertyValue.equalsIgnoreCase("custom..."))
        {
            // The flag is true when the current universe holds a resource with this name, unlike
            // the fixed false used above.
            Boolean existed = DataInfo.getCurUniverse().getResourceByName(propertyValue) != null;

            Hashtable item = new Hashtable(1);

            Hashtable itemHash = new Hashtable(1);

            itemHash.put("BackgroundType", EnumerationConstant.BG_FILL_NAMES[0]);

            itemHash.put(propertyName, propertyValue);

            item.put(propertyName, existed);

            actions.add(new EditPropertyActionBuilder(DataInfo.getCurIReport(), target, itemHash, item));
        }

        return actions;
    }
}
