package guitools.swing.component.expressioncondition;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Carries out the buttons of an ExpressionConditionPanel: it builds the new condition, has the
 * panel change the tree and then refreshes the condition text.
 */
public interface IExpressionTreeAction {

	/**
	 * Adds a condition; the node picked in the tree (or null) is passed.
	 */
	public void addCondition(DefaultMutableTreeNode pickedNode);

	public void deleteCondition();

	/**
	 * Works on the nodes picked in the tree, which may be several.
	 */
	public void groupCondition();

	public void ungroupCondition();

	/**
	 * isUp chooses the direction in which the picked condition is moved.
	 */
	public void adjustCondition(boolean isUp);

	/**
	 * Called when the selection changes, to enable the buttons.
	 */
	public void setBtnsStatus();
}
