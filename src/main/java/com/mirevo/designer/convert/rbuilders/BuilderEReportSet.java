/*
 * Builds an EReportSet from a report set model: first a tree node from BuilderEReportSetNode, then
 * one sheet per report name in the order getAllReportsName returns them. Each sheet is built from
 * the view found by the report's instance name. dispose drops the model reference, after which
 * getModel returns null.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.jec.ecomponents.EReportSet;
import com.mirevo.designer.jec.ecomponents.EReportSetNode;
import com.mirevo.designer.jec.ecomponents.EReportSheet;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.dnd.DropTargetListener;

import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class BuilderEReportSet implements BuilderEComponent {
    private EReportSet eReportSet;
    private JetRptReportSet reportSet;

    public BuilderEReportSet(JetRptReportSet model) {
        reportSet = model;
    }

    @Override
    public void build() {
        eReportSet = new EReportSet(this);

        BuilderEReportSetNode selectBuilder =
                new BuilderEReportSetNode(reportSet);
        selectBuilder.build();
        EReportSetNode node = (EReportSetNode) selectBuilder.getNode();

        eReportSet.setReportSet(node);
        String[] names = reportSet.getAllReportsName();
        for (int i = 0; i < names.length; i++)
        {

            JetRptReport rpt = reportSet.getReport(names[i]);
            // The sheet is built from this view rather than from the stored report itself.
            JetRptReport view = reportSet.getReportView(rpt.getInstName(), null);
            BuilderEReportSheet builder = new BuilderEReportSheet(view);
            builder.build();
            eReportSet.addReportSheet((EReportSheet) builder.getNode());
        }

    }

    public void dispose() {
        reportSet = null;
    }

    @Override
    public Component[] getEComponent() {
        return new Component[]{eReportSet};
    }

    @Override
    public Object getModel() {
        return reportSet;
    }

    @Override
    public MSelect builderMark(Component com, DropTargetListener dtl) {
        return null;
    }

}
