package guitools.swing.toolkit;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p/>
 * <p/>
 * Find a specified object in a JTree.
 * <p/>
 * It can do this with either a depth-first or breadth-first search order.
 */

public class TreeNodeManager
{
	/**
	 * Depth first Search
	 */
	public static final int DEPTH = 0;
	/**
	 * Breadth fist Search
	 */
	public static final int BREADTH = 1;

	/**
	 * Compares user objects by reference, not equals, and returns the first match or null. Any
	 * order other than 0 searches breadth first.
	 */
	public static DefaultMutableTreeNode getNodeFromObject(final JTree tree, final Object object,
														   final int p_order)
	{
		final DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		final Enumeration enum1;
		DefaultMutableTreeNode temp = null;

		if (p_order == 0)
		{
			//Search through the tree depth first
			enum1 = root.depthFirstEnumeration();
		}
		else
		{
			//Search through the tree breadth first
			enum1 = root.breadthFirstEnumeration();
		}

		DefaultMutableTreeNode tempNode = null;

		while (enum1.hasMoreElements())
		{
			tempNode = (DefaultMutableTreeNode) enum1.nextElement();
			// In a depth-first enumeration children come before their parent, so with duplicate
			// objects the deepest match may be found first.
			if (object == tempNode.getUserObject())
			{
				temp = tempNode;
				break;
			}

		}

		return temp;
	}

	/**
	 * Looks for an object in a {@link JTree}
	 *
	 * @param tree   a <code>JTree</code>
	 * @param object an object being searched
	 * @return a <code>DefaultMutableTreeNode</code> containing object A TreeNode containing the
	 * object (object only, not String representation)
	 */
	public static DefaultMutableTreeNode getNodeFromObjectDepth(final JTree tree,
																final Object object)
	{
		return getNodeFromObject(tree, object, DEPTH);
	}

	/**
	 * Looks for an object in a <code>JTree</code>
	 *
	 * @param tree   a <code>JTree</code>
	 * @param object an object being searched
	 * @return a <code>DefaultMutableTreeNode</code> containing object A TreeNode containing the
	 * object (object only, not String representation)
	 */
	public static DefaultMutableTreeNode getNodeFromObjectBreadth(final JTree tree,
																  final Object object)
	{
		return getNodeFromObject(tree, object, BREADTH);
	}
}
