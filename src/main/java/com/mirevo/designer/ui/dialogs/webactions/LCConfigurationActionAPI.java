/*
 * Static helpers that connect a report object's event bindings to the web action dialogs.
 * getWebActionFuncDesc collects each atomic action bound to the current renderer and keys it as
 * "*Filter", "*Sort" or "*Property" by class. It then returns the entry for the requested title.
 * changeJRObjectBoundEvent binds one custom action to event type 16. removeJRObjectBoundEvent
 * passes null bindings to DesignerAPI when the first action on event 16 matches the title.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.CustomFuncDesc;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.Renderable;
import jet.report.mode.actions.JetRptEventToActionItem;
import jet.report.mode.common.RptAction;
import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.RptRenderer;
import jet.report.mode.common.cusAction.CusDoFilterAction;
import jet.report.mode.common.cusAction.CusDoSortAction;
import jet.report.mode.common.cusAction.CustomAtomicAction;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public final class LCConfigurationActionAPI implements
		ILCConfigurationActionConst {
	static public IWebActionFuncDesc getWebActionFuncDesc(JRObjectTemplate obj,
			String curSelTypeTitle) {

		RptRenderer objRenderer = obj.getJetRptMode().getCurrentRender();
		if (objRenderer == null) {
			return null;
		}

		// Later actions of the same kind overwrite earlier ones, so only the last one found per
		// title is kept.
		Hashtable curObjActionsMap = new Hashtable();
		Vector supportEvents = objRenderer.getSupportEvents();
		for (int i = 0; i < supportEvents.size(); ++i) {
			JetRptEventToActionItem e = (JetRptEventToActionItem) supportEvents
					.get(i);
			RptAction action = e.getRefAction();
			if (action == null) {
				continue;
			}
			RptAtomicAction[] curRptAction = action.expandAndGetAllAtomicAction();
			if (curRptAction != null && curRptAction.length > 0) {

				for (int j = 0; j < curRptAction.length; ++j) {

					Vector vEventList = new Vector();

					vEventList.add(new Integer(e.getEventType()));

					RptAtomicAction curAction = curRptAction[j];
					if (curAction instanceof CusDoFilterAction) {
						curObjActionsMap.put("*Filter", new CustomFuncDesc(
								(CustomAtomicAction) curAction));
					} else if (curAction instanceof CusDoSortAction) {
						curObjActionsMap.put("*Sort", new CustomFuncDesc(
								(CustomAtomicAction) curAction));
					} else {
						curObjActionsMap.put("*Property", new CustomFuncDesc(
								(CustomAtomicAction) curAction));
					}
				}
			}
		}
		// Returns null when nothing was stored under the title, including for any title other than
		// the three keys.
		return (IWebActionFuncDesc) curObjActionsMap.get(curSelTypeTitle);
	}

	static public void changeJRObjectBoundEvent(JetObject obj,
			RptAtomicAction customizeAction) {
		RptAtomicAction[] rptActions = new RptAtomicAction[1];
		rptActions[0] = customizeAction;

		RptAction compAction = ObjectLogicFactory.getEventActionLogic()
				.createAction(rptActions);
		// The single item wraps the action in a composite created by the event-action logic, on
		// event type 16, the code that removeJRObjectBoundEvent queries.
		JetRptEventToActionItem item = new JetRptEventToActionItem(
				16, compAction);
		Vector eventList = new Vector(1);
		eventList.add(item);
		DesignerAPI.changeJRObjectBoundEvent(obj, eventList);
	}

	static public void removeJRObjectBoundEvent(JetObject obj,
			String curSelTypeTitle) {
		// The JetObject must also be Renderable, or this cast fails.
		Renderable renderObj = (Renderable) obj;
		int[] eventTypes = new int[0];
		if (renderObj.getCurrentUsedRenderer().getTheActionOnEvent(16,
				eventTypes) == null) {
			return;
		}
		// Only the first atomic action decides the match: custom type 1 pairs with "*Filter", 2
		// with "*Sort" and any other type with "*Property", compared ignoring case. For example, a
		// type 2 action with the title "*sort" clears the bindings.
		RptAtomicAction[] rptActions1 = renderObj.getCurrentUsedRenderer()
				.getTheActionOnEvent(16, eventTypes)
				.expandAndGetAllAtomicAction();
		if (rptActions1 == null || rptActions1.length <= 0) {
			return;
		}
		CustomAtomicAction customAction = (CustomAtomicAction) rptActions1[0];
			if (customAction.getCustomizeActionType() == 1) {
				if (curSelTypeTitle.equalsIgnoreCase("*Filter")) {
					DesignerAPI.changeJRObjectBoundEvent(obj, null);
				}
			} else if (customAction.getCustomizeActionType() == 2) {
				if (curSelTypeTitle.equalsIgnoreCase("*Sort")) {
					DesignerAPI.changeJRObjectBoundEvent(obj, null);
				}
			} else {
				if (curSelTypeTitle.equalsIgnoreCase("*Property")) {
					DesignerAPI.changeJRObjectBoundEvent(obj, null);
				}
			}
	}
}
