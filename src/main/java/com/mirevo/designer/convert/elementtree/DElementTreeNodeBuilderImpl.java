/*
 * Turns a report object hierarchy into a tree of ElementTreeNode values, labelling each node with
 * its instance name, any business-logic column name and its position property. The constructor
 * stores the report set and a starting object. setRoot can replace that starting object with the
 * report set, its current report, or that report's first child. getElementTreeNode then walks
 * recursively from whichever object is stored. Containers and forms become nodes holding their
 * built children, other objects become leaves, and group filters are left out together with their
 * subtrees.
 */
package com.mirevo.designer.convert.elementtree;

import com.mirevo.designer.ui.elementtree.ElementTreeNode;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.report.JetRptCTAggField;
import jet.report.JetRptDBField;
import jet.report.JetRptForm;
import jet.report.JetRptGroupFilter;
import jet.report.JetRptObject;
import jet.report.JetRptReportBody;
import jet.reportLogic.objectLogic.FormLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public final class DElementTreeNodeBuilderImpl extends ElementTreeNodeResource
        implements NodeBuilder {
    /*
     * root of the tree
     */
    private JetObject root;
    /*
     * report set the tree root can be taken from
     */
    private JetRptReportSet reportSet;

    /*
     * Constructor: Creates a new builder.
     * @param theSet the report set.
     * @param theSubBuilder the object the tree is built from.
     */
    public DElementTreeNodeBuilderImpl(JetRptReportSet theSet,
                                       JetObject theSubBuilder) {
        reportSet = theSet;
        root = theSubBuilder;
    }

    /**
     * Builds the tree starting at the current root.
     */
    public ElementTreeNode getElementTreeNode() {
        // Returns null when the root is a group filter, because buildNode drops those.
        return buildNode(root);
    }

    /**
     * Yields a column name only for database fields; cross-tab aggregate fields read it from their
     * aggregate info rather than their own field, and every other object gives null, so no suffix
     * is added.
     */
    public String getBLName(JetRptObject obj) {
        String ret = null;
        if (obj instanceof JetRptDBField) {
            if (obj instanceof JetRptCTAggField)
                ret = (((JetRptCTAggField) obj).getAggInfo()).blColumnName.
                        get();
            else
                ret = ((JetRptDBField) obj).blColumnName.get();
        }
        return (ret);
    }

    private ElementTreeNode buildNode(JetObject current) {
        // A group filter and everything under it is left out; the null return makes the caller
        // skip this child.
        if (current instanceof JetRptGroupFilter) {
            return null;
        }
        ElementTreeNode curNode = null;
        ElementTreeNode sn = null;

        String insportName = "";
        FormLogic fl = ObjectLogicFactory.getFormLogic();

        String instanceName = getNodeIconName(current);
        String iconName = null;

        // For an object named f whose column is C and whose position property shows 2, the label
        // becomes f<C>:2.
        String label = current.getInstName();
        if (current instanceof JetRptObject) {
            String BLName = getBLName((JetRptObject) current);
            if (BLName != null) {
                label += ("<" + BLName + ">");
            }
            JetProperty task = ((JetRptObject) current).nameToProperty(
                    "position");
            if (task != null) {
                String position = task.getInspValue();
                label += (":" + position);
            }
        }

        // Containers and forms are created with the flag true and leaves with false, and only
        // containers get child nodes added.
        if (current instanceof JetContainable || current instanceof JetRptForm) {
            curNode = new ElementTreeNode(label, instanceName, instanceName, true,
                    current);
            Vector in = null;
            // JetContainable is tested first, so an object that is also a form lists its own
            // children rather than the form logic's list.
            if (current instanceof JetContainable) {
                in = ((JetContainable) current).getChildren();
            } else if (current instanceof JetRptForm) {
                in = fl.getFromContainObjects((JetRptForm) current);
            }
            int inSize = in.size();
            if (inSize > 0) {
                for (int i = 0; i < inSize; i++) {
                    // Children are built in list order, and a null result, which only a group
                    // filter gives, is not added.
                    sn = buildNode((JetObject) in.elementAt(i));
                    if (sn != null)
                        curNode.add(sn);
                }
            }
        } else {
            curNode = new ElementTreeNode(label, instanceName, instanceName, false,
                    current);
        }
        return (curNode);
    }

    /**
     * Any other class, or a null report set, leaves the root unchanged.
     */
    public void setRoot(Class rootClass) {
        if (rootClass == JetRptReportSet.class) {
            if (reportSet != null)
                root = (JetObject) reportSet;
        } else if (rootClass == JetRptReport.class) {
            if (reportSet != null)
                root = reportSet.getCurReport();
        } else if (rootClass == JetRptReportBody.class) {
            // The report body is taken as the first child of the current report.
            if (reportSet != null)
                root = ((JetRptObject) (reportSet.getCurReport()).getChildren()
                        .get(0));
        }
    }
}
