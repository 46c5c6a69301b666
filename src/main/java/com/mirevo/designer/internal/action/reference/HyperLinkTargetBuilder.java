/*
 * Changes the link target of a chart's HyperLink or XHyperLink by rewriting the stored link. The
 * target text is mapped to an int through LinkDialog, and the current link string is parsed into a
 * LinkDef whose target is then set. A single edit stores both the re-serialised link and the
 * target property. Non-chart targets, other property names and links that fail to parse all yield
 * an empty vector.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.link.LinkDialog;
import com.mirevo.web.beans.LinkDef;
import com.mirevo.web.util.json.JSONException;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.builder.EditPropertyActionBuilder;

public class HyperLinkTargetBuilder extends AbstractReferenceActionBuilder {

    public HyperLinkTargetBuilder(JetObject target, String featureName,
                                  String featureInfo) {
        super(target, featureName, featureInfo);
    }

    @Override
    public Vector builder() {
        LinkDef linkDef = null;
        Hashtable targetChanges = new Hashtable();
        Hashtable flags = new Hashtable();
        EditPropertyActionBuilder actionBuilder = null;
        if (target instanceof JetRptChartPlatform) {
            JetRptChartPlatform chart = (JetRptChartPlatform) target;
            // This local int shadows the inherited target field only inside this block; the
            // builders created further down use the JetObject field.
            int target = LinkDialog.getIntValueForChartHyperLinkTarget(propertyValue);
            if (propertyName.equals("HyperLinkTarget")) {
                String link = (String) chart.getProperty("HyperLink").getValue();
                try {
                    // If parsing throws, linkDef stays null and no action is built.
                    linkDef = LinkDef.parse(link);
                    linkDef.setTarget(target);
                } catch (JSONException e) {
                }
            } else if (propertyName.equals("XHyperLinkTarget")) {
                String link = (String) chart.getProperty("XHyperLink").getValue();
                try {
                    linkDef = LinkDef.parse(link);
                    linkDef.setTarget(target);
                } catch (JSONException e) {
                }
            }
        }
        // The link text and its target are written in one builder, so both change as a single
        // action.
        if (linkDef != null) {
            if (propertyName.equals("XHyperLinkTarget")) {
                flags.put("XHyperLink", new Boolean(false));
                flags.put("XHyperLinkTarget", new Boolean(false));
                targetChanges.put("XHyperLink", linkDef.toString());
                targetChanges.put(propertyName, propertyValue);
                actionBuilder = new EditPropertyActionBuilder(DataInfo.getCurIReport(),
                        target, targetChanges, flags);
            } else if (propertyName.equals("HyperLinkTarget")) {
                flags.put("HyperLink", new Boolean(false));
                flags.put("HyperLinkTarget", new Boolean(false));
                targetChanges.put("HyperLink", linkDef.toString());
                targetChanges.put(propertyName, propertyValue);
                actionBuilder = new EditPropertyActionBuilder(DataInfo.getCurIReport(),
                        target, targetChanges, flags);
            }
        }
        Vector actions = new Vector(2);
        if (actionBuilder != null) {
            actions.add(actionBuilder);
        }
        return actions;
    }
}
