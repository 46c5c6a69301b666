/*
 * Inserts a user-defined object template into a report layout, either from a Mediator-based call
 * or from a drag-and-drop event. Both paths refuse when UDOManager lists no objects. Otherwise the
 * user picks one in InsertUDODialog, it is stored in udo, and control passes to the superclass.
 * createInsertObject returns whatever was last stored. Targets are limited to report sections and
 * their panels.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.ui.dialogs.wizard.InsertUDODialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSectionFooter;
import jet.report.JetRptSectionHeader;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.udo.UDOManager;

public class TransferUDO extends AbstractTransferSingleField {
	/**
	 * Template from the last confirmed dialog; null until one is confirmed, and a cancelled dialog
	 * leaves the earlier choice in place.
	 */
	private JRObjectTemplate udo = null;

	boolean insertAfterValidate(Container dialogParent, Mediator mediator) {

		// With an empty UDO list there is nothing to choose from, so only the RPT_UDO message is
		// shown and the method returns false.
		if (UDOManager.getUDO().size() == 0)
			ShowMessageDialog.showMessageDialog(dialogParent, JDesgResource
					.getMessage("RPT_UDO"));
		else {
			InsertUDODialog dlg = new InsertUDODialog(dialogParent);
			if (dlg.isClickOk()) {
				udo = dlg.getUDO();
				// Fixed sizes for the inserted field are set before delegating to the superclass.
				labelWidth = 100;
				minFieldWidth = 20;
				return super.insertAfterValidate(dialogParent, mediator);
			}
		}
		return false;
	}

	protected boolean checkValid(ELayerContainer container) {
		if (container == null) {
			return false;
		}

		// Both must hold: canInsertInto accepts the container and its model is a JetRptSection;
		// otherwise the message names the UDO type and the model's instance prefix.
		boolean isOk = canInsertInto(container);
		// check whether it is inserting into a section
		JetObject jetObject = (JetObject) (container.getModelPeer().getModel());
		if (!(isOk && jetObject instanceof JetRptSection)) {
			ShowMessageDialog
					.showMessageDialog(
							getDialogParent(container),
							JDesgResource
									.getMessage(
											"Component_Container_Limitation",
											new Object[] {
													JDesgResource
															.getMessage("UDO"),
													((JetObject) container
															.getModelPeer()
															.getModel())
															.getInstancePrefix() }));

			return false;
		}
		return true;
	}

	void insertAfterValidate(DropTargetDropEvent e, ELayerContainer container) {

		// The dialog parent comes from the drop target's component and is found before any
		// container check, so the no-UDO message works even for a null container.
		Container dialogParent = getDialogParent(((DropTarget) e.getSource())
				.getComponent());
		if (UDOManager.getUDO().size() == 0)
			ShowMessageDialog.showMessageDialog(dialogParent, JDesgResource
					.getMessage("RPT_UDO"));
		else {
			if (container != null) {
				// Flow containers are always refused; for an EPageBody the message names the
				// parent of its model rather than the page body model itself.
				if (container instanceof IFlowContainer) {
					JetObject pageBodyElem = (JetObject) container
							.getModelPeer().getModel();
					if (container instanceof EPageBody)
						pageBodyElem = (JetObject) pageBodyElem.getParent();
					ShowMessageDialog
							.showMessageDialog(
									getDialogParent(container),
									JDesgResource
											.getMessage(
													"Component_Container_Limitation",
													new Object[] {
															JDesgResource
																	.getMessage("UDO"),
															pageBodyElem
																	.getInstancePrefix() }));
				} else {
					JetObject jetobject = (JetObject) (container
							.getModelPeer().getModel());
					// Only these eight model types accept the drop; for example, a
					// JetRptGroupHeaderPanel opens the chooser, while any other model gets the
					// limitation message.
					if ((jetobject instanceof JetRptDetailPanel)
							|| ((jetobject instanceof JetRptParallelDetailPanel))
							|| (jetobject instanceof JetRptGroupHeaderPanel)
							|| (jetobject instanceof JetRptGroupFooterPanel)
							|| (jetobject instanceof JetRptSectionHeader)
							|| (jetobject instanceof JetRptSectionFooter)
							|| (jetobject instanceof JetRptSectionPageHeader)
							|| (jetobject instanceof JetRptSectionPageFooter)) {
						// This branch leaves labelWidth and minFieldWidth unchanged and ignores
						// the superclass result.
						InsertUDODialog dlg = new InsertUDODialog(dialogParent);
						if (dlg.isClickOk()) {
							udo = dlg.getUDO();
							super.insertAfterValidate(e, container);
						}
					} else
						ShowMessageDialog
								.showMessageDialog(
										getDialogParent(container),
										JDesgResource
												.getMessage(
														"Component_Container_Limitation",
														new Object[] {
																JDesgResource
																		.getMessage("UDO"),
																jetobject
																		.getInstancePrefix() }));
				}
			}
		}
	}

	protected JRObjectTemplate createInsertObject() {
		return udo;
	}

}
