package guitools.swing.component.checktree;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Toggles the check state of a CheckNode when it is selected in the tree, then clears the
 * selection so the same node can be toggled again.
 */
public class CheckNodeTreeListener implements TreeSelectionListener {

	public void valueChanged(TreeSelectionEvent e) {
		JTree tree = (JTree) e.getSource();
		TreePath path = tree.getSelectionPath();
		// This is also reached when clearSelection below fires this listener again with no
		// selection path.
		if (path == null || !(path.getLastPathComponent() instanceof CheckNode)) {
			return;
		}
		CheckNode node = (CheckNode) path.getLastPathComponent();
		node.setSelected(!node.isSelected());
		// Other models get no change event; the repaint below still redraws the check.
		if (tree.getModel() instanceof DefaultTreeModel) {
			((DefaultTreeModel) tree.getModel()).nodeChanged(node);
		}
		// Clearing the selection lets a second click on the same node toggle it back.
		tree.clearSelection();
		tree.repaint();
	}
}
