/*
 * Inserts a map built in a map editor dialog. insertByMediator finds the target container from the
 * selection or from the active flow editor. It then opens the editor on a new blank map and stores
 * the result in insertMap. insert reads that field and adds the map either into a flow container
 * or at a point through DesignerAPI, so insertMap must be set before insert runs. Data-panel and
 * drop insertion do nothing here.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.manager.displayname.DisplayNameManager;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.map.jmap.JMapAreaEditorDialog;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapViewMediator;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.report.JetRptMap;
import jet.report.JetRptPageStart;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;

public class TransferMap extends AbstractTransferCompositeComponent {
	/**
	 * Map produced by the editor, shared between insertByMediator and insert; insert uses whatever
	 * value was last stored here.
	 */
	private JetRptMap insertMap;

	public TransferMap() {
		super();
	}

	/**
	 * Opens the map editor and inserts the resulting map.
	 *
	 * @return <code>boolean</code> always false.
	 */
	@Override
	public boolean insertByMediator(Container dialogParent, final Mediator mediator) {
		ELayerContainer elcContainer;

		// Blank map handed to the editor; its actual width and height later size the insert
		// rectangle.
		JetRptMap tempMap = ObjectLogicFactory.getMapLogic().createMapObject();
		// Outside a flow editor, the first selected marker decides the container; inside one, the
		// active editor does.
		if (!mediator.isInFlowEditor()) {
			MSelect select = (MSelect) mediator.getSelectedMarkers().get(0);
			elcContainer = getContainerForSelect(select);
		} else {
			elcContainer = getContainerForComponent(mediator.getActiveEditor());
		}
		Object peer = elcContainer.getModelPeer().getModel();

		Object parent = peer;
		// For a page start, its parent is handed to the editor as the context object.
		if (peer instanceof JetRptPageStart) {
			parent = (((JetRptPageStart) peer).getParent());
		}

		// Map Wizard
		ViewMediator ediMed = null;
		com.mirevo.designer.ui.dialogs.map.rebuildMap.MapViewMediator mediaTor = null;
		// Only a ViewMediator supplies a map view mediator and display names; for other mediators
		// the dialog gets null.
		if (mediator instanceof ViewMediator) {
			ediMed = (ViewMediator) mediator;
			mediaTor = new com.mirevo.designer.ui.dialogs.map.rebuildMap.MapViewMediator(ediMed);
		}

		JMapAreaEditorDialog mapDialog = new JMapAreaEditorDialog((Frame) dialogParent, tempMap, (JetObject) parent, mediaTor);

		// A confirmed dialog yields its new map, any other outcome yields its insert map, and the
		// insert below proceeds only if the result is non-null.
		if (mapDialog.isOK()) {
			insertMap = mapDialog.getNewMap();
		} else {
			insertMap = mapDialog.getInsertMap();
		}

		if (insertMap != null) {
			if (ediMed != null) {
				DisplayNameManager displayNameManager = (DisplayNameManager) ediMed.getDisplayNameManager();
				insertMap.setDisplayName(displayNameManager.getDefaultDisplayName(insertMap));
			}

			// Outside flow insertion, one rectangle sized in pixels from the blank map is passed
			// to the mediator along with this transfer; in a flow, the map is inserted at 0,0.
			if (!isInsertToFlow(mediator)) {
				Rectangle[] rs = new Rectangle[1];
				int width = Unit.convertUnitToPixel(tempMap.getActualWidth());
				int height = Unit.convertUnitToPixel(tempMap.getActualHeight());
				rs[0] = new Rectangle(0, 0, width, height);
				mediator.insertObjects(rs, this);

			} else {
				insert(elcContainer, 0, 0);
			}
		}
		// Whatever the dialog outcome, a new display name manager for the target's report is
		// installed on the view mediator.
		JetRptReport report = JetRptReport.getReport((JetObject) peer);
		DisplayNameManager displayNameManager = new DisplayNameManager(report);
		if (ediMed != null) {
			ediMed.setDisplayNameManager(displayNameManager);
		}

		Object insertObject = null;
		return false;
	}

	@Override
	public boolean insert(ELayerContainer ELCContainer, int x, int y) {
		if (!canInsertInto(ELCContainer)) {
			Container container = getDialogParent(ELCContainer);
			ShowMessageDialog.showMessageDialog(container,
			  JDesgResource.getMessage("Component_Container_Limitation",
			    new Object[]{
			      getInValidInsertObjectName(),
			      ((JetObject) ELCContainer.getModelPeer().getModel()).getInstancePrefix()
			    }
			  )
			);
			return false;
		}
		JetObject model = (JetObject) ELCContainer.getModelPeer().getModel();
		// Flow containers receive the map through their layer's editor; others get it at x,y
		// through DesignerAPI, with -1 passed as the last argument.
		if (ELCContainer instanceof IFlowContainer) {
			insertObjectToFlow(ELCContainer, ELCContainer.getLayer().getEditor(), insertMap);
		} else {
			DesignerAPI.insertMap(model, insertMap, x, y, -1);
		}
		return true;
	}

	@Override
	protected boolean insertWithDataPanel(Container dialogParent, Mediator mediator, JetRptDataSet dataSet,
	                                      Object component, IWizardType iWizardType) throws ConditionException {
		// Data-panel insertion is not supported for maps, so this returns false.
		return false;
	}

	@Override
	public void insertObjectByDrop(Container dialogParent, ELayerContainer elcContainer, int x,
	                               int y) {
	}

	@Override
	protected String getInValidInsertObjectName() {
			return JDesgResource.getMessage("Map");
	}
}
