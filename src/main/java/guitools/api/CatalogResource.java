/*
 * Gives access to a tree model of element resources and a JTree.
 */
package guitools.api;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public interface CatalogResource {
	public DefaultTreeModel getElementResource();
	public JTree getTree();
}
