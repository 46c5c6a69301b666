/*
 * Shows the queries behind a report's data sets as one checkbox tree under a "datasources" label
 * node. build walks the data set ids, keeps one entry per query resource name, builds each query's
 * subtree with BuildTUOnlyQueryTree and hangs its root under the label, then makes the label the
 * model root, allows single selection, installs the checkbox renderer and expands every node. The
 * renderer shows a checkbox only on leaves that hold a resource entity or data element.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.ecomponents.ECkBoxTreeNodeRenderer;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.toolkit.ExpandTree;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.DataElementInfo;

public class BuilderCurrentQueryTree extends BuilderCTree {

    private JetRptDataSets dataSets;
    private IReport report;

    public BuilderCurrentQueryTree(JetObject model, IReport report) {
        super(model);
        // The model must be a JetRptDataSets; any other JetObject makes this cast throw
        // ClassCastException.
        dataSets = (JetRptDataSets) model;
        this.report = report;
    }

    public void build() {
        if (dataSets != null) {

            //Add this list to avoid the repetition.
            List list = new ArrayList();
            String[] ids = dataSets.getDataSetIds();

            // With no ids the method returns early and the tree keeps its previous content.
            if (ids == null) {
                return;
            }

            BuildTUOnlyQueryTree queryTree2 = null;
            ETreeNode top = null;

            JetRptDataSet dataset;
            ETreeNode node = new BuilderNUObjectNode(DataInfo.getCurUniverse()).createLabelNode("DataSource_Label", "datasources");

            for (int i = 0; i < ids.length; i++) {
                dataset = (JetRptDataSet) dataSets.getDataSet(ids[i]);
                // Ids that no longer resolve to a data set are skipped.
                if (dataset == null)
                    continue;

                String queryName = DesignerWrapAPI.getQueriableByResourceName(dataset.getDataSourceName(), dataset.getQueryName()).getResourceName();
                // Data sets sharing a query add its subtree only once: two data sets on query Q1
                // give a single Q1 branch.
                if(!list.contains(queryName)){
                    list.add(queryName);

                    final BuildTUOnlyQueryTree queryTree = new BuildTUOnlyQueryTree();
                    queryTree.build(new EDataSetModel(dataset), report);
                    queryTree2 = queryTree;
                    top = queryTree2.getETreeNode();
                    node.add(top);
                }
            }

            // The old root's children are dropped before the label node becomes the new root and
            // is set on the tree model.
            tree.top.removeAllChildren();
            if (node != null) {
                tree.top = node;
            }

            DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
            model.setRoot(tree.top);

            tree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
            // Replaces the renderer set by the base constructor, passing the CANNOT_USE_SUMMARY
            // type to the checkbox renderer.
            tree.setCellRenderer(new CheckBoxTreeRender(ECkBoxTreeNodeRenderer.CANNOT_USE_SUMMARY));
            ExpandTree.expandTree(tree, tree.top);
        }
    }

     class CheckBoxTreeRender extends ECkBoxTreeNodeRenderer
    {

        private static final long serialVersionUID = -2784852648761854216L;

        public CheckBoxTreeRender(int type) {
           super(type);
        }

      public Component getTreeCellRendererComponent(JTree tree, Object value,
          boolean isSelected, boolean expanded, boolean leaf, int row,
          boolean hasFocus) {

            super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);

            // A checkbox appears only on a leaf whose model is a resource entity or data element;
            // every other node hides it and is drawn with the disabled icon.
            if (((ETreeNode) value).getChildCount() == 0 &&
                    (((ETreeNode) value).getModel() instanceof JetUResourceEntity ||
                    ((ETreeNode) value).getModel() instanceof DataElementInfo))
                ck.setVisible(true);

            else {
                ck.setVisible(false);
                setIcon(getDisabledIcon());
            }

            // Both branches set the enabled state, because the one renderer instance is reused for
            // every row and would otherwise carry over the previous row's state.
            if (((ETreeNode) value).bDisabled == true) {
                setEnabled(false);
                ck.setEnabled(false);
            } else {
                setEnabled(true);
                ck.setEnabled(true);
            }

          // Returns the inherited panel rather than the renderer itself.
          return panel;
      }

    }
}
