/*
 * Inserts a group collapse/expand control through the single-field transfer, with label and
 * minimum field widths of 840 units converted to pixels. Insertion is refused in the report body,
 * in containers that canInsertInto rejects, and under any parent that is not a group header panel,
 * each time with a message dialog. After an insert, the expanded icon is copied from the report
 * home next to the current catalog file so that the icon sits beside the catalog.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import jet.ReportEnv;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptObject;
import jet.util.FileUtil;

public class TransferCollapseExpandGroup extends AbstractTransferSingleField
{

	private static final String EXPANDED_ICON_NAME = "mirevo_default_expanded.gif";

	public TransferCollapseExpandGroup()
	{
		labelWidth = Unit.convertUnitToPixel(840);
		minFieldWidth = Unit.convertUnitToPixel(840);
	}

	@Override
	protected JRObjectTemplate createInsertObject()
	{
		return CreateObjectFactory.createGroupControl();
	}

	@Override
	protected boolean checkValid(ELayerContainer container)
	{
		// The report-body test runs after canInsertInto and overrides its result, so the body
		// always gets the "ReportBody" message.
		boolean result = canInsertInto(container);

		if (container instanceof EPageBody)
		{
			result = false;
			ShowMessageDialog.showMessageDialog(getDialogParent(container), JDesgResource.getMessage("Component_Container_Limitation", new Object[] {
					getInValidInsertObjectName(), "ReportBody" }));
		}
		else if (!result)
		{
			ShowMessageDialog.showMessageDialog(
					getDialogParent(container),
					JDesgResource
							.getMessage("Component_Container_Limitation",
									new Object[] { getInValidInsertObjectName(),
											((JetObject) (container.getModelPeer().getModel())).getInstancePrefix() }));
		}

		return result;
	}

	
	@Override
	protected String getInValidInsertObjectName()
	{
		return JDesgResource.getMessage("ExpandGroup");
	}

	
	@Override
	boolean insert(ELayerContainer container, int dropX, int dropY)
	{
		// The icon is copied only when the placement succeeded.
		boolean result = super.insert(container, dropX, dropY);

		if (result)
		{
			copyExpandedIcon();
		}

		return result;
	}

	
	@Override
	protected void insert(ELayerContainer container, JetObject parentPeer, JetRptObject insertedObject, int dropX, int dropY, int height)
	{
		// This path copies the icon unconditionally after the parent insert returns.
		super.insert(container, parentPeer, insertedObject, dropX, dropY, height);
		copyExpandedIcon();
	}

	// copies the expanded icon next to the current catalog file if it is not there yet
	private void copyExpandedIcon()
	{
		String expandedIcon = DataInfo.getCurCatFile().getParent() + "/" + EXPANDED_ICON_NAME;
		File target = new File(expandedIcon);

		// An existing icon is left untouched, so repeated inserts copy it only once.
		if (!target.exists())
		{
			try
			{
				FileUtil.copy(new File(ReportEnv.getReportHome() + "lib/html/javascript/dhtml/" + EXPANDED_ICON_NAME), target);
			}
			catch (IOException e)
			{
				// A failed copy is only logged; the inserted control stays in place.
				if (JWLog.isError(2))
					JWLog.error(2, e);
			}
		}
	}

	protected boolean canInsert(Component currentComp, JetObject parentPeer, JRObjectTemplate obj)
	{
		// Only a group header panel accepts the control; any other parent gets a message and a
		// refusal.
		if (parentPeer instanceof JetRptGroupHeaderPanel)
		{
			return true;
		}
		ShowMessageDialog.showMessageDialog(getDialogParent(currentComp), JDesgResource.getMessage("CANNT_INSERT_GROUP_CONTROL"),
				JDesgResource.getMessage("MESSAGE"));
		return false;
	}

}
