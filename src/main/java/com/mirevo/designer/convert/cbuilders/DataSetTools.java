/*
 * Builds and keeps up to date the ETreeNode nodes of a Swing JTree that shows universe resources
 * such as connections, queries, summaries, formulas and business logic models. In each add or
 * update path a builder object (BuilderNUObjectNode, BuilderNUBusinessModel or a factory result)
 * is asked to build() and then hand back its subtree. parentTypeOf maps that subtree's data type
 * to the type of its group node, and a breadth-first walk finds the first node of that type. The
 * subtree is then inserted or replaced through the DefaultTreeModel so the tree's listeners see
 * the change. Summaries and grouped formulas under group type 44 go one level lower, under a
 * type-69 group-by node that is found or created on demand. Update paths find the old node by
 * user-object identity, put the rebuilt node back at the same index, and can restore checked flags
 * with checkMappingName; sortNodes and sortString order child nodes by their text.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.EDataSet;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.util.JWLog;

import guitools.swing.toolkit.ExpandTree;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.ireport.IReport;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.universe.JetUConnection;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSTable;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.MeasureInfo;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;

/**
 * Has no fields, so each method works only on the tree, model or nodes passed to it, and one
 * instance can serve any number of trees.
 */
public class DataSetTools {
    public DataSetTools() {
    }

    /**
     * Uses the looser isResourceValidForQuery, which accepts a formula with group-by entries
     * without a field check. insertChartResourceEntityNode then also runs canQueryResource, so
     * such a formula must still pass isFieldValidToQuery before it is inserted. Returns null when
     * the component is not a JTree, the queriable is null or either check fails.
     */
    public ETreeNode addAvaliableChartResourceEntityNodeValidToQuueriable(JComponent targetTree, JetUQueriable queriable, Object resourceEntity) {
        if (!(targetTree instanceof JTree))
            return null;
        if (queriable == null)
            return null;
        if (!this.isResourceValidForQuery(queriable, resourceEntity)) {
            return null;
        } else {
            return this.insertChartResourceEntityNode(targetTree, queriable, resourceEntity);
        }
    }

    /**
     * Returns the built node even when no node of the parent type exists; in that case the node is
     * returned without being attached to the tree.
     */
    private ETreeNode insertChartResourceEntityNode(JComponent targetTree, JetUQueriable queriable, Object resourceEntity) {
        if (!(targetTree instanceof JTree))
            return null;
        if (queriable == null)
            return null;
        if (!this.canQueryResource(queriable, resourceEntity))
            return null;

        // 创建一棵子树
        BuilderNUObjectNode builderETreeNode = new BuilderNUObjectNode(resourceEntity);
        // build() must run before getETreeNode, because getETreeNode only hands back what the
        // build produced.
        builderETreeNode.build();
        ETreeNode resourceNodeTree = builderETreeNode.getETreeNode();
        // A formula discards the subtree from build() and uses createFormulaNode instead, so its
        // node type, and with it the parent type looked up below, comes from that node.
        if (resourceEntity instanceof JetUFormula) {
            resourceNodeTree = builderETreeNode.createFormulaNode((JetUFormula) resourceEntity);
        }
        // 把资源节点插入到对应父类型节点的最后
        int fldTypeI = parentTypeOf(resourceNodeTree.iDataType);
        // 遍历参数树, 找到父类型的节点
        for (Enumeration e1 = ((ETreeNode) ((JTree) targetTree).getModel().getRoot()).breadthFirstEnumeration(); e1.hasMoreElements();) {
            // The walk starts at the model root and goes breadth-first, so the shallowest node of
            // the parent type wins, and the break after the insert stops at the first one.
            ETreeNode tempNode = (ETreeNode) e1.nextElement();
            if (tempNode.iDataType == fldTypeI) {
                ETreeNode fldNode = tempNode;
                // A summary under type 44 is placed beneath the group node named by getGroupByFld;
                // with no group name, findOrCreateGroupNode hands back the type-44 node itself, so
                // the summary sits directly under it.
                if (fldTypeI == 44 && resourceEntity instanceof JetUSummary) {
                    fldNode = this.findOrCreateGroupNode(targetTree, fldNode, ((JetUSummary) resourceEntity).getGroupByFld());
                    ((DefaultTreeModel) ((JTree) targetTree).getModel()).insertNodeInto(resourceNodeTree, fldNode, fldNode.getChildCount());
                    ((JTree) targetTree).expandPath(new TreePath(fldNode.getPath()));
                    ((JTree) targetTree).setSelectionPath(new TreePath(resourceNodeTree.getPath()));
                    break;
                } else if (fldTypeI == 44 && resourceEntity instanceof JetUFormula) {
                    // Each group-by name of the formula is looked up in turn, with newGroupby
                    // recording the names already seen so a repeated name does not trigger a
                    // second group lookup.
                    JetUFormula fld = (JetUFormula) resourceEntity;
                    Vector groupby = fld.getGroupByVector();
                    Vector newGroupby = new Vector();
                    for (int i = 0; i < groupby.size(); i++) {
                        String group = (String) groupby.get(i);
                        ETreeNode temparNode = fldNode;
                        if (!newGroupby.contains(group)) {
                            newGroupby.add(group);
                            // The name "report", in any case, is turned into an empty string, so
                            // findOrCreateGroupNode returns the type-44 node and the formula sits
                            // directly under it rather than under a group node.
                            if (group.equalsIgnoreCase("report")) group = "";
                            temparNode = this.findOrCreateGroupNode(targetTree, fldNode, group);
                        }
                        ((DefaultTreeModel) ((JTree) targetTree).getModel()).insertNodeInto(resourceNodeTree, temparNode, temparNode.getChildCount());
                        ((JTree) targetTree).expandPath(new TreePath(fldNode.getPath()));
                        ((JTree) targetTree).setSelectionPath(new TreePath(resourceNodeTree.getPath()));

                    }
                } else {
                    ((DefaultTreeModel) ((JTree) targetTree).getModel()).insertNodeInto(resourceNodeTree, fldNode, fldNode.getChildCount());
                    ((JTree) targetTree).expandPath(new TreePath(fldNode.getPath()));
                    ((JTree) targetTree).setSelectionPath(new TreePath(resourceNodeTree.getPath()));
                }
                break;
            }
        }
        return resourceNodeTree;
    }

