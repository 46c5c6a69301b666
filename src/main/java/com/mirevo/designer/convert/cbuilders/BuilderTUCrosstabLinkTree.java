/*
 * Builds the field tree offered when linking from a crosstab field, showing only the resources
 * that the crosstab logic reports as available for that link. The constructor fetches that list, a
 * flat alternation of field name and resource, and records the crosstab position of the given
 * field in the header-state fields. The query and business-view build methods run the usual node
 * builders and prune every field, formula or data element whose upper-cased name is not in the
 * list. They also append one extra aggregate node when the list holds an aggregate resource, and
 * they limit selection to one node at a time.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.LinkTools;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.dialogs.link.CrosstabAggFldInfo;
import com.mirevo.designer.util.JDesgResource;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdDBTitleField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptField;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.crosstabLogic.CrosstableStructureState;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUUDSField;
import jet.universe.JetUUserDataSource;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderTUCrosstabLinkTree extends BuilderTUSubLinkTree {
    /**
     * Axis codes stored in headerAxis: X selects the column structure vecCol, and Y selects the
     * row structure vecRow.
     */
    private static final int HEADER_X = 0;
    private static final int HEADER_Y = 1;

    /**
     * Column and row header structure of the parent crosstab. It stays null unless the object is a
     * crosstab DB field or header text field, and getHeaderFieldNames then returns an empty list.
     */
    private CrosstableStructureState structureState;
    /**
     * Set by initHeaderState from the kind of crosstab field; together with isHeaderLabel and
     * isHeaderText, it picks the branch taken in getHeaderFieldNames.
     */
    private boolean hasAggregate = false;
    private boolean isHeaderLabel = false;
    private boolean isHeaderText = false;
    private int headerAxis = HEADER_X;
    /**
     * Depth of a header field on its own axis, while xDepth and yDepth hold an aggregate cell's
     * depth on each axis.
     */
    private int headerDepth = 0;
    private int xDepth = 0;
    private int yDepth = 0;

    /**
     * Flat list read in pairs: element i is a field name and element i+1 is its resource string.
     */
    private List crosstabLogic = null;

    public BuilderTUCrosstabLinkTree(JetObject obj) {
        super();
        // The boolean passed is true when ReportCapability reports a web report or the Lc
        // environment.
        this.crosstabLogic = ObjectLogicFactory.getCrosstabLogic().getAvailableRscListForLink((JetRptField) obj, (ReportCapability.isWebReport() || ReportCapability.isLcEnv()));
        initHeaderState(obj);
    }

    private void initHeaderState(JetObject obj) {
        if (obj instanceof JetRptCTDBField || obj instanceof JetRptCTHdTextField) {
            // Both field kinds are cast to have a JetRptCTCrossTab as their direct parent, and
            // that crosstab's structure is captured here.
            JetRptCTCrossTab jetRptCTCrossTab = (JetRptCTCrossTab) obj.getParent();
            structureState = new CrosstableStructureState(jetRptCTCrossTab);

            if (obj instanceof JetRptCTDBField) {
                // Header DB fields record their axis and depth; isHeaderText keeps its default
                // false, so they take the db-field branch in getHeaderFieldNames.
                if (obj instanceof JetRptCTHdDBField) {
                    this.hasAggregate = false;
                    this.isHeaderLabel = false;
                    this.headerAxis = ((JetRptCTHdDBField) obj).isXheader.get() ? HEADER_X : HEADER_Y;
                    this.headerDepth = ((JetRptCTHdDBField) obj).depth.get();
                } else if (obj instanceof JetRptCTAggField) {
                    hasAggregate = true;
                    isHeaderLabel = false;
                    this.xDepth = ((JetRptCTAggField) obj).xdepth.get();
                    this.yDepth = ((JetRptCTAggField) obj).ydepth.get();
                }
            } else {    // JetRptCTHdTextField
                // A header label sets both hasAggregate and isHeaderLabel to true, so it takes the
                // header-label branch in getHeaderFieldNames.
                if (obj instanceof JetRptCTHdLabelField) {
                    hasAggregate = true;
                    isHeaderLabel = true;
                    this.headerAxis = ((JetRptCTHdLabelField) obj).isXheader.get() ? HEADER_X : HEADER_Y;
                    this.headerDepth = ((JetRptCTHdLabelField) obj).depth.get();
                } else if (obj instanceof JetRptCTHdDBTitleField) {
                    hasAggregate = false;
                    isHeaderText = false;
                    this.headerAxis = ((JetRptCTHdDBTitleField) obj).isXheader.get() ? HEADER_X : HEADER_Y;
                    this.headerDepth = ((JetRptCTHdDBTitleField) obj).depth.get();
                } else {
                    hasAggregate = false;
                    isHeaderText = true;
                    this.headerAxis = ((JetRptCTHdTextField) obj).isXheader.get() ? HEADER_X : HEADER_Y;
                    this.headerDepth = ((JetRptCTHdTextField) obj).depth.get();
                }
            }
        }
    }

    @Override
    void builderQueryDataSet(JetUQueriable element) {
        ETreeNode qryNode = null;
        ETreeNode formulaNode = null;

        // Unlike the chart tree, this query section is also filtered, with qryFldFilter.
        BuilderETreeNode build = BuilderNUQueryFactory.builderFactory(element);
        build.setFitler(qryFldFilter);
        build.build();
        qryNode = build.getETreeNode();

        build = BuilderNUFormulaFactory.builderFactory(element);
        build.setFitler(formulaFilter);
        build.build();
        formulaNode = build.getETreeNode();

        tree.top.removeAllChildren();
        // Pruning happens before the section is attached, so sorting and display see only fields
        // present in the link list.
        if (qryNode != null) {
            removeUnlinkedFields(qryNode);
            tree.top.add(qryNode);
        }
        if (formulaNode != null) {
            removeUnlinkedFormulas(formulaNode);
            tree.top.add(formulaNode);
        }

        // At most one aggregate node is added, built from the first aggregate pair in
        // crosstabLogic; it gets the field icons and is marked as not a resource entity.
        CrosstabAggFldInfo info = createCrosstabAggFldInfo();
        if (info != null) {
            ETreeNode agg = new ETreeNode(info, info.getShowValue());
            agg.setIcon(JDesgResource.getIcon("field"), JDesgResource.getIcon("insertdbfield13"),
                    JDesgResource.getIcon("errorfield"), JDesgResource.getIcon("inserterrorfield"),
                    JDesgResource.getIcon("inserterrorfield"));
            agg.setDisableIcon(JDesgResource.getIcon("dbfield13_grey"));
            agg.setDragIconString("field13_drag");
            agg.bIsResourceEntity = false;
            tree.top.add(agg);
        }

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        if (qryNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), qryNode);
        }
        if (formulaNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), formulaNode);
        }
        // Single selection, so only one field can be chosen for the link.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * Lists header field names from the crosstab structure for the recorded position, without
     * upper-casing them. Header labels and header text read indices 0 to headerDepth-1 of their
     * axis, and a header DB field reads 0 to headerDepth inclusive. An aggregate cell reads xDepth
     * column names, then yDepth row names. Example: a header DB field at depth 1 on X gives
     * vecCol[0] and vecCol[1], while a label at depth 1 gives vecCol[0] only.
     */
    private Vector getHeaderFieldNames() {
        Vector crossTabFldNames = new Vector();
        if (structureState == null)
            return crossTabFldNames;
        if (hasAggregate) {
            if (isHeaderLabel) {
                if (headerAxis == HEADER_X) {
                    for (int i = 0; i < headerDepth; i++)
                        crossTabFldNames.addElement(((CTHdFldInfo) structureState.vecCol.elementAt(i)).get_fldname());
                } else if (headerAxis == HEADER_Y) {
                    for (int i = 0; i < headerDepth; i++)
                        crossTabFldNames.addElement(((CTHdFldInfo) structureState.vecRow.elementAt(i)).get_fldname());
                }
            } else {    // aggregate
                for (int i = 0; i < xDepth; i++)
                    crossTabFldNames.addElement(((CTHdFldInfo) structureState.vecCol.elementAt(i)).get_fldname());
                for (int i = 0; i < yDepth; i++)
                    crossTabFldNames.addElement(((CTHdFldInfo) structureState.vecRow.elementAt(i)).get_fldname());
            }
        } else {
            if (isHeaderText) {
                if (headerAxis == HEADER_X) {
                    for (int i = 0; i < headerDepth; i++)
                        crossTabFldNames.addElement(((CTHdFldInfo) structureState.vecCol.elementAt(i)).get_fldname());
                } else if (headerAxis == HEADER_Y) {
                    for (int i = 0; i < headerDepth; i++)
                        crossTabFldNames.addElement(((CTHdFldInfo) structureState.vecRow.elementAt(i)).get_fldname());
                }
            } else {    //db field
                if (headerAxis == HEADER_X) {
                    for (int i = 0; i <= headerDepth; i++)
                        crossTabFldNames.addElement(((CTHdFldInfo) structureState.vecCol.elementAt(i)).get_fldname());
                } else if (headerAxis == HEADER_Y) {
                    for (int i = 0; i <= headerDepth; i++)
                        crossTabFldNames.addElement(((CTHdFldInfo) structureState.vecRow.elementAt(i)).get_fldname());
                }
            }
        }
        return crossTabFldNames;
    }

    /**
     * Keeps only fields whose upper-cased resource name is in getCrosstabFieldNames. For a
     * JetUQuery, the fields sit one level lower, under each child of the query node. For file
     * queries, user data sources and procedures, they are direct children, and any other model is
     * left unpruned.
     */
    private void removeUnlinkedFields(ETreeNode top) {
        Vector unlinkedNodes = getCrosstabFieldNames();

        if (top.getModel() instanceof JetUQuery) {
            for (int i = 0; i < top.getChildCount(); i++) {
                ETreeNode node = (ETreeNode) top.getChildAt(i);

                int j = 0;
                // j advances only when a node is kept, because remove shifts later children down
                // one index. With children A, B and C and only C listed, A is removed at 0, B
                // moves to 0 and is removed, then C is kept at 0.
                while (j < node.getChildCount()) {
                    ETreeNode fldNode = (ETreeNode) node.getChildAt(j);
                    String fldName = ((JetUQueryField) fldNode.getModel()).getResourceName().toUpperCase();
                    if (!unlinkedNodes.contains(fldName))
                        node.remove(fldNode);
                    else
                        j++;
                }
            }
        } else if (top.getModel() instanceof JetUFileQuery) {
            int j = 0;
            while (j < top.getChildCount()) {
                ETreeNode fldNode = (ETreeNode) top.getChildAt(j);
                String fldName = ((JetUFileQueryField) fldNode.getModel()).getResourceName().toUpperCase();
                if (!unlinkedNodes.contains(fldName))
                    top.remove(fldNode);
                else
                    j++;
            }
        } else if (top.getModel() instanceof JetUUserDataSource) {
            int j = 0;
            while (j < top.getChildCount()) {
                ETreeNode fldNode = (ETreeNode) top.getChildAt(j);
                String fldName = ((JetUUDSField) fldNode.getModel()).getResourceName().toUpperCase();
                if (!unlinkedNodes.contains(fldName))
                    top.remove(fldNode);
                else
                    j++;
            }
        } else if (top.getModel() instanceof JetUProcedure) {
            int j = 0;
            while (j < top.getChildCount()) {
                ETreeNode fldNode = (ETreeNode) top.getChildAt(j);
                String fldName = ((JetUProcField) fldNode.getModel()).getResourceName().toUpperCase();
                if (!unlinkedNodes.contains(fldName))
                    top.remove(fldNode);
                else
                    j++;
            }
        }
    }

    /**
     * Same index-stable pruning as removeUnlinkedFields, applied to the direct formula children
     * and matched by upper-cased resource name.
     */
    private void removeUnlinkedFormulas(ETreeNode top) {
        Vector unlinkedNodes = getCrosstabFieldNames();

        int j = 0;
        while (j < top.getChildCount()) {
            ETreeNode fldNode = (ETreeNode) top.getChildAt(j);
            String fldName = ((JetUFormula) fldNode.getModel()).getResourceName().toUpperCase();
            if (!unlinkedNodes.contains(fldName))
                top.remove(fldNode);
            else
                j++;
        }
    }

    // the list holds pairs of field name and resource; aggregate fields are skipped
    private Vector getCrosstabFieldNames() {
        // Example: [A, r1, B, r2] with r2 an aggregate resource gives [A]. Each pass reads get(i +
        // 1) and then steps i once more, so the list is expected to have even length.
        Vector crossTabFldNames = new Vector();
        for (int i = 0; i < crosstabLogic.size(); i++) {
            String fieldName = crosstabLogic.get(i).toString();

            String rsc = crosstabLogic.get(i + 1).toString();
            if (LinkTools.isCrosstabAggFld(rsc)) {
                i++;
                continue;
            }

            // Names are upper-cased to match the upper-cased resource and qualified names compared
            // against them.
            crossTabFldNames.addElement(fieldName.toUpperCase());
            i++;
        }
        return crossTabFldNames;
    }

    private CrosstabAggFldInfo createCrosstabAggFldInfo() {
        // Steps by two over the same pairs and returns the first pair whose resource is an
        // aggregate; it returns null when the list has none, and then no aggregate node is added.
        for (int i = 0; i < crosstabLogic.size(); i++, i++) {
            String fieldName = crosstabLogic.get(i).toString();
            String rsc = crosstabLogic.get(i + 1).toString();
            if (LinkTools.isCrosstabAggFld(rsc))
                return new CrosstabAggFldInfo(fieldName, rsc);
        }
        return null;
    }

    /**
     * @param bl JBusinessLogic
     * @param iTileReport IReport
     */
    @Override
    void buildBusinessLogicTree(JBusinessLogic bl, IReport iTileReport) {
        ETreeNode qryNode = null;
        Vector filters = new Vector();
        // Both dynamic aggregations and dynamic formulas are filtered out by the business model
        // builder.
        filters.add(IDataFilter.NODYNAMICAGGREGATION);
        filters.addElement(IDataFilter.NODYNAMICFORMULA);
        BuilderETreeNode build = new BuilderNUBusinessModel(bl, iTileReport);
        ((BuilderNUBusinessModel) build).setFilters(filters);
        build.build();
        qryNode = build.getETreeNode();

        tree.top.removeAllChildren();
        if (qryNode != null) {
            Vector nodes = getCrosstabFieldNames();
            // Category nodes are always kept, and a data element stays only if its upper-cased
            // qualified name is in the list. After each removal, the enumeration restarts from
            // qryNode because the tree has changed. Kept nodes are simply skipped again on later
            // passes, and the loop ends once a full pass removes nothing.
            for (Enumeration elements = qryNode.breadthFirstEnumeration(); elements.hasMoreElements(); ) {
                ETreeNode node = (ETreeNode) elements.nextElement();
                if (node.getUserObject() instanceof CategoryInfo)
                    continue;
                if (node.getUserObject() instanceof DataElementInfo) {
                    if (nodes.contains(((DataElementInfo) node.getUserObject()).getBLQualifyName().toUpperCase()))
                        continue;
                    ETreeNode parentNode = (ETreeNode) node.getParent();
                    parentNode.remove(node);
                    elements = qryNode.breadthFirstEnumeration();
                }
            }
            tree.top.add(qryNode);
        }

        CrosstabAggFldInfo info = createCrosstabAggFldInfo();
        // The aggregate node is added only when its mapping name is neither a business-view
        // element nor an on-the-fly formula of the view.
        if (info != null && !contains(bl, iTileReport, info.getMappingName())) {
            ETreeNode agg = new ETreeNode(info, info.getShowValue());
            agg.setIcon(JDesgResource.getIcon("field"), JDesgResource.getIcon("insertdbfield13"),
                    JDesgResource.getIcon("errorfield"), JDesgResource.getIcon("inserterrorfield"),
                    JDesgResource.getIcon("inserterrorfield"));
            agg.setDisableIcon(JDesgResource.getIcon("dbfield13_grey"));
            agg.setDragIconString("field13_drag");
            agg.bIsResourceEntity = false;
            tree.top.add(agg);
        }

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * Returns true when the name already exists, so the caller's "!contains" means "missing".
     */
    private boolean contains(JBusinessLogic businessLogic, IReport iTileReport, String blQualifyName) {
        boolean bResult = false;

        // A direct lookup in the business view comes first. Only when it finds nothing is the
        // on-the-fly formula logic asked, within a scope built for the current universe, database,
        // query and view.
        Object oTmp = businessLogic.get(blQualifyName);
        if (oTmp != null)
            bResult = true;
        else {
            JetUQueriable jqry = (JetUQueriable) businessLogic.getQuery();
            JetUDatabase db = jqry.getDatabase();
            Scope scope = new Scope(iTileReport, DataInfo.getCurUniverse(), db.getResourceName(), jqry.getResourceName(), businessLogic.getName(), 2);
            BLNode blNode = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, blQualifyName);
            // Any other kind of node found by that lookup leaves the result false.
            if (blNode != null && blNode instanceof JetRptFlyFormula)
                bResult = true;
        }

        return bResult;
    }
}
