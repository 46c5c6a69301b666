/*
 * Selects or locates a tree node by walking its path down from the root's child, matching each
 * path element against the last component of each visible row and expanding the matching row so
 * the next level's rows become visible. selectNode then selects, scrolls to and focuses the row
 * found; getNodeRow only returns it.
 */
package guitools.swing.toolkit;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class SelectNode
{
	public static void selectNode ( JTree tree, DefaultMutableTreeNode node )
	{
		if ( node == null )
			return;

	    if ( tree.getSelectionModel () != null )
			tree.getSelectionModel ().clearSelection ();

		// Get the node to select; if it exists, select it
		int row = -1;
		Object[] path = node.getPath();
		// Starting at index 1 skips the root; for the root node itself the loop never runs and row
		// stays -1.
		for ( int i = 1; i < path.length; i++ )
		{
			int j = 0;
			while ( j < tree.getRowCount() )
			{
				Object[] path2 = tree.getPathForRow ( j ).getPath ();
				if ( path2.length > 1 )
				{
					if ( path2[path2.length - 1].equals ( path[i] ) )
					{
						tree.expandRow ( j );
						break;
					}
				}
				j++;
			}
			// When no visible row matches this element, j ends at getRowCount(), one past the last
			// row.
			row = j;
		}

		tree.setSelectionRow ( row );

		// Falls back to row 0's path when the row set above produced no selection.
		TreePath treePath = 
			( tree.getSelectionPath () == null ) ? tree.getPathForRow ( 0 ) : tree
					.getSelectionPath ();
		if ( treePath != null )
			tree.scrollPathToVisible ( treePath );
		tree.requestFocus ();
	}

	public static void selectAndExpandNode ( JTree tree, DefaultMutableTreeNode node )
	{
		selectNode ( tree, node );
		tree.expandPath ( new TreePath ( node.getPath () ) );
	}

	public static int getNodeRow ( JTree tree, DefaultMutableTreeNode node )
	{
	    if ( tree.getSelectionModel () != null )
			tree.getSelectionModel ().clearSelection ();

		// Expand the path down to the node and find its row
		int row = 0;
		Object[] path = node.getPath ();
		for ( int i = 1; i < path.length; i++ )
		{
			int j = 0;
			while ( j < tree.getRowCount () )
			{
				Object[] path2 = tree.getPathForRow ( j ).getPath ();
				if ( path2.length > 1 )
				{
					if ( path2[path2.length - 1].equals ( path[i] ) )
					{
					    tree.expandRow ( j );
					    break;
					}
				}
				j++;
			}
			row = j;
		}
		return row;
	}

}
