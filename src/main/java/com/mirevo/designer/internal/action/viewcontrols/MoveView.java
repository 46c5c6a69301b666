package com.mirevo.designer.internal.action.viewcontrols;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Selection change notification in report content view, source view and
 * element tree.
 *
 */
public class MoveView extends DesignerViewFactory {

	/**
	 * Moves keep the selection that existed before the refresh and restore it in the rebuilt
	 * element tree.
	 */
	public void notifyChange(Vector modified, Vector selected) {
		List selObjects = (List) ((ArrayList) viewMediator
				.getSelectedModels()).clone();
		viewMediator.refreshSheet(modified);
		viewMediator.getElementTreeSender().refresh();
		viewMediator.getElementTreeSender().setSelectedNode(
				selObjects.toArray());
	}

}
