/*
 * Shows a business logic model as a tree, or a prompt node when there is none. When business logic
 * is set, build adds the BuilderNUBusinessModel root under the existing top. When it is not set,
 * the tree shows a single message node drawn with a hyperlink renderer, but only if the inherited
 * filterType equals 1 and a queriable was given through setUQueriable.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.render.HyperLinkNodeRenderer;

import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import jet.ireport.IReport;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderTUBusinessViewTree extends BuilderCTree {

  private JBusinessLogic businessLogic = null;

  private JetUQueriable queriable = null;

  /**
   * Installed only on the message-node path of build. The business-logic path leaves the renderer
   * as it is.
   */
  DefaultTreeCellRenderer linkRenderer = new HyperLinkNodeRenderer();

  private IReport report;

  public BuilderTUBusinessViewTree(JBusinessLogic universe, IReport itReport) {
    super(null);
    businessLogic = universe;
    report = itReport;
    tree.addMouseMotionListener(eventListener);
  }

  @Override
  public void build() {
    if (businessLogic != null) {
      ETreeNode filterNode = null;

      BuilderETreeNode nodeBuilder = new BuilderNUBusinessModel(businessLogic,
          report);
      nodeBuilder.build();
      filterNode = nodeBuilder.getETreeNode();

      tree.top.removeAllChildren();
      if (filterNode != null) {
        tree.top.add(filterNode);
      }

      DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
      model.setRoot(tree.top);
    } else {

      // With any other filterType, or with no queriable, the tree is left as it was and is only
      // expanded.
      if (filterType == 1) {
        tree.top.removeAllChildren();
        if (queriable != null) {
          BuilderNUObjectNode nodeBuilder = new BuilderNUObjectNode(null);
          ETreeNode node = nodeBuilder.createMessageNode("CreateBLNodeMsg", "bussdata13");
          // For a queriable that is not hierarchical, the message node is marked with code 60 and
          // the CREATE_BL_MANUAL mapping name. A JetUHierDataSource keeps the node as it was
          // created.
          if (!(queriable instanceof JetUHierDataSource)) {
            node.iDataType = 60;
            node.setNodeMappingName("CREATE_BL_MANUAL");
          }
          tree.top.add(node);
          DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
          model.setRoot(tree.top);
          tree.setCellRenderer(linkRenderer);
        }
      }
    }
    ExpandTree.expandTree(tree, tree.top);

  }

  @Override
  public Object getModel() {
    return businessLogic;
  }

  public void build(EDataSetModel model) {

  }

  public void setUQueriable(JetUQueriable queriable) {
    this.queriable = queriable;
  }

}