    /**
     * Looks only at direct children of node. A child matches when its type is 69 and its model
     * equals the name in upper case, so "Region" matches a child whose model is "REGION". When
     * none matches, a new group node is built from the name as given and appended through the
     * model. A null or empty name returns node unchanged.
     */
    private ETreeNode findOrCreateGroupNode(JComponent targetTree, ETreeNode node, String groupByFld2) {
        if (groupByFld2 == null || groupByFld2.length() <= 0) return node;
        int count = node.getChildCount();
        ETreeNode result = null;
        boolean needInsert = true;
        for (int i = 0; i < count; i++) {
            ETreeNode temp = (ETreeNode) node.getChildAt(i);
            if (temp.iDataType == 69 && temp.getModel().equals(groupByFld2.toUpperCase())) {
                result = temp;
                needInsert = false;
                break;
            }
        }
        if (needInsert) {
            //创建分组节点
            BuilderETreeNode tempBuilderETreeNode = new BuilderNUObjectNode(groupByFld2);
            // The new group node is inserted through the DefaultTreeModel rather than added
            // directly, so the JTree is told about it before the caller hangs a resource under it.
            ETreeNode newnode = ((BuilderNUObjectNode) tempBuilderETreeNode).createGroupByNode(groupByFld2);
            ((DefaultTreeModel) ((JTree) targetTree).getModel()).insertNodeInto(newnode, node, node.getChildCount());
            result = newnode;
        }
        return result;
    }

    /**
     * Same flow as the chart variant but gated only by canQueryResource and with no formula
     * handling. When the parent type is 44 the entity is read as a JetUSummary to get its group
     * name. Returns the built node even if no parent-type node was found.
     */
    public ETreeNode addAvaliableResourceEntityNodeValidToQueriable(JComponent targetTree, JetUQueriable queriable,
            Object resourceEntity) {
        if (!(targetTree instanceof JTree))
            return null;
        if (queriable == null)
            return null;
        if (!this.canQueryResource(queriable, resourceEntity))
            return null;

        // 创建一棵子树
        BuilderETreeNode builderETreeNode = new BuilderNUObjectNode(resourceEntity);
        builderETreeNode.build();
        ETreeNode resourceNodeTree = builderETreeNode.getETreeNode();
        // 把资源节点插入到对应父类型节点的最后
        int fldTypeI = parentTypeOf(resourceNodeTree.iDataType);
        // 遍历参数树, 找到父类型的节点
        for (Enumeration e1 = ((ETreeNode) ((JTree) targetTree).getModel().getRoot()).breadthFirstEnumeration(); e1
                .hasMoreElements();) {
            ETreeNode tempNode = (ETreeNode) e1.nextElement();
            if (tempNode.iDataType == fldTypeI) {
                ETreeNode fldNode = tempNode;
                // Type 44 is the group type that parentTypeOf gives for type 45; entities landing
                // there are placed under their group node.
                if (fldTypeI == 44) {
                    fldNode = this
                            .findOrCreateGroupNode(targetTree, fldNode, ((JetUSummary) resourceEntity).getGroupByFld());
                }
                ((DefaultTreeModel) ((JTree) targetTree).getModel()).insertNodeInto(resourceNodeTree, fldNode, fldNode
                        .getChildCount());
                ((JTree) targetTree).expandPath(new TreePath(fldNode.getPath()));
                ((JTree) targetTree).setSelectionPath(new TreePath(resourceNodeTree.getPath()));
                break;
            }
        }
        return resourceNodeTree;
    }

