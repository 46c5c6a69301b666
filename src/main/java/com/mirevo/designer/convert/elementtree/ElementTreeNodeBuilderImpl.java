/*
 * Builds the designer's element tree from a report set, a report, a layout object or any other
 * starting object, walking containers recursively and giving each node a label, icon name,
 * disabled state and editable state. getElementTreeNode is the entry point: it wraps the tree that
 * canBeBrowse returns with a report-set node, a wrapper node or data-set nodes, depending on the
 * kind of starting object. A page start is shown as its page panel holding the siblings up to the
 * next page end or breaker. The visited map, kept for the builder's whole life, stops those
 * siblings from also appearing at their own level. setRoot and setDisabledNodeClass take effect
 * only when called before getElementTreeNode, which itself moves the starting object from a report
 * set to its current report.
 */
package com.mirevo.designer.convert.elementtree;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataSetConvertTools;
import com.mirevo.designer.ui.elementtree.ElementTreeNode;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.lc.LCBody;
import jet.lc.LCConfiguration;
import jet.lc.LCContent;
import jet.lc.LCDataSource;
import jet.lc.LCObject;
import jet.lc.LCPrintPage;
import jet.lc.logic.LCLogicFactory;
import jet.report.JetRptForm;
import jet.report.JetRptGroupFilter;
import jet.report.JetRptMap;
import jet.report.JetRptObject;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportBody;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableColGroup;
import jet.reportLogic.objectLogic.FormLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

/**
 * <p/>
 * ElementTreeNodeBuilderImpl is responsible for build the element tree node
 * according to the report structure.
 *
 * @see ElementTreeNode
 */
