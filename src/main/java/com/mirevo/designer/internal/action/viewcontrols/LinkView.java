package com.mirevo.designer.internal.action.viewcontrols;

import java.util.Vector;

/**
 * A notification when the object of report content view are added/removed.
 *
 */
public class LinkView extends DesignerViewFactory {

	/**
	 * A null selected vector means only the sheet is refreshed, and the tree and property sheet
	 * are left as they were.
	 */
	public void notifyChange(Vector modified, Vector selected) {
		viewMediator.refreshSheet(modified);
		if (selected == null) {
			return;
		}

		viewMediator.getElementTreeSender().refresh();
		viewMediator.getElementTreeSender().setSelectedNode(selected.toArray());
		viewMediator.getPropertySheetSender().setModel(selected);

	}

}