    /**
     * Finds the first type-60 node whose mapping name is CREATE_DYNAMICFORMULA and appends the
     * built node to that node's parent, so the new formula becomes its sibling at the end of the
     * list. bizlogic is only checked for null. If no such node exists, the built node is returned
     * without being attached.
     */
    public ETreeNode addWebRptDynamicFormulaResource(JComponent targetTree, JBusinessLogic bizlogic,
            Object formulaEntity) {
        if (!(targetTree instanceof JTree))
            return null;
        if (bizlogic == null)
            return null;

        BuilderETreeNode builderETreeNode = new BuilderNUObjectNode(formulaEntity);
        builderETreeNode.build();
        ETreeNode resourceNodeTree = builderETreeNode.getETreeNode();

        // 遍历参数树, 找到创建动态公式的节点
        for (Enumeration e = ((ETreeNode) ((JTree) targetTree).getModel().getRoot()).breadthFirstEnumeration(); e
                .hasMoreElements();) {
            ETreeNode tempNode = (ETreeNode) e.nextElement();
            if (tempNode.iDataType == 60
                    && tempNode.getNodeMappingName().equals("CREATE_DYNAMICFORMULA")) {
                ((DefaultTreeModel) ((JTree) targetTree).getModel()).insertNodeInto(resourceNodeTree,
                        (ETreeNode) tempNode.getParent(), tempNode.getParent().getChildCount());

                ((JTree) targetTree).expandPath(new TreePath(((ETreeNode) tempNode.getParent()).getPath()));
                ((JTree) targetTree).setSelectionPath(new TreePath(resourceNodeTree.getPath()));

                break;
            }
        }
        return resourceNodeTree;
    }

    /**
     * Same as addWebRptDynamicFormulaResource but anchored on the type-60 node mapped as
     * CREATE_DYNAMICAGGREGATION.
     */
    public ETreeNode addWebRptDynamicAggResource(JComponent targetTree, JBusinessLogic bizlogic,
            Object formulaEntity) {
        if (!(targetTree instanceof JTree))
            return null;
        if (bizlogic == null)
            return null;

        BuilderETreeNode builderETreeNode = new BuilderNUObjectNode(formulaEntity);
        builderETreeNode.build();
        ETreeNode resourceNodeTree = builderETreeNode.getETreeNode();

        // 遍历参数树, 找到创建动态聚合的节点
        for (Enumeration e = ((ETreeNode) ((JTree) targetTree).getModel().getRoot()).breadthFirstEnumeration(); e
                .hasMoreElements();) {
            ETreeNode tempNode = (ETreeNode) e.nextElement();
            if (tempNode.iDataType == 60
                    && tempNode.getNodeMappingName().equals("CREATE_DYNAMICAGGREGATION")) {
                ((DefaultTreeModel) ((JTree) targetTree).getModel()).insertNodeInto(resourceNodeTree,
                        (ETreeNode) tempNode.getParent(), tempNode.getParent().getChildCount());

                ((JTree) targetTree).expandPath(new TreePath(((ETreeNode) tempNode.getParent()).getPath()));
                ((JTree) targetTree).setSelectionPath(new TreePath(resourceNodeTree.getPath()));

                break;
            }
        }
        return resourceNodeTree;
    }

    /**
     * Replaces the node whose user object is this exact formulaEntity with a freshly built one in
     * the same slot. The entity must already be in the tree under dataSet.top, since a null node
     * would fail at getParent.
     */
    public void updateWebRptDynamicResource(EDataSet dataSet, JBusinessLogic bizlogic, Object formulaEntity) {
        ETreeNode node = this.findNodeByUserObject(dataSet.top, formulaEntity);
        ETreeNode parentNode = (ETreeNode) node.getParent();
        // The index is read before removal; once the node is removed, the model can no longer
        // report its position, and the rebuilt node would not return to the same slot.
        int childIndex = ((DefaultTreeModel) dataSet.getModel()).getIndexOfChild(parentNode, node);

        ((DefaultTreeModel) dataSet.getModel()).removeNodeFromParent(node);
        BuilderETreeNode tempNode = new BuilderNUObjectNode(formulaEntity);
        tempNode.build();
        ETreeNode resourceNodeTree = tempNode.getETreeNode();

        ((DefaultTreeModel) dataSet.getModel()).insertNodeInto(resourceNodeTree, parentNode, childIndex);
    }

