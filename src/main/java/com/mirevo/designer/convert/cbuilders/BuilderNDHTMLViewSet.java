/*
 * Builds the node grouping a dataset's DHTML views: without a dataset a label placeholder with
 * data type 59, otherwise a node for the dataset with one child per view in the dataset's order.
 */
package com.mirevo.designer.convert.cbuilders;

import java.util.Vector;

import jet.report.dhtmlView.JetRptDHTMLView;
import jet.reportset.JetRptDataSet;

public class BuilderNDHTMLViewSet extends BuilderNUObject {
    private JetRptDataSet dataSet = null;

    public BuilderNDHTMLViewSet(JetRptDataSet dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public void build() {
        if (dataSet == null) {
            treeNode = createLabelNode("DHTMLViews", "dhtmlviews13");
            treeNode.iDataType = 59;
        } else {
            treeNode = buildNode(dataSet);
            Vector dhtmlViews = dataSet.getDHTMLViews();
            for (int i = 0; i < dhtmlViews.size(); i++) {
                // Each view gets its own builder, whose build() must run before its node is read
                // and added.
                BuilderETreeNode builder = new BuilderNDHTMLViewNode((JetRptDHTMLView) dhtmlViews.get(i));
                builder.build();
                treeNode.add(builder.getETreeNode());
            }
        }
    }

    @Override
    public Object getModel() {
        return dataSet;
    }
}
