package com.mirevo.designer.jec.ecomponents;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;

/**
 * Tree node renderer that shows a check box before the node's icon and text; the check box
 * shows whether the node is checked.
 */
public class ECkBoxTreeNodeRenderer extends ETreeNodeRenderer {
	private static final long serialVersionUID = 2254718342063146112L;

	/**
	 * Type of a renderer for which summary nodes cannot be used.
	 */
	public static final int CANNOT_USE_SUMMARY = 1;

	/**
	 * Type of a renderer for which every node can be used.
	 */
	public static final int CAN_USE_ALL = 0;

	protected JCheckBox ck = new JCheckBox();

	protected JPanel panel = new JPanel(new BorderLayout());

	/**
	 * This value is read through getType; rendering does not depend on it.
	 */
	protected int type;

	public ECkBoxTreeNodeRenderer() {
		this(CAN_USE_ALL);
	}

	public ECkBoxTreeNodeRenderer(int type) {
		this.type = type;
		// Both are transparent so the tree's background shows around the check box.
		ck.setOpaque(false);
		panel.setOpaque(false);
		panel.add(ck, BorderLayout.WEST);
		// This renderer sits in the panel's centre, so the check box comes before its icon and
		// text.
		panel.add(this, BorderLayout.CENTER);
		panel.setBackground(UIManager.getColor("Tree.textBackground"));
	}

	public int getType() {
		return type;
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// This call sets the icon, text and colors of this label, which sits inside the panel.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (value instanceof ETreeNode) {
			ETreeNode node = (ETreeNode) value;
			// The check box takes its state from the node's bIsChecked and bDisabled.
			ck.setSelected(node.bIsChecked);
			ck.setEnabled(!node.bDisabled);
		}
		// The panel is returned rather than this, so the tree paints the check box too.
		return panel;
	}
}
