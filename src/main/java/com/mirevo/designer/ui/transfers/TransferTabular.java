/*
 * Inserts a tabular grid object, either with rows, columns, width and spacing chosen in an insert
 * dialog or, on a drop, as a fixed 2 by 2 grid. The dialog path stores its choices in fields and
 * then either asks the mediator for a placement rectangle or inserts straight into the flow
 * container. insert builds the grid from those fields, so it relies on insertAfterValidate having
 * filled them first.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.ui.dialogs.wizard.InsertTabularDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDropEvent;

import jet.controls.JetObject;
import jet.report.JetRptView;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

public class TransferTabular extends AbstractTransferObject
{
	/**
	 * Last values confirmed in the dialog, in units where named so; they are cleared and reread on
	 * each confirmed dialog.
	 */
	private int rows = 0;
	private int columns = 0;
	private int unitWidth = 0;
	private int unitCellSpacing = 0;
	private int unitCellPadding = 0;
	private int unitBorderWidth = 0;

	private void resetFields()
	{
		rows = 0;
		columns = 0;
		unitWidth = 0;
		unitCellSpacing = 0;
		unitCellPadding = 0;
		unitBorderWidth = 0;
	}

	@Override
	boolean insertAfterValidate(Container parent, Mediator mediator)
	{
		InsertTabularDialog tabularDialog = new InsertTabularDialog(parent);
		String pageMode = ((JetRptReport) mediator.getActiveEReport().getModelPeer().getModel())
				.getPageMode();

		int width = 0;

		// A logic page uses a fixed 866 pixel width; otherwise the active page's custom width is
		// used.
		if (pageMode.equals(JetRptView.LOGIC_PAGE))
			width = Unit.convertPixelToUnit(866);
		else
			width = Unit.convertPixelToUnit(mediator.getActiveEReport().getActivePage()
					.getCustomSize().width);

		// The suggested width is the page width less the unit value of 98 pixels.
		tabularDialog.setUnitDefaultWidth(width - Unit.convertPixelToUnit(98));
		tabularDialog.show();
		if (tabularDialog.bIsClickOk())
		{
			resetFields();
			rows = tabularDialog.getRows();
			columns = tabularDialog.getColumns();
			unitWidth = tabularDialog.getUnitWidth();
			unitCellSpacing = tabularDialog.getUnitCellSpacing();
			unitCellPadding = tabularDialog.getUnitCellPadding();
			unitBorderWidth = tabularDialog.getUnitBorderWidth();
			if (!isInsertToFlow(mediator))
			{
				// The height is 23 pixels per row, converted to units before multiplying and back
				// to pixels after; for 3 rows it is convertUnitToPixel(convertPixelToUnit(23) *
				// 3).
				mediator.insertObjects(new Rectangle[] { new Rectangle(0, 0, Unit
						.convertUnitToPixel(unitWidth), Unit
						.convertUnitToPixel(Unit.convertPixelToUnit(23) * rows)) }, this);
				return true;
			}
			else
				return insert(getDirectInsertContainer(mediator), 0, 0);
		}
		return false;
	}

	@Override
	boolean insert(ELayerContainer container, int x, int y)
	{
		if (container == null)
			return false;
		if (!canInsertInto(container))
		{
			ShowMessageDialog.showMessageDialog(this.getDialogParent(container), JDesgResource.getMessage(
					"Component_Container_Limitation", new Object[] {
							getInValidInsertObjectName(),
							((JetObject) container.getModelPeer().getModel()).getInstancePrefix() }));
			return false;
		}

		// Created at 0,0 and then given the dialog's sizes; the fifth argument of
		// modifyTabularProperty is always 0.
		JetRptTabular rptTabular = CreateObjectFactory.createRptTabular(rows, columns, 0, 0);
		DesignerAPI.modifyTabularProperty(rptTabular, rows, columns, unitWidth, 0, unitCellSpacing,
				unitCellPadding, unitBorderWidth);

		if (container instanceof IFlowContainer)
			insertObjectToFlow(container, container.getLayer().getEditor(), rptTabular);
		else
			DesignerAPI.insertTabular(container.getModelPeer().getModel(), rptTabular, x, y, -1);

		return true;
	}

	/**
	 * No dialog here: the drop always makes a 2 by 2 grid with zero spacing, padding and border.
	 */
	@Override
	void insertAfterValidate(DropTargetDropEvent event, ELayerContainer target)
	{
		JetObject parent = this.getFlowParent(target);
		if (target != null)
		{
			if (!canInsertInto(target))
			{
				ShowMessageDialog.showMessageDialog(this.getDialogParent(target), JDesgResource.getMessage(
						"Component_Container_Limitation", new Object[] {
								getInValidInsertObjectName(),
								((JetObject) target.getModelPeer().getModel())
										.getInstancePrefix() }));
				return;
			}

			if (target instanceof IFlowContainer)
			{
				// In a flow the grid takes the container's full width, converted from pixels to
				// units.
				int width = Unit
						.convertPixelToUnit(((IFlowContainer) target).getFlowContainerWidth());

				JetRptTabular rptTabular = CreateObjectFactory.createRptTabular(2, 2, event
						.getLocation().x, event.getLocation().y);
				DesignerAPI.modifyTabularProperty(rptTabular, 2, 2, width, 0, 0, 0, 0);
				insertObjectToFlow(target, target.getLayer().getEditor(), rptTabular);
			}
			else
			{
				// Outside a flow the grid is created at the drop location with a fixed 24000 unit
				// width, but insertTabular receives 0,0.
				JetRptTabular rptTabular = CreateObjectFactory.createRptTabular(2, 2, event
						.getLocation().x, event.getLocation().y);
				DesignerAPI.modifyTabularProperty(rptTabular, 2, 2, 24000, 0, 0, 0, 0);
				DesignerAPI.insertTabular(parent, rptTabular, 0, 0, -1);
			}
		}
	}

	@Override
	protected String getInValidInsertObjectName()
	{
		return JDesgResource.getMessage("Tabular");
	}
}
