package guitools.swing.component.event;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The event listener of a check box tree. A left click on the check box of a node checks or
 * unchecks the node with its subtree; the mapping name list then holds the names (the business
 * logic name, else the mapping name) of the checked leaves.
 */
public class ECkBoxTreeEventListener extends TreeEventListener {

	/**
	 * Width of the check box the renderer draws at the left of a row.
	 */
	private static final int CHECK_BOX_WIDTH = 16;

	private List mappingNames;

	/**
	 * Sets the list of the checked names of the data set the model holds, which the clicks update;
	 * null leaves the check boxes as they are.
	 */
	public void setMappingNameList(EDataSetModel model, List mappingNames) {
		this.mappingNames = mappingNames;
	}

	public List getMappingNameList() {
		return mappingNames;
	}

	public void mouseClicked(MouseEvent e) {
		if (mappingNames == null || !SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		JTree tree = (JTree) e.getSource();
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path == null || e.getX() - tree.getPathBounds(path).x > CHECK_BOX_WIDTH
				|| !(path.getLastPathComponent() instanceof ETreeNode)) {
			return;
		}
		ETreeNode node = (ETreeNode) path.getLastPathComponent();
		if (node.bDisabled) {
			return;
		}
		setChecked(node, !node.bIsChecked);
		// A parent is checked when all its children are; the hidden root is never marked.
		for (TreeNode parent = node.getParent(); parent instanceof ETreeNode && parent.getParent() != null;
				parent = parent.getParent()) {
			boolean all = true;
			for (int i = 0; i < parent.getChildCount() && all; i++) {
				all = !(parent.getChildAt(i) instanceof ETreeNode) || ((ETreeNode) parent.getChildAt(i)).bIsChecked;
			}
			((ETreeNode) parent).bIsChecked = all;
		}
		tree.repaint();
	}

	private void setChecked(ETreeNode node, boolean checked) {
		node.bIsChecked = checked;
		if (node.getChildCount() == 0) {
			String name = node.getNodeBLName() == null ? node.getNodeMappingName() : node.getNodeBLName();
			for (int i = mappingNames.size() - 1; i >= 0; i--) {
				if (name.equalsIgnoreCase((String) mappingNames.get(i))) {
					mappingNames.remove(i);
				}
			}
			if (checked) {
				mappingNames.add(name);
			}
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			if (node.getChildAt(i) instanceof ETreeNode && !((ETreeNode) node.getChildAt(i)).bDisabled) {
				setChecked((ETreeNode) node.getChildAt(i), checked);
			}
		}
	}
}
