package guitools.swing.component.expressiontree;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 * The tree UI of an ExpressionTree: the cells of a group are indented under its operator cell
 * (callers set the indent with setLeftChildIndent) and joined by lines.
 */
public class WindowsExpressionTreeUI extends BasicTreeUI {

	/**
	 * Gives each tree its own instance, since a BasicTreeUI keeps per-tree state.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new WindowsExpressionTreeUI();
	}

	protected boolean shouldPaintExpandControl(javax.swing.tree.TreePath path, int row, boolean isExpanded,
			boolean hasBeenExpanded, boolean isLeaf) {
		// Groups are always shown open, so no expand control is drawn.
		return false;
	}
}
