/*
 * Reorders only the direct children of a node by the toString of their user objects. sort sets the
 * node field that sortAsc and sortDesc then read. Each copies the children, sorts the copy,
 * detaches them all and appends them back.
 */
package guitools.swing.toolkit;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p/>
 * <p/>
 * Sort a  {@link javax.swing.tree.TreeNode}.
 * </p>
 */
public class TreeSort
{
	private DefaultMutableTreeNode node = null;

	/**
	 * Constructs a new <code>TreeSort</code>.
	 */
	public TreeSort()
	{
	}

	/**
	 * Sort a {@link javax.swing.tree.TreeNode}.
	 *
	 * @param p_rootNode the tree root
	 * @param p_type     direction of sorting (<code>0</code> ascending or <code>1</code> descending)
	 * @throws {@link IllegalArgumentException} if <code>p_rootNode</code>is <code>null</code>.
	 */
	public void sort(final DefaultMutableTreeNode p_rootNode, final int p_type)
	{
		if (p_rootNode == null)
		{
			throw new IllegalArgumentException("null TreeNode are not allowed");
		}

		this.node = p_rootNode;
		// Any type other than 0 or 1 leaves the children unchanged.
		if (p_type == 0)
		{
			sortAsc();
		}
		else if (p_type == 1)
		{
			sortDesc();
		}

	}

	private void sortAsc()
	{
		final int childCount = node.getChildCount();
		final Vector vector = new Vector();
		for (int i = 0; i < childCount; i++)
		{
			vector.add(node.getChildAt(i));
		}

		sortVector(vector);

		node.removeAllChildren();

		for (int i = 0; i < childCount; i++)
		{
			node.add((DefaultMutableTreeNode) vector.get(i));
		}

	}

	private void sortDesc()
	{
		final int childCount = node.getChildCount();
		final Vector vector = new Vector();
		for (int i = 0; i < childCount; i++)
		{
			vector.add(node.getChildAt(i));
		}

		sortVector(vector);

		node.removeAllChildren();

		// Appending from the last sorted element down gives descending order.
		for (int i = childCount - 1; i >= 0; i--)
		{
			node.add((DefaultMutableTreeNode) vector.get(i));
		}
	}

	private void sortVector(final Vector vector)
	{
		DefaultMutableTreeNode temp;
		final int size = vector.size();
		int index = 0;
		// Selection sort by case-sensitive String.compareTo; a null user object throws
		// NullPointerException.
		for (int i = 0; i < (size - 1); i++)
		{
			index = i;

			for (int j = i + 1; j < size; j++)
			{
				temp = (DefaultMutableTreeNode) vector.get(index);
				if (((DefaultMutableTreeNode) vector.get(j)).getUserObject().toString().
						compareTo(temp.getUserObject().toString()) < 0)
				{
					index = j;

				}
			}

			// [c, a, b] swaps positions 0 and 1 to give [a, c, b], then 1 and 2 to give [a, b, c].
			if (index != i)
			{
				final DefaultMutableTreeNode dmt1 = (DefaultMutableTreeNode) vector.get(i);
				final DefaultMutableTreeNode dmt2 = (DefaultMutableTreeNode) vector.get(index);
				vector.remove(i);
				vector.add(i, dmt2);
				vector.remove(index);
				vector.add(index, dmt1);
			}
		}

	}
}
