package com.mirevo.designer.ui.dialogs.prejoin;

import jet.universe.businesslogic.JBusinessLogic;

/**
 * A view of the loops of a prejoin editor, linked to the editor's join and path views.
 */
public interface BLLoopsResourceListener {
	/**
	 * Called when a join is removed in the diagram, because a selected loop may list that join.
	 */
	public void clearLoopSelection();

	public void setBLJoinsListener(BLJoinsListener l);

	public void setJoinInfoEditListener(JoinInfoEditListener l);

	public void setBLPathsListener(BLPathsListener l);

	public void setBusinessLogic(JBusinessLogic item);
}
