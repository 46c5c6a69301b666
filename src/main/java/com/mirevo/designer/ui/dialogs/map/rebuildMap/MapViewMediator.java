/*
 * Adapts a ViewMediator to BasicUIMediator for the map dialog. Display names come from the wrapped
 * mediator, and the property sheet sender is only stored. selectMarker pushes a selection into the
 * IChangeStatus target and refreshes its status. It has no effect until setChangeStatus has
 * supplied a target.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import com.mirevo.designer.internal.manager.displayname.IDisplayNameManager;
import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;
import com.mirevo.designer.ui.viewers.strategy.PropertySheetSender;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.util.List;
import java.util.Vector;

public class MapViewMediator implements BasicUIMediator {
	
	private ViewMediator viewMediator;
	private MapSelectionListener mapSelectionListener;
	private PropertySheetSender propertySheetSender;
	private IChangeStatus changeStatusTarget;
	
	public MapViewMediator(ViewMediator viewMediator) {
		this.viewMediator = viewMediator;
	}

	/**
	 * The listener is detached while the selection is set, so this change is not reported back;
	 * null models skip the selection but still refresh the status, and non-null models must be a
	 * Vector.
	 */
	public void selectMarker(List models) {
		if(changeStatusTarget != null){
			if(models != null){
				changeStatusTarget.removeMapSelectionListener(mapSelectionListener);
				changeStatusTarget.changeSelect((Vector)models);
				changeStatusTarget.addMapSelectionListener(mapSelectionListener);
			}
			changeStatusTarget.changeStatus();
		}
	}

	public IDisplayNameManager getDisplayNameManager() {
		return viewMediator.getDisplayNameManager();
	}

	public void setDisplayNameManager(IDisplayNameManager dnm) {
	}

	public PropertySheetSender getPropertySheetSender() {
		return propertySheetSender;
	}

	public void setPropertySheetSender(PropertySheetSender pss) {
		propertySheetSender = pss;
	}

	public ViewMediator getViewMediator() {
		return viewMediator;
	}

	public void setMapSelectionListener(MapSelectionListener mapSelectionListener){
		this.mapSelectionListener = mapSelectionListener;
	}

	public void setChangeStatus(IChangeStatus changeStatusTarget){
		this.changeStatusTarget = changeStatusTarget;
	}

}