    public boolean addResourceNode(JComponent targetTree, Object obj) {
        if (!(targetTree instanceof JTree))
            return false;
        return true;
    }

    /**
     * Returns true for any JTree, even when nothing matching was found, so the result only tells
     * whether the component was a JTree.
     */
    public boolean updateResourceNode(JComponent targetTree, Object obj, IReport document) {
        if (!(targetTree instanceof JTree))
            return false;
        BuilderETreeNode builderETreeNode = null;
        // For a connection, the node of its database is found by identity and the first type-3
        // child under it is swapped for the rebuilt connection node. Its existing children are
        // carried over so the subtree below it is kept.
        if (obj instanceof JetUConnection) {
            builderETreeNode = new BuilderNUObjectNode(obj);
            builderETreeNode.build();
            ETreeNode resourceNodeTree = builderETreeNode.getETreeNode();

            ETreeNode root = (ETreeNode) ((JTree) targetTree).getModel().getRoot();
            ETreeNode tempNode = this.findNodeByUserObject(root, ((JetUConnection) obj).getDatabase());
            for (int i = 0; i < tempNode.getChildCount(); i++) {
                ETreeNode dbdNode = (ETreeNode) tempNode.getChildAt(i);
                if (dbdNode.iDataType == 3) {
                    // Each add detaches the child from dbdNode, so index 0 always holds the next
                    // remaining child and the loop ends once dbdNode is empty.
                    while (dbdNode.getChildCount() > 0) {
                        resourceNodeTree.add((ETreeNode) dbdNode.getChildAt(0));
                    }
                    ((DefaultTreeModel) ((JTree) targetTree).getModel()).removeNodeFromParent(dbdNode);
                    ((DefaultTreeModel) ((JTree) targetTree).getModel()).insertNodeInto(resourceNodeTree, tempNode, i);
                    ((JTree) targetTree).expandPath(new TreePath((resourceNodeTree).getPath()));
                    break;
                }
            }
        } else {
            // Queries get their builder from BuilderNUQueryFactory and business models from
            // BuilderNUBusinessModel with the report document; any other type leaves the builder
            // null and the tree unchanged.
            if (obj instanceof JetUQuery)
                builderETreeNode = BuilderNUQueryFactory.builderFactory((JetUQuery) obj);
            else if (obj instanceof JBusinessLogic) {
                builderETreeNode = new BuilderNUBusinessModel((JBusinessLogic) obj, document);
            }
            if (builderETreeNode != null) {
                builderETreeNode.build();
                ETreeNode tNode = builderETreeNode.getETreeNode();
                ETreeNode tempNode = this.findNodeByUserObject((ETreeNode) ((JTree) targetTree).getModel().getRoot(),
                        obj);
                // An object with no node in the tree is built but never inserted.
                if (tempNode != null) {
                    DefaultMutableTreeNode tNodeParent = (DefaultMutableTreeNode) tempNode.getParent();
                    int index = ((DefaultTreeModel) ((JTree) targetTree).getModel()).getIndexOfChild(tNodeParent,
                            tempNode);
                    ((DefaultTreeModel) ((JTree) targetTree).getModel()).removeNodeFromParent(tempNode);
                    ((DefaultTreeModel) ((JTree) targetTree).getModel()).insertNodeInto(tNode, tNodeParent, index);
                    ((JTree) targetTree).expandPath(new TreePath((tNode).getPath()));
                }
            }
        }
        return true;
    }

