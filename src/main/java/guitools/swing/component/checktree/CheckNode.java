package guitools.swing.component.checktree;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node with a check state. In DIG_IN_SELECTION mode, checking or unchecking a node does the
 * same to all its descendants.
 */
public class CheckNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	public final static int SINGLE_SELECTION = 0;

	public final static int DIG_IN_SELECTION = 4;

	protected int selectionMode;

	protected boolean isSelected;

	public CheckNode() {
		this(null);
	}

	public CheckNode(Object userObject) {
		this(userObject, true, false);
	}

	/**
	 * The state is stored before the mode is set. The node has no children yet, so nothing
	 * cascades.
	 */
	public CheckNode(Object userObject, boolean allowsChildren, boolean isSelected) {
		super(userObject, allowsChildren);
		this.isSelected = isSelected;
		// New nodes pass their check state down by default.
		setSelectionMode(DIG_IN_SELECTION);
	}

	public void setSelectionMode(int mode) {
		selectionMode = mode;
	}

	public int getSelectionMode() {
		return selectionMode;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		// This recurses through every CheckNode descendant, and a child that is not a CheckNode
		// stops the cascade below it. In any other mode only this node changes.
		if (selectionMode == DIG_IN_SELECTION && children != null) {
			Enumeration e = children.elements();
			while (e.hasMoreElements()) {
				Object node = e.nextElement();
				if (node instanceof CheckNode) {
					((CheckNode) node).setSelected(isSelected);
				}
			}
		}
	}

	public boolean isSelected() {
		return isSelected;
	}
}
