/*
 * Refreshes the data view after a data set change and repaints the error marks. It then rebuilds
 * the element tree and restores the tree selection read before the rebuild.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import java.util.Vector;

public class DataSetWithCheckView extends DesignerViewFactory {

	public void notifyChange(Vector changedObjects, Vector selectedObjects) {
		if (viewMediator != null) {

			viewMediator.refreshDataViewByDatasetChange();
			viewMediator.getGenerator().paintErrorMark();

			// The selection is read before the refresh so the rebuild cannot lose it. A null or
			// empty selection is not restored.
			Object[] seletedTreeNode = viewMediator.getElementTreeSender()
					.getSeletedNode();
			viewMediator.getElementTreeSender().refresh();
			if (seletedTreeNode != null && seletedTreeNode.length > 0) {
				viewMediator.getElementTreeSender().setSelectedTreeNodeNoChange(
						seletedTreeNode);
			}

		}
	}
}