    /**
     * Summaries and plain entities are checked with isFieldValidToQuery against the universe and
     * resource name of the queriable's database. A formula with at least one group-by entry is
     * accepted without that check, and other formulas are judged by BuilderNUFormulas.isValid. Any
     * of the three listed exceptions is logged at level 2 when enabled and turns into false, as
     * does any object that is not a JetUResourceEntity.
     */
    private boolean isResourceValidForQuery(JetUQueriable queriable, Object resourceEntity) {
        if (resourceEntity instanceof JetUResourceEntity) {
            try {
                if (resourceEntity instanceof JetUSummary) {
                    return queriable.isFieldValidToQuery((queriable.getDatabase()).getUniverse(),
                            (JetUResourceEntity) resourceEntity, (queriable.getDatabase()).getResourceName());
                } else if (resourceEntity instanceof JetUFormula) {
                    if (((JetUFormula) resourceEntity).getGroupByVector().size() > 0)
                        return true;
                    return new BuilderNUFormulas((JetUFormula) resourceEntity).isValid(
                            1, (JetUFormula) resourceEntity);
                } else {
                    return queriable.isFieldValidToQuery((queriable.getDatabase()).getUniverse(),
                            (JetUResourceEntity) resourceEntity, (queriable.getDatabase()).getResourceName());
                }
            } catch (FormulaHasGrammarError fhge) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, fhge);
                }
                return false;
            } catch (CannotFindFrmlRefFld fe) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, fe);
                }
                return false;
            } catch (CannotFindEntity cfe) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, cfe);
                }
                return false;
            }
        } else
            return false;
    }

    /**
     * The stricter check used by most add and update paths: every JetUResourceEntity, formulas
     * included, goes through isFieldValidToQuery, with the same exception-to-false handling as
     * isResourceValidForQuery.
     */
    private boolean canQueryResource(JetUQueriable queriable, Object resourceEntity) {
        if (resourceEntity instanceof JetUResourceEntity) {
            try {
                return queriable.isFieldValidToQuery((queriable.getDatabase()).getUniverse(),
                        (JetUResourceEntity) resourceEntity, (queriable.getDatabase()).getResourceName());
            } catch (FormulaHasGrammarError fhge) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, fhge);
                }
                return false;
            } catch (CannotFindFrmlRefFld fe) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, fe);
                }
                return false;
            } catch (CannotFindEntity cfe) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, cfe);
                }
                return false;
            }
        } else
            return false;
    }

    /**
     * Picks the builder by type: containers go through BuilderNUContainerFactory, single entities
     * through BuilderNUObjectNode and business logic through BuilderNUBusinessModel; other objects
     * add nothing. The search is limited to the subtree under root. The parent is expanded but,
     * unlike the public add methods, the new node is not selected.
     */
    private void build(JTree targetTree, ETreeNode root, Object resourceContainer, IReport document) {
        // 创建一棵子树
        BuilderETreeNode builderETreeNode = null;
        if (resourceContainer instanceof JetUResourceContainer) {
            builderETreeNode = BuilderNUContainerFactory.builderFactory((JetUResourceContainer) resourceContainer);
        } else if (resourceContainer instanceof JetUResourceEntity) {
            builderETreeNode = new BuilderNUObjectNode(resourceContainer);
        } else if (resourceContainer instanceof JBusinessLogic) {
            builderETreeNode = new BuilderNUBusinessModel((JBusinessLogic) resourceContainer, document);
        }
        if (builderETreeNode != null) {
            builderETreeNode.build();
            ETreeNode resourceNodeTree = builderETreeNode.getETreeNode();
            // 把资源节点插入到对应父类型节点的最后
            int fldTypeI = parentTypeOf(resourceNodeTree.iDataType);
            // 遍历参数树, 找到父类型的节点
            for (Enumeration e1 = root.breadthFirstEnumeration(); e1.hasMoreElements();) {
                ETreeNode tempNode = (ETreeNode) e1.nextElement();
                if (tempNode.iDataType == fldTypeI) {
                    ETreeNode fldNode = tempNode;
                    if (fldTypeI == 44) {
                        // Type 44 is reached only for summaries here, so the object is read as a
                        // JetUSummary; the group lookup repeats the logic of
                        // findOrCreateGroupNode.
                        String groupByFld = ((JetUSummary) resourceContainer).getGroupByFld();
                        if (groupByFld != null && groupByFld.length() > 0) {
                            int count = fldNode.getChildCount();
                            boolean needInsert = true;
                            for (int i = 0; i < count; i++) {
                                ETreeNode temp = (ETreeNode) fldNode.getChildAt(i);
                                if (temp.iDataType == 69
                                        && temp.getModel().equals(groupByFld.toUpperCase())) {
                                    fldNode = temp;
                                    needInsert = false;
                                    break;
                                }
                            }
                            if (needInsert) {
                                //创建分组节点
                                BuilderETreeNode tempBuilderETreeNode = new BuilderNUObjectNode(groupByFld);
                                ETreeNode newnode = ((BuilderNUObjectNode) tempBuilderETreeNode)
                                        .createGroupByNode(groupByFld);
                                ((DefaultTreeModel) targetTree.getModel()).insertNodeInto(newnode, fldNode, fldNode
                                        .getChildCount());
                                // The new group node becomes the target, so the summary is placed
                                // under it and not under the type-44 node.
                                fldNode = newnode;
                            }
                        }
                    }
                    ((DefaultTreeModel) targetTree.getModel()).insertNodeInto(resourceNodeTree, fldNode, fldNode
                            .getChildCount());
                    targetTree.expandPath(new TreePath(fldNode.getPath()));
                    break;
                }
            }
        }
    }

    /**
     * Dispatches on the kind of changed object. Entities are handled only when their database is
     * the very instance the queriable uses. Business logic and the queriable itself are rebuilt in
     * place with checked flags restored. A table node only has its label refreshed, and a
     * JetRptFlyMeasure is ignored. Detail, measure, dimension and category info recurse with their
     * owning business logic, so the whole model subtree is rebuilt.
     */
    public void updateNodeByUniverseObject(EDataSet dataTree, JetUQueriable queriable, Object node, IReport document, List checkedNameList) {
        if (node instanceof JetUResourceEntity) {
            // Reference comparison: an entity from another database object is skipped even if it
            // looks equal.
            if (queriable.getDatabase() != ((JetUResourceEntity) node).getDatabase())
                return;
            // An entity the query can no longer use is removed from the tree instead of being
            // updated.
            if (this.canQueryResource(queriable, node)) {
                //这里首先查找有没有同样的对象，若没有则添加，若有则替换
                ETreeNode child = this.findNodeByUserObject(dataTree.top, node);
                // Not yet in the tree, so it is added through build as a new node.
                if (child == null) {
                    this.build(dataTree, dataTree.top, node, document);
                } else {
                    ETreeNode parentNode = (ETreeNode) child.getParent();
                    int index = ((DefaultTreeModel) dataTree.getModel()).getIndexOfChild(parentNode, child);
                    ((DefaultTreeModel) dataTree.getModel()).removeNodeFromParent(child);
                    BuilderETreeNode builderETreeNode = new BuilderNUObjectNode(node);
                    builderETreeNode.build();
                    ETreeNode resourceNodeTree = builderETreeNode.getETreeNode();
                    //保留原来的勾选状态
                    if (checkedNameList.contains(child.getNodeMappingName())) {
                        resourceNodeTree.bIsChecked = true;
                    }

                    //Summary重新放到对应的分组节点下
                    if (node instanceof JetUSummary) {
                        // A summary goes back through build so it lands under the group node for
                        // its current group-by field. The old parent is dropped once it has no
                        // children; for example, moving the only summary of group A to group B
                        // removes the now-empty A node.
                        this.build(dataTree, dataTree.top, node, document);
                        if (parentNode.getChildCount() == 0) {
                            ((DefaultTreeModel) dataTree.getModel()).removeNodeFromParent(parentNode);
                        }
                    } else {
                        ((DefaultTreeModel) dataTree.getModel()).insertNodeInto(resourceNodeTree, parentNode, index);
                    }
                }
            } else {
                this.deleteNodeByUniverseObject(dataTree, node);
            }
        } else if (node instanceof JBusinessLogic) {
            BuilderETreeNode builderETreeNode = null;
            builderETreeNode = new BuilderNUBusinessModel((JBusinessLogic) node, document);
            builderETreeNode.build();
            ETreeNode resourceNodeTree = builderETreeNode.getETreeNode();
            //新建或修改模型的时候保存原来的勾选状态。
            checkMappingName(resourceNodeTree, checkedNameList);
            ETreeNode tempNode = this.findNodeByUserObject(dataTree.top, node);
            if (tempNode != null) {
                DefaultMutableTreeNode tNodeParent = (DefaultMutableTreeNode) tempNode.getParent();
                int index = ((DefaultTreeModel) dataTree.getModel()).getIndexOfChild(tNodeParent, tempNode);
                ((DefaultTreeModel) dataTree.getModel()).removeNodeFromParent(tempNode);
                ((DefaultTreeModel) dataTree.getModel()).insertNodeInto(resourceNodeTree, tNodeParent, index);
                ((DefaultTreeModel) dataTree.getModel()).reload(tNodeParent);
                ExpandTree.expandTree(dataTree, resourceNodeTree);
            }
        } else if (node == queriable) {
            BuilderETreeNode builderETreeNode = null;
            // Reached only when node is the same object as queriable, so the cast cannot fail.
            builderETreeNode = BuilderNUQueryFactory.builderFactory((JetUQueriable) node);
            builderETreeNode.build();
            ETreeNode resourceNodeTree = builderETreeNode.getETreeNode();
            //新建或修改查询的时候保存原来的勾选状态。
            checkMappingName(resourceNodeTree, checkedNameList);
            ETreeNode tempNode = this.findNodeByUserObject(dataTree.top, node);
            if (tempNode != null) {
                DefaultMutableTreeNode tNodeParent = (DefaultMutableTreeNode) tempNode.getParent();
                int index = ((DefaultTreeModel) dataTree.getModel()).getIndexOfChild(tNodeParent, tempNode);
                ((DefaultTreeModel) dataTree.getModel()).removeNodeFromParent(tempNode);
                ((DefaultTreeModel) dataTree.getModel()).insertNodeInto(resourceNodeTree, tNodeParent, index);
                ExpandTree.expandTree(dataTree, resourceNodeTree);
            }
        } else if (node instanceof JetUHDSTable) {
            ETreeNode dataSetNode = this.findNodeByUserObject(dataTree.top, node);
            if (dataSetNode != null) {
                // The node's user object becomes the table's resource name string, and nodeChanged
                // makes the JTree repaint that node.
                dataSetNode.setUserObject(((JetUHDSTable) node).getResourceName());
                ((DefaultTreeModel) dataTree.getModel()).nodeChanged(dataSetNode);
            }
        } else if (node instanceof JetRptFlyMeasure) {
            return;
        } else if (node instanceof DetailInformation) {
            updateNodeByUniverseObject(dataTree, queriable, ((DetailInformation) node).getBusinessLogic(), document, checkedNameList);
        } else if (node instanceof MeasureInfo) {
            updateNodeByUniverseObject(dataTree, queriable, ((MeasureInfo) node).getBusinessLogic(), document, checkedNameList);
        } else if (node instanceof DimensionInfo) {
            updateNodeByUniverseObject(dataTree, queriable, ((DimensionInfo) node).getBusinessLogic(), document, checkedNameList);
        } else if (node instanceof CategoryInfo) {
            updateNodeByUniverseObject(dataTree, queriable, ((CategoryInfo) node).getBusinessLogic(), document, checkedNameList);
        }
    }

    /**
     * A leaf is checked exactly when its mapping name is in the list, and an unchecked leaf is
     * cleared, not left as it was. An inner node is checked only when all its children end up
     * checked, worked out after each child has been processed. For example, children A (listed)
     * and B (not listed) give A checked, B unchecked and the parent unchecked.
     */
    public static void checkMappingName(ETreeNode node, List checkedNameList) {
        if (node.isLeaf()) {
            if (checkedNameList.contains(node.getNodeMappingName())) {
                node.bIsChecked = true;
            } else {
                node.bIsChecked = false;
            }
        } else {
            boolean bIsChecked = true;
            for (int i = 0; i < node.getChildCount(); i++) {
                ETreeNode childNode = (ETreeNode) node.getChildAt(i);
                checkMappingName(childNode, checkedNameList);
                bIsChecked = childNode.bIsChecked & bIsChecked;
            }
            node.bIsChecked = bIsChecked;
        }
    }

    /**
     * Only resource entities, the four business-logic info types and JetRptFlyFormula are removed;
     * any other object, or one with no node in the tree, leaves the tree unchanged.
     */
    public void deleteNodeByUniverseObject(EDataSet dataTree, Object RE) {
        if (RE instanceof JetUResourceEntity || RE instanceof DetailInformation || RE instanceof MeasureInfo
                || RE instanceof DimensionInfo || RE instanceof CategoryInfo || RE instanceof JetRptFlyFormula) {
            //当资源节点被删除的时候
            //从数据树中删除其Node
            ETreeNode node = this.findNodeByUserObject(dataTree.top, RE);
            if (node != null) {
                ((DefaultTreeModel) dataTree.getModel()).removeNodeFromParent(node);
            }
        }
    }

    /**
     * Searches breadth-first from root, root included, and matches user objects by identity (==),
     * not equals, so an equal but distinct object is not found. Returns the shallowest match or
     * null.
     */
    private ETreeNode findNodeByUserObject(ETreeNode root, Object userObject) {
        ETreeNode result = null;
        // find node
        for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
            Object curObj = e.nextElement();
            if ((curObj instanceof ETreeNode) && ((ETreeNode) curObj).getUserObject() == userObject) {
                result = (ETreeNode) curObj;
                break;
            }
        }
        return result;
    }

    // 取得资源所属组的资源类型
    private int parentTypeOf(int dataType) {
        // Maps a node type to the type of the group node that holds it; in each listed pair the
        // parent is one less than the child, for example 45 gives 44. Any unlisted type gives -1,
        // and callers then insert only if some node actually carries that type.
        int parentDataType = -1;
        switch (dataType) {
        case 6:
            parentDataType = 5;
            break;
        case 9:
            parentDataType = 8;
            break;
        case 12:
            parentDataType = 11;
            break;
        case 15:
            parentDataType = 14;
            break;
        case 18:
            parentDataType = 17;
            break;
        case 21:
            parentDataType = 20;
            break;
        case 26:
            parentDataType = 25;
            break;
        case 37:
            parentDataType = 36;
            break;
        case 43:
            parentDataType = 42;
            break;
        case 45:
            parentDataType = 44;
            break;
        case 47:
            parentDataType = 46;
            break;
        case 63:
            parentDataType = 62;
            break;
        default:
            break;
        }
        return parentDataType;
    }

    /**
     * Unlike the other add methods, this returns null unless the node was really inserted. It also
     * returns null when the builder produced no node. The insert goes through the model passed in,
     * so that model must be the one that owns dataTree.
     */
    public ETreeNode addResourceContainerWithoutChildren(DefaultTreeModel model, ETreeNode dataTree, Object container) {
        BuilderNUObjectNode builderETreeNode = new BuilderNUObjectNode(container);
        builderETreeNode.build();
        ETreeNode resourceNodeTree = builderETreeNode.getETreeNode();
        if (resourceNodeTree == null)
            return null;
        int fldTypeI = parentTypeOf(resourceNodeTree.iDataType);
        for (Enumeration e1 = dataTree.breadthFirstEnumeration(); e1.hasMoreElements();) {
            ETreeNode tempNode = (ETreeNode) e1.nextElement();
            if (tempNode.iDataType == fldTypeI) {
                ETreeNode fldNode = tempNode;
                model.insertNodeInto(resourceNodeTree, fldNode, fldNode.getChildCount());
                return resourceNodeTree;
            }
        }
        return null;
    }

    /**
     * With sorting on, sort item value 0 appends the sorted nodes in ascending order and 1 in
     * descending order; any other value appends nothing. With sorting off, the input order is
     * kept. node.add appends directly, bypassing any DefaultTreeModel, so no tree events are
     * fired.
     */
    public void sortNodes(ETreeNode node, Vector vector, boolean autoSort) {
        if (ReportOption.getOption().isSort()) {
            // sortString reorders the given Vector in place and returns that same Vector, so the
            // caller's vector is reordered too.
            Vector sortVector = this.sortString(vector, autoSort);
            if (ReportOption.getOption().getSortItemMsg() == 0) {
                for (int i = 0; i < sortVector.size(); i++) {
                    node.add((ETreeNode) sortVector.elementAt(i));
                }
            } else if (ReportOption.getOption().getSortItemMsg() == 1) {
                for (int i = sortVector.size() - 1; i >= 0; i--) {
                    node.add((ETreeNode) sortVector.elementAt(i));
                }
            }
        } else {
            for (int i = 0; i < vector.size(); i++) {
                node.add((ETreeNode) vector.elementAt(i));
            }
        }
    }

    // 按字典顺序排列节点
    public Vector sortString(Vector toSort, boolean autoSort) {
        // An empty vector gives the range 0 to -1, which the range method returns at once,
        // unchanged.
        return sortString(toSort, 0, toSort.size() - 1, autoSort);
    }

    /**
     * Sorts the range from..to, both ends inclusive, in place by node text using quicksort with
     * the middle element's text as the pivot. With autoSort the texts are compared in upper case,
     * so case is ignored; otherwise String.compareTo puts "B" before "a". Equal texts may change
     * order. For example, with autoSort the texts b, A, c first swap to A, b, c, then the right
     * part b, c is sorted and left as is.
     */
    public Vector sortString(Vector toSort, int from, int to, boolean autoSort) {

        int left = from;
        int right = to;
        if (to > from) {
            // The pivot is held as a text value, not an index, so swaps during the partition do
            // not change what is compared against.
            String p = ((ETreeNode) toSort.get((from + to) / 2)).getNodeText();
            // 忽略大小写比较
            if (autoSort) {
                p = p.toUpperCase();
            }
            while (left <= right) {
                String left_item;
                String right_item;
                left_item = (autoSort ? ((ETreeNode) toSort.get(left)).getNodeText().toUpperCase() : ((ETreeNode) toSort
                        .get(left)).getNodeText());

                // The left < to and right > from bounds keep both scans inside the range even if
                // every text sits on one side of the pivot.
                while (left < to && left_item.compareTo(p) < 0) {
                    left++;
                    left_item = (autoSort ? ((ETreeNode) toSort.get(left)).getNodeText().toUpperCase() : ((ETreeNode) toSort
                            .get(left)).getNodeText());
                }
                right_item = (autoSort ? ((ETreeNode) toSort.get(right)).getNodeText().toUpperCase() : ((ETreeNode) toSort
                        .get(right)).getNodeText());

                while (right > from && right_item.compareTo(p) > 0) {
                    right--;
                    right_item = (autoSort ? ((ETreeNode) toSort.get(right)).getNodeText().toUpperCase() : ((ETreeNode) toSort
                            .get(right)).getNodeText());
                }

                // After a swap both indices step inward; the loop ends once they cross, leaving
                // from..right and left..to as the two parts to sort.
                if (left <= right) {
                    swapVectorElements(toSort, left, right);
                    left++;
                    right--;
                }
            }
            if (from < right)
                sortString(toSort, from, right, autoSort);
            if (left < to)
                sortString(toSort, left, to, autoSort);
        }

        return toSort;
    }

    /**
     * The cast means the Vector must hold ETreeNode objects, or a ClassCastException is thrown.
     */
    private static void swapVectorElements(Vector toSort, int left, int right) {
        Object l = toSort.get(left);
        toSort.setElementAt(toSort.get(right), left);
        toSort.setElementAt((ETreeNode) l, right);

    }
}
