package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.jec.ecomponents.ECkBoxTreeNodeRenderer;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.awt.Component;

import javax.swing.JTree;

/**
 * Renders the components that can return values to a subreport link: a check box that tells
 * whether the component returns values, then its display name. A component without a data set
 * cannot be checked.
 */
public class CkBoxCompTreeNodeRenderer extends ECkBoxTreeNodeRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		Component c = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (value instanceof ETreeNode) {
			ETreeNode node = (ETreeNode) value;
			// Replaces the text the base renderer set with the node's own text.
			setText(node.getNodeText());
			// The renderer is shared by all rows, so the box state is set on every call: it can be
			// checked only when the node is bound to a data set and not disabled.
			ck.setEnabled(node.bIsBindDataSet && !node.bDisabled);
		}
		return c;
	}
}
