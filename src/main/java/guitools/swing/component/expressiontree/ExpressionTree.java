package guitools.swing.component.expressiontree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of a condition: a group node holds the logic operator that joins its children, a
 * leaf node holds one condition. Several nodes can be selected, to be grouped.
 */
public class ExpressionTree extends JTree {

	private static final long serialVersionUID = 1L;

	public ExpressionTree() {
		// With a null root the tree shows nothing until a root is set on its model.
		this(null);
	}

	public ExpressionTree(DefaultMutableTreeNode root) {
		// With asksAllowsChildren false, a node counts as a leaf when it has no children.
		super(new DefaultTreeModel(root, false));
		setRootVisible(true);
		setShowsRootHandles(false);
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	}

	/**
	 * Keeps WindowsExpressionTreeUI across look-and-feel changes instead of taking the tree UI
	 * from UIManager.
	 */
	public void updateUI() {
		setUI(new WindowsExpressionTreeUI());
		invalidate();
	}
}
