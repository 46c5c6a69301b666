/*
 * Builds the designer tree branch for a report's data sets. build always starts from a label root
 * of data type 62 and adds one child under it. With a data-set container, that child is a
 * container node holding an add-object entry plus one node per JetRptDataSet child; without one,
 * it is a plain label holding only the add entry. buildNode names each data-set node and gives it
 * data type 63.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.util.JDesgResource;

import java.util.Vector;

import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;

public class BuilderNUDataSets extends BuilderNUObject {

  private JetRptDataSets dataSets = null;

  public BuilderNUDataSets(JetRptDataSets _RptDataSets) {
    dataSets = _RptDataSets;
  }

  ETreeNode buildSetsNode(JetRptDataSets _Sets) {
    ETreeNode node = new ETreeNode(_Sets, _Sets.getInstName());
    node.iDataType = 62;
    node.setIcon(JDesgResource.getIcon("datasettreeview"), null, null, null, null);
    return node;
  }

  @Override
  public ETreeNode buildNode(JetRptDataSet _DataSet) {
    String name = _DataSet.getDisplayName();
    // A null or zero-length display name falls back to the instance name, so a set without a
    // display name is labelled by its instance name.
    String instName = (name == null || name.length() == 0) ? _DataSet.getInstName() : name;
    ETreeNode node = new ETreeNode(_DataSet, instName);
    node.iDataType = 63;
    node.setIcon(JDesgResource.getIcon("datasettreeview"), null, null, null, null);
    return node;
  }

  @Override
  public void build() {
    treeNode = createLabelNode("datasets", "adddataset13");
    treeNode.iDataType = 62;
    ETreeNode n = null;
    if (dataSets != null) {
      n = buildSetsNode(dataSets);
        n.add(createAddObjectNode(63));
        Vector vChildren = dataSets.getChildren();
        Vector vNodes = new Vector();
        for (int i = 0; i < vChildren.size(); i++) {
          // Children that are not JetRptDataSet get no node and are silently skipped.
          if (vChildren.get(i) instanceof JetRptDataSet)
          vNodes.addElement(buildNode((JetRptDataSet) vChildren.get(i)));
        }
        // The data-set nodes reach n only through this call; the add entry was added to n
        // beforehand.
        new DataSetTools().sortNodes(n, vNodes, true);
    }else {
      n = createLabelNode("datasets", "adddataset13");
        n.add(createAddObjectNode(63));
    }
      treeNode.add(n);
  }

  @Override
  public Object getModel() {
    return dataSets;
  }
}
