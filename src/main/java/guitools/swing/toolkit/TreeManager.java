/*
 * Walks breadth first from the given node itself and returns the first node that has two or more
 * children which themselves have children, or null if there is none.
 */
package guitools.swing.toolkit;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreeManager
{

	public static DefaultMutableTreeNode getNodeThroughNode(final DefaultMutableTreeNode node)
	{
		final Enumeration enum1 = node.breadthFirstEnumeration();
		DefaultMutableTreeNode tempNode = null;
		DefaultMutableTreeNode tempNextNode = null;
		int counter = 0;
		int dblCounter = 0;
		while (enum1.hasMoreElements())
		{
			tempNode = (DefaultMutableTreeNode) enum1.nextElement();
			counter = tempNode.getChildCount();
			dblCounter = 0;
			tempNextNode = null;

			for (int i = 0; i < counter; i++)
			{
				if (!((DefaultMutableTreeNode) tempNode.getChildAt(i)).isLeaf())
				{
					dblCounter++;
					// Leaf children never count; the search stops at the second non-leaf child.
					if (dblCounter > 1)
					{
						return tempNode;
					}
				}
			}
		}
		return null;
	}
}
