/*
 * Builds the chooser for one user data source. Fields whose path is exactly root hang directly
 * under the source node. The other fields go under one path node per distinct path string, kept in
 * the paths table. A null source gives only a label node.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.util.JDesgResource;

import java.util.Hashtable;
import java.util.Vector;

import jet.universe.JetUUDSField;
import jet.universe.JetUUserDataSource;

/**
 * Builds a chooser tree model of fields that belong to a
 * user data source object
 */
public class BuilderNUUserDataSource extends BuilderNUObject {
  private JetUUserDataSource source;
  /**
   * Compared with equals, so only this exact string marks a field as top-level.
   */
  public static final String root = "/";

  public BuilderNUUserDataSource( JetUUserDataSource source) {
      super();
    this.source = source;
  }

  @Override
  public void build() {
    if (source == null) {
      treeNode = createLabelNode("Query_Label", "query13");
      treeNode.iDataType = 17;
    }
    else {
      treeNode = createUserDataSourceNode(source);
      Vector fields = source.getFields();
      int size = fields.size();
      Hashtable paths = new Hashtable();
      ETreeNode node = null;
      JetUUDSField uds = null;
      for (int i = 0; i < size; i++) {
        uds = (JetUUDSField)fields.elementAt(i);
        String path = uds.getPathString();
        if (path.equals(root))
          treeNode.add(createUDSFieldNode(uds));
        else {
          // paths maps each non-root path to its node, so fields sharing a path share one node.
          node = (ETreeNode)paths.get(path);
          if (node == null) {
            node = createPathNode(path);
            paths.put(path, node);
            treeNode.add(node);
            node.add(createUDSFieldNode(uds));
          }
          else {
            treeNode.add(node);
            node.add(createUDSFieldNode(uds));
          }
        }
      }
    }
  }

  /**
   * The path string is both arguments of the node; the node is marked unusable, gets the field
   * icon and is flagged as a resource entity.
   */
  private ETreeNode createPathNode(String key) {
    final ETreeNode aNode = new ETreeNode(key, key);
    aNode.canUse = false;
    aNode.setIcon(JDesgResource.getIcon("field"), null, null, null,
                  null);
    aNode.iDataType = 19;
    aNode.bIsResourceEntity = true;
    return aNode;
  }

  @Override
  public Object getModel() {
    return source;
  }
}