public class ElementTreeNodeBuilderImpl extends ElementTreeNodeResource
        implements NodeBuilder {
    /*
     * The report set holding the report structure.
     */
    private JetRptReportSet reportSet;
    /**
     * Object the tree is built from.
     */
    private JetObject current;

    /*
     * Objects already placed under a page start node.
     */
    private HashMap visited;

    /**
     * Classes whose nodes are marked disabled; kept non-null so isDisabledNode can loop over it
     * without a check.
     */
    private Class[] disabledNodeClasses = new Class[0];

    /**
     * Creates a new builder.
     * <p/>
     * @param theSet
     *            the report set.
     * @param theItem
     *            the object the tree is built from.
     */
    public ElementTreeNodeBuilderImpl(JetRptReportSet theSet, JetObject theItem) {
        reportSet = theSet;
        current = theItem;
        visited = new HashMap();
    }

    public Class[] getDisabledNodeClass() {
        return disabledNodeClasses;
    }

    public void setDisabledNodeClass(Class[] nodeClasses) {
        // A null argument is stored as an empty array, meaning no node is disabled.
        if (nodeClasses == null) {
            nodeClasses = new Class[0];
        }
        disabledNodeClasses = nodeClasses;
    }

    /**
     * Any other class, or a null report set, leaves the starting object as it was; the report body
     * is taken as the current report's first child.
     */
    public void setRoot(Class rootClass) {
        if (rootClass == JetRptReportSet.class) {
            if (reportSet != null)
                current = (JetObject) reportSet;
        } else if (rootClass == JetRptReport.class) {
            if (reportSet != null)
                current = reportSet.getCurReport();
        } else if (rootClass == JetRptReportBody.class) {
            if (reportSet != null)
                current = ((JetRptObject) (reportSet.getCurReport())
                        .getChildren().get(0));
        }
    }

    /**
     * Builds the tree starting at the current object.
     * <p/>
     * @return ElementTreeNode
     * @see NodeBuilder
     */
    public ElementTreeNode getElementTreeNode() {
        if (current instanceof JetRptReportSet) {
            ElementTreeNode rsNode = createReportSetNode((JetRptReportSet) current);
            // The field moves to the current report before addDataSetNodes runs, because that
            // method tests the field, not its argument, for a report; later calls on this builder
            // start from the report.
            current = ((JetRptReportSet) current).getCurReport();
            rsNode.add(addDataSetNodes(canBeBrowse(current)));
            return rsNode;
        } else if (current instanceof LCObject) {
            ElementTreeNode canBr = canBeBrowse(current);
            // When the layout node has at least two children, the second one is inserted at the
            // front, ahead of the first.
            if (canBr.getChildCount() > 1) {
                ElementTreeNode dataSources = (ElementTreeNode) canBr
                        .getChildAt(1);
                canBr.insert(dataSources, 0);
            }
            ElementTreeNode wrapper = new ElementTreeNode("Wrapper", "wrapper",
                    "wrapper", true, current);
            if (isDisabledNode(wrapper)) {
                wrapper.setDisabled(true);
            }
            // The wrapper is inserted at index 0 last, so it ends up first, before the node moved
            // above.
            canBr.insert(wrapper, 0);
            canBr.setShowProperties(false);
            wrapper.setEditabled(false);
            return canBr;
        }
        return addDataSetNodes(canBeBrowse(current));
    }

    private ElementTreeNode createReportSetNode(JetRptReportSet rptSet) {
        ElementTreeNode retNode = null;
        if (rptSet != null) {
            retNode = new ElementTreeNode(rptSet.getInstName(), "reportset",
                    "reportset", true, reportSet);
        }
        return retNode;
    }

    private String getLabel(JetObject theObject) {
        String label = "";
        // JetRptObject is tested first, so it takes precedence over the fixed layout labels below
        // for an object of both kinds; a display name made only of blanks counts as missing and
        // the instance name is used.
        if (theObject instanceof JetRptObject) {
            if (((JetRptObject) theObject).displayName.get() != null
                    && !((JetRptObject) theObject).displayName.get().trim()
                    .equals(""))
                label = ((JetRptObject) theObject).getRptObjectDisplayName();
            else
                label = theObject.getInstName();
        } else if (theObject instanceof LCConfiguration) {
            label = "Configuration";
        } else if (theObject instanceof LCBody) {
            label = "Body";
        } else if (theObject instanceof LCContent) {
            label = "Contents";
        } else if (theObject instanceof LCDataSource) {
            label = "Data Source";
        } else if (theObject instanceof LCPrintPage) {
            label = "Page Panel";
        } else {
            label = theObject.getInstName();
        }
        return label;
    }

    private ElementTreeNode addDataSetNodes(ElementTreeNode node) {
        // Web reports get no data-set nodes at all.
        if (ReportCapability.isWebReport()) {
            return node;
        }
        // Tests the field, so nothing is added unless the starting object is, or has been turned
        // into, a report.
        if (current instanceof JetRptReport) {
            ElementTreeNode dsNode = null;
            ElementTreeNode tmpNode = null;

            if (reportSet.getDataSets() != null) {
                String iconName = getNodeIconName(reportSet.getDataSets());
                dsNode = new ElementTreeNode(getLabel(reportSet.getDataSets()),
                        iconName, iconName, true, reportSet.getDataSets());
                node.add(dsNode);
            }

            // Each non-null data set of the report becomes an expandable child of the data-set
            // container node built above.
            DataSet[] dataSets = DataSetConvertTools.getDataSetList(((JetRptReport)current));
            if (dataSets != null) {
                for (int i = 0; i < dataSets.length; i++) {
                    JetRptDataSet jrd = (JetRptDataSet) dataSets[i];
                    if (jrd != null) {
                        String iconName = getNodeIconName(jrd);
                        tmpNode = new ElementTreeNode(getLabel(jrd), iconName,
                                iconName, true, jrd);
                        dsNode.add(tmpNode);
                    }
                }
            }
        }
        return node;
    }

    private ElementTreeNode addBodyDataSets(ElementTreeNode node) {
        // Only data-source nodes gain children here: one per non-null data set the layout body
        // currently uses, in list order.
        if (node.getUserObject() instanceof LCDataSource) {
            ElementTreeNode tmpNode = null;
            List curUsedDataSets = LCLogicFactory.getLCObjectLogic()
                    .getBodyCurrentUsedDataSetsIn(
                            (LCDataSource) node.getUserObject());

            int currentNodeSize = curUsedDataSets.size();
            for (int i = 0; i < currentNodeSize; i++) {
                JetRptDataSet jrd = (JetRptDataSet) curUsedDataSets.get(i);
                if (jrd != null) {
                    String iconName = getNodeIconName(jrd);
                    tmpNode = new ElementTreeNode(getLabel(jrd), iconName,
                            iconName, true, jrd);
                    node.add(tmpNode);
                }
            }
        }
        return node;
    }

    /*
     * Recursively builds the node for the given object and its browsable
     * children.
     */
    private ElementTreeNode canBeBrowse(JetObject current) {
        // Group filters are dropped with their subtrees; the loop below skips the null.
        if (current instanceof JetRptGroupFilter) {
            return null;
        }
        ElementTreeNode curNode = null;
        ElementTreeNode sn = null;

        String insportName = "";
        FormLogic fl = ObjectLogicFactory.getFormLogic();

        JetRptPageStart pageStart = null;

        // A page start is shown as its page panel, and pageStart is kept so the panel's children
        // come from the page start's siblings instead.
        if (current instanceof JetRptPageStart) {
            pageStart = (JetRptPageStart) current;
            current = pageStart.getPagePanel();
        }

        if (current instanceof JetRptReport) {
            JetRptReport rpt = (JetRptReport) current;
            int available = 1;
            // The PortletReport property gets edit flag 1 only when the set holds a single report;
            // with two or more reports it gets 0.
            if (reportSet.getAllReportsName().length > 1) {
                available = 0;
            }

            rpt.nameToProperty("PortletReport").setEditFlag(available);
        }

        String instanceName = getNodeIconName(current);

        if (current instanceof JetContainable || current instanceof JetRptForm) {
            curNode = new ElementTreeNode(getLabel(current), instanceName,
                    instanceName, true, current);
            Vector in = null;
            if (current instanceof JetContainable) {
                // An exact page panel not reached through a page start lists only its headers and
                // then its footers; subclasses take the ordinary children path.
                if (pageStart == null && current.getClass().equals(JetRptPagePanel.class)) {
                    in = new Vector(2);
                    if (((JetRptPagePanel) current).getHeaders().size() > 0)
                        in.addAll(((JetRptPagePanel) current).getHeaders());
                    if (((JetRptPagePanel) current).getFooters().size() > 0)
                        in.addAll(((JetRptPagePanel) current).getFooters());
                } else if (current instanceof LCDataSource) {
                    // Data sources add their children directly through addBodyDataSets, so in
                    // stays null and the loop below adds nothing.
                    addBodyDataSets(curNode);
                } else if (pageStart != null) {
                    in = displayName((JetRptObject) pageStart);
                } else {
                    in = ((JetContainable) current).getChildren();
                }
                // Tables list their children followed by their column group, so the column group
                // becomes the last child node.
                if (current instanceof JetRptNewTable) {
                    final JetRptTableColGroup jrr = ((JetRptNewTable) current)
                            .getTableColumnGroup();
                    Vector rCurrent = new Vector(2);
                    for (int i = 0; i < in.size(); i++) {
                        rCurrent.addElement( 
                        		(JetObject) in.get(i));
                    }
                    rCurrent.addElement(jrr);
                    in = rCurrent;
                }
            } else if (current instanceof JetRptForm) {
                in = fl.getFromContainObjects((JetRptForm) current);
            }
            // A null child list counts as empty, and maps never show children, whatever they
            // contain.
            int inSize = in == null ? 0 : in.size();
            if (current instanceof JetRptMap) {
                inSize = 0;
            }
            if (inSize > 0) {
                for (int i = 0; i < inSize; i++) {
                    JetObject obj = (JetObject) in.elementAt(i);
                    // A replace element that has children is represented by its first child.
                    if (obj instanceof JetRptParaReplaceElement
                            && obj.getChildren().size() > 0) {
                        obj = (JetObject) obj.getChildren().get(0);
                    }
                    // Objects already placed under a page start, objects that refuse browsing, and
                    // page ends are skipped.
                    if (visited.get(obj) == null && obj.canBeBrowse()
                            && !(obj instanceof JetRptPageEnd)) {
                        sn = canBeBrowse(obj);
                        // A paragraph gets no node of its own: the children of its built node are
                        // moved straight under this node.
                        if (obj instanceof JetRptParagraph) {
                            clear(sn, curNode);
                        } else {
                            if (sn != null)
                                curNode.add(sn);
                        }
                        // The page start comes before these siblings in the parent's list, so when
                        // the parent's own loop reaches them they are already marked and are
                        // skipped, leaving each only under the page node.
                        if (pageStart != null) {
                            visited.put(obj, "E");
                        }
                    }
                }
            }
        } else if (current instanceof JetRptPageStart) {
            curNode = canBeBrowse(current);
        } else {
            curNode = new ElementTreeNode(getLabel(current), instanceName,
                    instanceName, false, current);
        }

        // Every node built here gets its disabled state, and only nodes whose user object is a
        // JetRptObject are editable.
        if (isDisabledNode(curNode)) {
            curNode.setDisabled(true);
        }
        curNode.setEditabled(curNode.getUserObject() instanceof JetRptObject);
        return (curNode);
    }

    private void clear(ElementTreeNode sNode, ElementTreeNode fNode) {
        // The count is fixed before the loop and index 0 is read on each pass, so reaching each
        // child in turn depends on add removing the child from sNode.
        int count = sNode.getChildCount();
        for (int i = 0; i < count; i++) {
            ElementTreeNode child = (ElementTreeNode) sNode.getChildAt(0);
            fNode.add(child);
        }
    }

    /*
     * Collects the siblings following the given page start or page breaker,
     * up to the next page end or page breaker.
     */
    private Vector displayName(JetRptObject pageStart) {
        // Example: with siblings A, PS, B, C, PE, D the call for PS returns B and C; with no page
        // end or breaker after PS it returns every sibling after it.
        Vector pageChilds = pageStart.getParent().getChildren();
        int size = pageChilds.size();
        Vector ret = new Vector();
        boolean isSame = false;
        for (int i = 0; i < size; i++) {
            JetRptObject comp = (JetRptObject) pageChilds.get(i);
            // Reaching the given object, whether a page start or a breaker, empties the list and
            // starts collecting.
            if (comp instanceof JetRptPageStart && pageStart == comp) {
                ret.clear();
                isSame = true;
            } else if (comp instanceof JetRptPageBreaker && pageStart == comp) {
                ret.clear();
                isSame = true;
            } else if (comp instanceof JetRptPageEnd
                    || comp instanceof JetRptPageBreaker) {
                // The first page end or breaker after the start ends the collection; those before
                // the start are passed over.
                if (isSame)
                    return ret;
            } else {
                if (isSame)
                    ret.add(comp);
            }
        }
        return ret;
    }

    private boolean isDisabledNode(ElementTreeNode node) {
        Object nodeObj = node.getUserObject();
        for (int i = 0; i < disabledNodeClasses.length; i++) {
            if (disabledNodeClasses[i].isInstance(nodeObj)) {
                // An LC object whose node has the rptpanel icon name is not disabled, even when
                // its class matches.
                if (nodeObj instanceof LCObject
                        && "rptpanel".equals(node.getIconName())) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
