/*
 * Refreshes the designer views after a structural change and restores a selection afterwards. It
 * saves a copy of the current selection, then refreshes the sheet and element tree. It then
 * reselects the incoming selection, or the saved copy when the incoming one is null or empty.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import java.util.Vector;

/**
 * A notification when the components in Report viewer, XML/HTML/Script source,
 * Components and Inspector are modified.
 *
 */
public class StructureChangeView extends DesignerViewFactory {

	public void notifyChange(Vector modified, Vector selected) {
		Vector oldModels = viewMediator.getSelectedModelsVector();
		Vector oldBlocVect = null;
		if (oldModels != null) {
			// The copy is taken before the refresh, so later changes to the mediator's vector
			// cannot alter it.
			oldBlocVect = (Vector) oldModels.clone();
		}

		viewMediator.refreshSheet(modified);
		viewMediator.getElementTreeSender().refresh();
		if (selected != null && selected.size() > 0) {
			// for selection event updates
			viewMediator.getElementTreeSender().setSelectedNode(
					selected.toArray());
			viewMediator.getPropertySheetSender().setModel(selected);
		} else {
			if (oldBlocVect != null && oldBlocVect.size() > 0) {
				viewMediator.getElementTreeSender().setSelectedNode(
						oldBlocVect.toArray());
				viewMediator.getPropertySheetSender().setModel(oldBlocVect);
			}
		}
	}
}
