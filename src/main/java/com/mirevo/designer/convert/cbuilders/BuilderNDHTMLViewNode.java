/*
 * Builds an ETreeNode subtree for a DHTML view: a root for the view, category nodes nested as in
 * its children, and leaves for business-logic column names. The constructor takes data source and
 * query names from the view's parent dataset. Those names are needed to find the business logic
 * that types each leaf. build() fills the inherited treeNode, while build(Object, int) makes one
 * node without children.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.report.dhtmlView.JetRptBLNameNode;
import jet.report.dhtmlView.JetRptCategoryNode;
import jet.report.dhtmlView.JetRptDHTMLView;
import jet.reportset.JetRptDataSet;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderNDHTMLViewNode extends BuilderNUObject {
    private JetRptDHTMLView view; // model

    private String queriableName;
    private String blName;
    private String dataSourceName = null;

    public BuilderNDHTMLViewNode(JetRptDHTMLView view) {
        this.view = view;
        // The parent is cast to JetRptDataSet; with a null view or parent the names stay null and
        // no business-logic leaves are built.
        JetRptDataSet dataset = view == null ? null : (JetRptDataSet) view.getParent();
        if (dataset != null) {
            setDataSourceName(dataset.getDataSourceName());
            setQueriableName(dataset.getQueryName());
        }
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public void setQueriableName(String queriableName) {
        this.queriableName = queriableName;
    }

    public void setBLName(String blName) {
        this.blName = blName;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public String getQueriableName() {
        return queriableName;
    }

    public String getBLName() {
        return blName;
    }

    @Override
    public void build() {
        if (view != null) {
            treeNode = createDhtmlViewNode(view);
            Vector children = view.getChildren();
            for (int i = 0; i < children.size(); i++) {
                // Top-level children go through createCategory, so only categories and BL name
                // nodes appear.
                createCategory(children.get(i), treeNode);
            }
        }
    }

    public void createCategory(Object childObj, ETreeNode parent) {
        ETreeNode node = null;
        // Children are built depth-first and attached to a category before it is added to parent.
        if (childObj instanceof JetRptCategoryNode) {
            node = createCatalogNode((JetRptCategoryNode) childObj);
            Vector children = ((JetRptCategoryNode) childObj).getChildren();
            int size = children.size();
            for (int i = 0; i < size; i++) {
                createCategory(children.get(i), node);
            }
            parent.add(node);
        } else if (childObj instanceof JetRptBLNameNode) {
            // Leaves need both names to find the business logic; without them, or without logic,
            // the leaf is skipped.
            if (getDataSourceName() != null && getQueriableName() != null) {
                JBusinessLogic bl = BusinessLogicTools.getBLByUQueriable(DesignerWrapAPI.getQueriableByResourceName(getDataSourceName(), getQueriableName()));
                if (bl != null) {
                    BLNode blNode = bl.get(((JetRptBLNameNode) childObj).getBLColumnName());
                    // map the business logic element type to the tree node data type
                    switch (blNode == null ? 78 : blNode.getElementType()) {
                        case 4:
                            parent.add(createBLNameNode((JetRptBLNameNode) childObj, 56));
                            break;
                        case 5:
                            parent.add(createBLNameNode((JetRptBLNameNode) childObj, 57));
                            break;
                        case 7:
                            parent.add(createBLNameNode((JetRptBLNameNode) childObj, 58));
                            break;
                        default:
                            parent.add(createBLNameNode((JetRptBLNameNode) childObj, 78));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Makes a single node without children, using the data type only for BL name nodes; any other
     * type returns null.
     */
    public ETreeNode build(Object childObj, int iBussinessLogicDataType) {
        ETreeNode node = null;
        if (childObj instanceof JetRptDHTMLView) {
            node = createDhtmlViewNode((JetRptDHTMLView) childObj);
        } else if (childObj instanceof JetRptCategoryNode) {
            node = createCatalogNode((JetRptCategoryNode) childObj);
        } else if (childObj instanceof JetRptBLNameNode) {
            node = createBLNameNode((JetRptBLNameNode) childObj, iBussinessLogicDataType);
        }
        return node;
    }

    @Override
    public Object getModel() {
        return view;
    }
}
