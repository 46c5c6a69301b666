/*
 * Renders tree nodes with the default tree renderer but removes every icon and sets no border
 * colour for the selected node.
 */
package guitools.swing.toolkit.render;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class HyperLinkNodeRenderer extends DefaultTreeCellRenderer {

  private static final long serialVersionUID = -5803635689260912578L;

  public HyperLinkNodeRenderer() {
    this.borderSelectionColor = null;
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    super
        .getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // This clears the leaf, open or closed icon that the superclass call has just set.
    this.setIcon(null);
    return this;
  }
}
