/*
 * Fills a report section or table model with group and detail entries that mirror the hierarchy of
 * a hierarchical data source. initHDSInfo clears the target model, walks the source through
 * buildHdsInfo, then adds empty headers and footers. buildHdsInfo dispatches on the source type
 * and hands nested levels to addTable for data-source tables or addTreeNode for SimpleTreeNode
 * trees; each recurses and attaches children to the group above it. Tables with child tables and
 * at least one field become groups, and tables without child tables become details. In the table
 * branches, tables for which isAttrib is true add nothing.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.options.ReportOption;

import guitools.tree.SimpleTreeNode;

import java.util.Vector;

import jet.reportLogic.objectInfo.AdvanceOption;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.ParallelChecker;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;

public class HDSTools {
    public HDSTools() {
    }

    /**
     * Rebuilds modelObj from the data set model. basSection says whether modelObj is a
     * SectionObjectInfo (true) or a TableInfo (false), and a mismatch fails with a
     * ClassCastException on the first cast. Existing children are removed before building so
     * repeated calls replace entries rather than append them. If the chosen source is null or
     * matches none of the handled types, buildHdsInfo adds nothing and the model ends up holding
     * only the fresh empty header and footer entries.
     */
    public static void initHDSInfo(EDataSetModel edmodel, boolean basSection, Object modelObj) {
        // Prefers the report data set: when one exists only its first root is used, so it must
        // have at least one root; otherwise the model's queriable object is the source.
        Object tmpModel = edmodel.getRptHDSDataSet();
        if (tmpModel == null) {
            tmpModel = edmodel.getUQueriable();
        } else {
            tmpModel = ((JetRptHDSDataSet) tmpModel).getRoots().get(0);
        }
        if (basSection) {
            if (((SectionObjectInfo) modelObj).getChildren() != null)
                ((SectionObjectInfo) modelObj).clearChildren();

            if (((SectionObjectInfo) modelObj).getHeaderInfos() != null)
                ((SectionObjectInfo) modelObj).getHeaderInfos().clear();

            if (((SectionObjectInfo) modelObj).getFooterInfos() != null)
                ((SectionObjectInfo) modelObj).getFooterInfos().clear();

            if (((SectionObjectInfo) modelObj).getPageHeaderInfos() != null)
                ((SectionObjectInfo) modelObj).getPageHeaderInfos().clear();

            if (((SectionObjectInfo) modelObj).getPageFooterInfos() != null)
                ((SectionObjectInfo) modelObj).getPageFooterInfos().clear();

            // Headers and footers are added after the body is built: one empty entry each for
            // report header, footer, page header and page footer, since those lists were emptied
            // above.
            buildHdsInfo(modelObj, tmpModel, true);
            ((SectionObjectInfo) modelObj).addHeaderInfo(new HeaderInfo(new Vector()));
            ((SectionObjectInfo) modelObj).addFooterInfo(new FooterInfo(new Vector()));
            ((SectionObjectInfo) modelObj).addPageHeaderInfo(new HeaderInfo(new Vector()));
            ((SectionObjectInfo) modelObj).addPageFooterInfo(new FooterInfo(new Vector()));
        } else {
            // A TableInfo has only children, a header and a footer; the header and footer are set
            // rather than appended, so they need no clearing.
            if (((TableInfo) modelObj).getChildren() != null)
                ((TableInfo) modelObj).getChildren().clear();
            buildHdsInfo(modelObj, tmpModel, false);
            ((TableInfo) modelObj).setHeaderInfo(new HeaderInfo(new Vector()));
            ((TableInfo) modelObj).setFooterInfo(new FooterInfo(new Vector()));
        }
    }

    /**
     * Turns one source node into entries attached directly to modelObj, whose type again follows
     * basSetion. The first matching type check decides the branch, so a JetUHierDataSource always
     * takes the first branch, and a source matching none of the types is ignored.
     */
    private static void buildHdsInfo(Object modelObj, Object tmpObj, boolean basSetion) {
        if (tmpObj instanceof JetUHierDataSource) {
            JetUHierDataSource uHierDataSource = (JetUHierDataSource) tmpObj;
            // A data source with child tables becomes a group only if it has a field to name the
            // group by; with no child tables it becomes a single detail.
            if (uHierDataSource.getTables() != null && uHierDataSource.getTables().size() != 0) {
                if (uHierDataSource.getFields() != null && uHierDataSource.getFields().size() > 0) {
                    JetUHDSField field = (JetUHDSField) uHierDataSource.getFields().get(0);
                    // The group is named by the resource name of the first field only; indent flag
                    // and size come from the global report options, and BranchName records the
                    // source's full name.
                    GroupInfo groupInfo = new GroupInfo(null, field.getResourceName(), 0);
                    groupInfo.setIndentGroupName(ReportOption.getOption().isCustomizeGroupIndent());
                    groupInfo.setIndentSize(ReportOption.getOption().getCustomizeGroupIndent());
                    groupInfo.setProperty("BranchName", uHierDataSource.getFullName());
                    // Marked parallel whenever ParallelChecker reports any non-zero kind for this
                    // source.
                    groupInfo.setParallel(ParallelChecker.getParallelKind(uHierDataSource) != 0);
                    groupInfo.setAdvOption(new AdvanceOption());
                    groupInfo.addHeaderInfo(new HeaderInfo(new Vector()));
                    groupInfo.addFooterInfo(new FooterInfo(new Vector()));
                    if (basSetion) {
                        ((SectionObjectInfo) modelObj).addChild(groupInfo);
                    } else {
                        ((TableInfo) modelObj).addChild(groupInfo);
                    }

                    // Child tables are nested under the new group through addTable, not added to
                    // modelObj.
                    for (int i = 0; i < uHierDataSource.getTables().size(); i++) {
                        addTable(groupInfo, (JetUHDSTable) uHierDataSource.getTables().get(i));
                    }
                } else {
                    // Without fields there is no group, so each child is processed as if it were
                    // top level and its entries become siblings on modelObj.
                    for (int i = 0; i < uHierDataSource.getTables().size(); i++) {
                        buildHdsInfo(modelObj, (JetUHDSTable) uHierDataSource.getTables().get(i), basSetion);
                    }
                }
            } else {
                DetailInfo detailInfo = new DetailInfo(new Vector(), false, false, false);
                detailInfo.setProperty("BranchName", uHierDataSource.getFullName());
                detailInfo.setParallel(ParallelChecker.getParallelKind(uHierDataSource) != 0);
                if (basSetion) {
                    ((SectionObjectInfo) modelObj).addChild(detailInfo);
                } else {
                    ((TableInfo) modelObj).addChild(detailInfo);
                }
            }
        } else if (tmpObj instanceof SimpleTreeNode) {
            // In tree form, a sub-node counts as a nested level only if it has sub-nodes of its
            // own. For example, a node with sub-nodes f1, f2 and C, where only C has children,
            // sets isLeaf to false and collects just C; f1 and f2 add nothing beyond naming the
            // group.
            SimpleTreeNode treeNode = (SimpleTreeNode) tmpObj;
            boolean isLeaf = true;
            Vector vdTreeNode = new Vector();
            if (treeNode.getSubNodes() != null && treeNode.getSubNodes().size() > 0) {
                for (int i = 0; i < treeNode.getSubNodes().size(); i++) {
                    SimpleTreeNode simpleTree = treeNode.getSubNode(i);
                    if (simpleTree.getSubNodes() != null && simpleTree.getSubNodes().size() > 0) {
                        isLeaf = false;
                        vdTreeNode.add(simpleTree);
                    }
                }
            }
            if (isLeaf) {//当前table不包含子sql， 创建详情
                DetailInfo detailInfo = new DetailInfo(new Vector(), false, false, false);
                detailInfo.setParallel(ParallelChecker.getParallelKind(treeNode) != 0);
                detailInfo.setProperty("BranchName", ((JetUHDSTable) treeNode.getData()).getFullName());
                if (basSetion) {
                    ((SectionObjectInfo) modelObj).addChild(detailInfo);
                } else {
                    ((TableInfo) modelObj).addChild(detailInfo);
                }
            } else {//创建分组
                // The group name is the text of the first sub-node, which need not be a collected
                // nested node; in the example above it is the text of f1. getData must hold a
                // JetUHDSTable for the BranchName cast.
                GroupInfo groupInfo = new GroupInfo(null, treeNode.getSubNode(0).getText(), 0);
                groupInfo.setIndentGroupName(ReportOption.getOption().isCustomizeGroupIndent());
                groupInfo.setIndentSize(ReportOption.getOption().getCustomizeGroupIndent());
                groupInfo.setProperty("BranchName", ((JetUHDSTable) treeNode.getData()).getFullName());
                groupInfo.setParallel(ParallelChecker.getParallelKind(treeNode) != 0);
                groupInfo.setAdvOption(new AdvanceOption());
                groupInfo.addHeaderInfo(new HeaderInfo(new Vector()));
                groupInfo.addFooterInfo(new FooterInfo(new Vector()));

                if (basSetion) {
                    ((SectionObjectInfo) modelObj).addChild(groupInfo);
                } else {
                    ((TableInfo) modelObj).addChild(groupInfo);
                }
                // Only the collected sub-nodes that have children recurse; each becomes a detail
                // or a nested group under this group.
                for (int i = 0; i < vdTreeNode.size(); i++) {
                    addTreeNode(groupInfo, (SimpleTreeNode) vdTreeNode.get(i));
                }
            }
        } else if (tmpObj instanceof JetUHDSTable) {
            JetUHDSTable dsTable = (JetUHDSTable) tmpObj;
            // Attribute tables are skipped entirely: no group, no detail and no descent into their
            // children.
            if (!dsTable.isAttrib()) {
                if (dsTable.getTables() != null && dsTable.getTables().size() != 0) {
                    if (dsTable.getFields() != null && dsTable.getFields().size() > 0) {
                        JetUHDSField field = (JetUHDSField) dsTable.getFields().get(0);
                        GroupInfo groupInfo = new GroupInfo(null, field.getResourceName(), 0);
                        groupInfo.setIndentGroupName(ReportOption.getOption().isCustomizeGroupIndent());
                        groupInfo.setIndentSize(ReportOption.getOption().getCustomizeGroupIndent());
                        groupInfo.setProperty("BranchName", dsTable.getFullName());
                        groupInfo.setParallel(ParallelChecker.getParallelKind(dsTable) != 0);
                        groupInfo.setAdvOption(new AdvanceOption());
                        groupInfo.addHeaderInfo(new HeaderInfo(new Vector()));
                        groupInfo.addFooterInfo(new FooterInfo(new Vector()));

                        if (basSetion) {
                            ((SectionObjectInfo) modelObj).addChild(groupInfo);
                        } else {
                            ((TableInfo) modelObj).addChild(groupInfo);
                        }
                        for (int i = 0; i < dsTable.getTables().size(); i++) {
                            addTable(groupInfo, (JetUHDSTable) dsTable.getTables().get(i));
                        }
                    } else {
                        // Fieldless tables are flattened: their children attach to the same
                        // modelObj the table itself would have used.
                        for (int i = 0; i < dsTable.getTables().size(); i++) {
                            JetUHDSTable tmp = (JetUHDSTable) dsTable.getTables().get(i);
                            buildHdsInfo(modelObj, tmp, basSetion);
                        }
                    }
                } else {
                    DetailInfo detailInfo = new DetailInfo(new Vector(), false, false, false);
                    detailInfo.setProperty("BranchName", dsTable.getFullName());
                    detailInfo.setParallel(ParallelChecker.getParallelKind(dsTable) != 0);
                    if (basSetion) {
                        ((SectionObjectInfo) modelObj).addChild(detailInfo);
                    } else {
                        ((TableInfo) modelObj).addChild(detailInfo);
                    }
                }
            }
        }
    }

    /**
     * Applies the same rules as the table branch of buildHdsInfo, but attaches entries to
     * groupInfo instead of the top-level model. For example, table A with a field and child B,
     * where B has a field and a childless child C, yields group A containing group B containing
     * detail C; if B had no fields, C's detail would sit directly in group A.
     */
    private static void addTable(GroupInfo groupInfo, JetUHDSTable dsTable) {
        if (!dsTable.isAttrib()) {
            if (dsTable.getTables() != null && dsTable.getTables().size() != 0) {
                if (dsTable.getFields() != null && dsTable.getFields().size() > 0) {
                    JetUHDSField field = (JetUHDSField) dsTable.getFields().get(0);
                    GroupInfo tmp = new GroupInfo(null, field.getResourceName(), 0);
                    tmp.setIndentGroupName(ReportOption.getOption().isCustomizeGroupIndent());
                    tmp.setIndentSize(ReportOption.getOption().getCustomizeGroupIndent());
                    tmp.setParallel(ParallelChecker.getParallelKind(dsTable) != 0);
                    tmp.setProperty("BranchName", dsTable.getFullName());
                    tmp.setAdvOption(new AdvanceOption());
                    tmp.addHeaderInfo(new HeaderInfo(new Vector()));
                    tmp.addFooterInfo(new FooterInfo(new Vector()));
                    groupInfo.addChild(tmp);
                    for (int i = 0; i < dsTable.getTables().size(); i++) {
                        // Recursion passes the new group, so deeper tables nest one level further.
                        addTable(tmp, (JetUHDSTable) dsTable.getTables().get(i));
                    }
                } else {
                    for (int i = 0; i < dsTable.getTables().size(); i++) {
                        JetUHDSTable tmp = (JetUHDSTable) dsTable.getTables().get(i);
                        addTable(groupInfo, tmp);
                    }
                }
            } else {//添加详情
                DetailInfo tmpDetail = new DetailInfo(new Vector(), false, false, false);
                tmpDetail.setProperty("BranchName", dsTable.getFullName());
                tmpDetail.setParallel(ParallelChecker.getParallelKind(dsTable) != 0);
                groupInfo.addChild(tmpDetail);
            }
        }
    }

    /**
     * Tree-node counterpart of addTable, mirroring the SimpleTreeNode branch of buildHdsInfo under
     * a group. A node with no sub-nodes, or with only childless sub-nodes, becomes a detail;
     * otherwise it becomes a group named after its first sub-node's text, and it recurses into the
     * sub-nodes that have children.
     */
    private static void addTreeNode(GroupInfo groupInfo, SimpleTreeNode treeNode) {
        boolean isLeaf = true;
        Vector vdTreeNode = new Vector();
        if (treeNode.getSubNodes() != null && treeNode.getSubNodes().size() > 0) {
            for (int i = 0; i < treeNode.getSubNodes().size(); i++) {
                SimpleTreeNode simpleTree = treeNode.getSubNode(i);
                if (simpleTree.getSubNodes() != null && simpleTree.getSubNodes().size() > 0) {
                    isLeaf = false;
                    vdTreeNode.add(simpleTree);
                }
            }
        }
        if (isLeaf) {
            DetailInfo detailInfo = new DetailInfo(new Vector(), false, false, false);
            detailInfo.setParallel(ParallelChecker.getParallelKind(treeNode) != 0);
            detailInfo.setProperty("BranchName", ((JetUHDSTable) treeNode.getData()).getFullName());
            groupInfo.addChild(detailInfo);
        } else {
            GroupInfo tmpInfo = new GroupInfo(null, treeNode.getSubNode(0).getText(), 0);
            tmpInfo.setIndentGroupName(ReportOption.getOption().isCustomizeGroupIndent());
            tmpInfo.setIndentSize(ReportOption.getOption().getCustomizeGroupIndent());
            tmpInfo.setProperty("BranchName", ((JetUHDSTable) treeNode.getData()).getFullName());
            tmpInfo.setParallel(ParallelChecker.getParallelKind(treeNode) != 0);
            tmpInfo.setAdvOption(new AdvanceOption());
            tmpInfo.addHeaderInfo(new HeaderInfo(new Vector()));
            tmpInfo.addFooterInfo(new FooterInfo(new Vector()));
            groupInfo.addChild(tmpInfo);
            for (int i = 0; i < vdTreeNode.size(); i++) {
                addTreeNode(tmpInfo, (SimpleTreeNode) vdTreeNode.get(i));
            }
        }
    }
}
