/*
 * Shows a DHTML view as a tree and keeps it in step with changes to the view. build passes the
 * data source, queriable and business logic names to BuilderNDHTMLViewNode and hangs the resulting
 * node under the existing top node. It then sorts that node's items and expands the tree.
 * viewChanged later inserts or removes single nodes through the tree model, so the displayed tree
 * updates without a full rebuild.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.IDataSetPopMenuListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.viewers.dataset.DataSetConstants;
import com.mirevo.designer.ui.viewers.dataset.IDHTMLViewChangedListener;

import guitools.swing.toolkit.ExpandTree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.controls.JetObject;
import jet.report.dhtmlView.JetRptDHTMLView;

public class BuilderTDHTMLViewTree extends BuilderCTree implements
    IDHTMLViewChangedListener, DataSetConstants {

  private JetRptDHTMLView view = null;

  private String queriableName;

  private String blName;

  private String dataSourceName = null;

  public BuilderTDHTMLViewTree(JetRptDHTMLView dhtmlView,
      String dateSourceName, String queriableName, String blName) {
    super((JetObject) dhtmlView);
    view = dhtmlView;
    dataSourceName = dateSourceName;
    this.queriableName = queriableName;
    this.blName = blName;
  }

  @Override
  public void build() {
    BuilderNDHTMLViewNode tmpBuilder = new BuilderNDHTMLViewNode(view);

    tmpBuilder.setDataSourceName(dataSourceName);
    tmpBuilder.setQueriableName(queriableName);

    tmpBuilder.setBLName(blName);

    tmpBuilder.build();

    ETreeNode node = tmpBuilder.getETreeNode();
    tree.top.removeAllChildren();
    if (node != null) {
      tree.top.add(node);
    }

    DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
    model.setRoot(tree.top);
    // sortItemNode works on the installed model, so it runs after setRoot. When no view node was
    // built, the top is left empty and there is nothing to sort.
    if (node != null) {
      sortItemNode(model, node);
    }
    ExpandTree.expandTree(tree, tree.top);
  }

  @Override
  public Object getModel() {
    return view;
  }

  public void addPopMenuListener(IDataSetPopMenuListener iListener) {
    eventListener.setPopMenuListener(iListener);
  }

  /**
   * State 0 builds a node for viewObj at index, appends it as the last child of parent, and
   * expands parent so the new node shows. State 1 removes viewObj from its parent and returns it.
   * Any other state, or state 0 with a null parent, returns null.
   */
  @Override
  public ETreeNode viewChanged(ETreeNode parent, Object viewObj, int index,
      int state) {
    ETreeNode retVal = null;
    switch (state) {
      case 0:
        if (parent != null) {
          retVal = new BuilderNDHTMLViewNode(null).build(viewObj, index);
          if (retVal != null) {
            DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
            model.insertNodeInto(retVal, parent, parent.getChildCount());
            tree.expandPath(new TreePath(parent.getPath()));
          }
        }
        break;
      case 1:
        if (viewObj != null && viewObj instanceof ETreeNode) {
          ((DefaultTreeModel) tree.getModel())
              .removeNodeFromParent((ETreeNode) viewObj);
        }
        retVal = (ETreeNode) viewObj;
        break;
    }
    return retVal;
  }

}
