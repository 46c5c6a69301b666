package guitools.swing.component.common;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the tree in a ShowTreeComboBox: its text and icon, whether it may be chosen (group
 * nodes may not) and whether it is the selected one.
 */
public class ComboBoxTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private String nodeText;

	private Icon icon;

	private boolean canUse = true;

	private boolean selected = false;

	public ComboBoxTreeNode(Object userObject) {
		super(userObject);
		// The text is taken from userObject once; changing the user object later leaves it as is.
		nodeText = userObject == null ? "" : userObject.toString();
	}

	public String getNodeText() {
		return nodeText;
	}

	public void setNodeText(String nodeText) {
		this.nodeText = nodeText;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public boolean canUse() {
		return canUse;
	}

	public void setCanUse(boolean canUse) {
		this.canUse = canUse;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * This returns nodeText rather than the user object, so setNodeText changes what the tree
	 * shows.
	 */
	public String toString() {
		return nodeText;
	}
}
