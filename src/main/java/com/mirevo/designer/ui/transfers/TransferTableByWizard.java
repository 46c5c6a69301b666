/*
 * Shows a table wizard and inserts the resulting report table into the designer, either at a
 * rectangle placed through the mediator or directly into a flow or other container;
 * insertObjectByDrop does the same for a drop. insertByMediator calls insertWithDataPanel, which
 * may first show a new-table dialog, then runs the wizard, captures a TransferTableInfo, registers
 * its data set with the middle status manager and hands off to insertTable. insertTable and
 * createTableBounds size the table info and build rptNewTable, and insert later places that
 * already built table, so a build step must come before insert. The adjust methods size the table,
 * its header and footer, and nested group panels for vertical (type 0) or horizontal layouts.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.ui.deflayout.ILayoutFactory;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.deflayout.LayoutFactory;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.IWizardTypeFactory;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.dialogs.wizard.NewTableDialog;
import com.mirevo.designer.ui.dialogs.wizard.ReportWizardTable;
import com.mirevo.designer.ui.naming.INameManager;
import com.mirevo.designer.ui.naming.NameFactory;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Rectangle;
import java.util.Vector;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.report.JRObjectTemplate;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.reportset.JetRptDataSet;

public class TransferTableByWizard extends AbstractTransferSectionComponent
{
	/**
	 * Built by createTableBounds or the flow and drop branches; insert reads its dataInherit flag,
	 * so it is null until one of those has run.
	 */
	protected JetRptNewTable rptNewTable;
	/**
	 * Taken from the wizard after it is confirmed; only the flow-container branch of insertTable
	 * inserts it, right after the table.
	 */
	private JetRptChartPlatform chartPlatform;
	/**
	 * Layout type 0 means vertical and any other value horizontal in adjustTableObjectInfo;
	 * insertWithDataPanel sets it to 1 for horizontal wizards and does not set it back.
	 */
	protected ILayoutType iLayoutType;

	/**
	 * Filled from the wizard by insertWithDataPanel or insertObjectByDrop and then sized in place
	 * before the table is created from it.
	 */
	private TransferTableInfo transferTableInfo;

	public TransferTableByWizard()
	{
		// The default constructor selects TABLELAYOUT and GROUP_LEFT_TABLE at wizard level 2, so
		// insertWithDataPanel first shows the new-table dialog.
		iLayoutType = LayoutFactory.getInstance().getLayoutType(ILayoutFactory.TABLELAYOUT);
		iWizardType = WizardTypeFactory.getInstance().getWizardType(IWizardTypeFactory.GROUP_LEFT_TABLE);
		iWizardType.setWizardLevel(2);
	}

	/**
	 * No wizard level is set here, so whether the new-table dialog appears depends on the level
	 * already held by the given wizard type.
	 */
	public TransferTableByWizard(ILayoutType iLayoutType, IWizardType iWizardType)
	{
		this.iLayoutType = iLayoutType;
		this.iWizardType = iWizardType;
	}

	/**
	 * The flag is passed to setNoInsertChartPanel on the default GROUP_LEFT_TABLE wizard type.
	 */
	public TransferTableByWizard(boolean isNoInsTablePanel)
	{
		this();
		iWizardType.setNoInsertChartPanel(isNoInsTablePanel);
	}

	/**
	 * Returns true only when the wizard is confirmed and insertTable succeeds; a cancel in either
	 * dialog returns false.
	 */
	@Override
	protected boolean insertWithDataPanel(Container parent, Mediator mediator,
			JetRptDataSet dataset, Object table, IWizardType iWizardType)
			throws ConditionException
	{
		// Level 2 shows the new-table dialog and replaces only the local wizard type with the
		// chosen one; the iWizardType field keeps its old value.
		if (iWizardType != null && iWizardType.getWizardLevel() == 2)
		{
			INameManager iNameManager = NameFactory.getInstance().getNameManager(0);
			iNameManager.setDialogURL(INameManager.NEWTABLEURL);
			NewTableDialog ntd = new NewTableDialog(parent, iNameManager);
			if (ntd.isOK())
			{
				ntd.getWizardType().setNoInsertChartPanel(true);
				iWizardType = ntd.getWizardType();
			}
			else
				return false;
		}

		if (iWizardType.getWizardLevel() == 1)
			iWizardType.setNoInsertChartPanel(true);

		// Paired with disposeBasedModel when the wizard is cancelled, and with
		// createBasicModelEditor when it is confirmed.
		this.installEditorModel(iWizardType);

		// Style inheritance is switched on only outside the flow editor and when the target is not
		// a tabular cell; otherwise the wizard's own setting stays.
		if (!mediator.isInFlowEditor() && !(table instanceof JetRptTabularCell))
			iWizardType.setInheritStyle(true);

		if (iWizardType.isHorizontal())
			this.iLayoutType.setLayoutType(1);

		ReportWizardTable reportWizardTable = new ReportWizardTable(parent,
				(byte) 1, iLayoutType, iWizardType, dataset, table);
		reportWizardTable.show();
		if (reportWizardTable.isClickOk())
		{
			this.createBasicModelEditor(iWizardType);

			// The manager can be null, so each setDataSet call below is guarded.
			IMiddleStatusManager iMiddleStatusManager = ReportsetsMiddleStatusManager.getManager()
					.getMiddleStatusManager(DataInfo.getCurRootObject());

			// New data set: take the info built with true. Existing component data set that
			// isExistDataSet finds: take the info built with false and attach that data set.
			// Otherwise fall back to the info built with true.
			if (reportWizardTable.isNewDataSet())
			{
				transferTableInfo = reportWizardTable.getTransferTableInfo(true);
				if (iMiddleStatusManager != null)
					iMiddleStatusManager.setDataSet(transferTableInfo.getTableInfo().getDataSet());
			}
			else
			{
				JetRptDataSet ds = reportWizardTable.getComponentDataSet(false);
				if (isExistDataSet(ds) != null)
				{
					transferTableInfo = reportWizardTable.getTransferTableInfo(false);
					transferTableInfo.getTableInfo().setDataSet(ds);
					if (iMiddleStatusManager != null)
						iMiddleStatusManager.setDataSet(ds);
				}
				else
				{
					transferTableInfo = reportWizardTable.getTransferTableInfo(true);
					if (iMiddleStatusManager != null)
						iMiddleStatusManager.setDataSet(transferTableInfo.getTableInfo().getDataSet());
				}
			}
			// When onlySupportBV is true, only the summary labels are set up, without summaries or
			// formulas.
			if (!this.onlySupportBV())
			{
				createSummarys(reportWizardTable);
				createFormulas(reportWizardTable);
			}
			else
			{
				initSummaryLabel(reportWizardTable);
			}
			this.chartPlatform = reportWizardTable.getChartPlatform(false);
			// True only for levels other than 0 and 1 with data inherit on; for example level 2
			// with isDataInherit true gives true, while level 1 always gives false.
			boolean dataInherit = (!(iWizardType.getWizardLevel() == 0 || iWizardType
					.getWizardLevel() == 1) && iWizardType
					.isDataInherit());
			return insertTable(transferTableInfo, mediator, dataInherit);
		}
		else
		{
			this.disposeBasedModel(iWizardType);
		}
		return false;
	}

	/**
	 * Uses the iWizardType field with no data set or table; a ConditionException ends the insert
	 * with false.
	 */
	@Override
	public boolean insertByMediator(Container parent, Mediator mediator)
	{
		try
		{
			return insertWithDataPanel(parent, mediator, null, null, iWizardType);
		}
		catch (ConditionException ce)
		{
			return false;
		}
	}

	private boolean insertTable(TransferTableInfo transferTableInfo, Mediator mediator,
			boolean isDataInherited)
	{
		// Outside a flow, the table is built at a fixed 18000 by 4800 unit bound; only width and
		// height are converted to pixels, as x and y are 0.
		if (!isInsertToFlow(mediator))
		{
			Rectangle rect = createTableBounds(transferTableInfo, isDataInherited);
			// convert the size from units to pixels
			Rectangle convertRect = new Rectangle(rect.x, rect.y,
					Unit.convertUnitToPixel(rect.width), Unit.convertUnitToPixel(rect.height));
			mediator.insertObjects(new Rectangle[] { convertRect }, this);
		}
		else
		{
			ELayerContainer container = getDirectInsertContainer(mediator);
			if (container == null)
				return false;
			// The check runs before anything is built, so a rejected container leaves rptNewTable
			// as it was.
			if (!canInsertIntoExcludingPanels(isDataInherited, container))
			{
				ShowMessageDialog.showMessageDialog(this.getDialogParent(container), JDesgResource
						.getMessage("Component_Container_Limitation",
								new Object[] {
										getInValidInsertObjectName(),
										((JetObject) container.getModelPeer().getModel())
												.getInstancePrefix() }));
				return false;
			}

			if (container != null)
			{
				if (container instanceof IFlowContainer)
				{
					// The pixel width stored here, and the 4800 height, are overwritten by
					// adjustTableObjectInfo, which gets the width converted to units; vertical
					// sets height 0, horizontal sets width 0 and height 18000.
					int flowContainerWidth = ((IFlowContainer) container).getFlowContainerWidth();
					transferTableInfo.getTableInfo().setWidth(flowContainerWidth);
					transferTableInfo.getTableInfo().setHeight(4800);
					this.adjustTableObjectInfo(transferTableInfo.getTableInfo(), Unit
							.convertPixelToUnit(flowContainerWidth), iLayoutType.getLayoutType());
					rptNewTable = CreateObjectFactory.createNewTable(transferTableInfo);
					rptNewTable.dataInherit.set(isDataInherited);

					insertObjectToFlow(container, container.getLayer().getEditor(), rptNewTable);
					if (this.chartPlatform != null)
						insertObjectToFlow(container, container.getLayer().getEditor(),
								chartPlatform);
				}
				else
				{
					// A container that is not a flow container gets the fixed-size table from
					// createTableBounds at 0,0; no chart platform is inserted on this path.
					Rectangle rect = createTableBounds(transferTableInfo, isDataInherited);
					DesignerAPI.insertTable(container.getModelPeer().getModel(), rptNewTable,
							rect.x, rect.y, -1);
				}
			}
		}
		return true;
	}

	/**
	 * Also assigns rptNewTable as a side effect; the 18000 by 4800 size set on the table info is
	 * then reset by adjustTableObjectInfo as in the flow branch.
	 */
	private Rectangle createTableBounds(TransferTableInfo transferTableInfo, boolean isDataInherited)
	{
		Rectangle rect = new Rectangle(0, 0, 18000, 4800);
		transferTableInfo.getTableInfo().setWidth(18000);
		transferTableInfo.getTableInfo().setHeight(4800);
		this.adjustTableObjectInfo(transferTableInfo.getTableInfo(), 18000,
				iLayoutType.getLayoutType());

		rptNewTable = CreateObjectFactory.createNewTable(transferTableInfo);

		rptNewTable.dataInherit.set(isDataInherited);

		return rect;
	}

	/**
	 * adjust group panel infos
	 * 
	 * @param gis
	 *            groups
	 * @param width
	 * @param layoutStyle
	 */
	protected void adjustGroupPanelInfos(Vector gis, int width, int layoutStyle)
	{
		Object obj = null;
		// A null or empty vector leaves everything unchanged.
		if (gis != null && gis.size() > 0)
		{
			for (int i = 0; i < gis.size(); i++)
			{
				obj = gis.get(i);
				if (obj instanceof DetailInfo)
				{
					// Layout 0 gives details the passed width and height 1037, layout 1 gives a
					// fixed 6000 by 6000, and any other style leaves them unchanged.
					if (layoutStyle == 0)
					{
						((DetailInfo) obj).setWidth(width);
						((DetailInfo) obj).setHeight(1037);
					}
					else if (layoutStyle == 1)
					{
						((DetailInfo) obj).setWidth(6000);
						((DetailInfo) obj).setHeight(6000);
					}
				}
				else if (obj instanceof GroupInfo)
				{
					// Only header and footer index 0 are sized; layout 1 uses width 1037 and
					// height 6000.
					if (layoutStyle == 0)
					{
						((GroupInfo) obj).getHeaderInfo(0).setWidth(width);
						((GroupInfo) obj).getHeaderInfo(0).setHeight(1037);
						((GroupInfo) obj).getFooterInfo(0).setWidth(width);
						((GroupInfo) obj).getFooterInfo(0).setHeight(1037);
					}
					else if (layoutStyle == 1)
					{
						((GroupInfo) obj).getHeaderInfo(0).setWidth(1037);
						((GroupInfo) obj).getHeaderInfo(0).setHeight(6000);
						((GroupInfo) obj).getFooterInfo(0).setWidth(1037);
						((GroupInfo) obj).getFooterInfo(0).setHeight(6000);
					}
					// Child groups are sized recursively with the same width and style, whatever
					// the style.
					adjustGroupPanelInfos(((GroupInfo) obj).getChildren(), width, layoutStyle);
				}
			}
		}
	}

	/**
	 * Empty here; insertObjectByDrop calls it before the wizard, so an override can change
	 * iLayoutType first.
	 */
	protected void intLayoutStyle()
	{
	}

	@Override
	boolean insert(ELayerContainer container, int x, int y)
	{
		if (container == null)
			return false;
		JRObjectTemplate parent = (JRObjectTemplate) this.getFlowParent(container);
		// The data-inherit flag is read back from the already built table instead of the wizard
		// type.
		if (!canInsertIntoExcludingPanels(rptNewTable.dataInherit.get(), container))
		{
			ShowMessageDialog.showMessageDialog(this.getDialogParent(container), JDesgResource
					.getMessage("Component_Container_Limitation",
							new Object[] {
									getInValidInsertObjectName(),
									((JetObject) container.getModelPeer().getModel())
											.getInstancePrefix() }));
			return false;
		}

		if (container instanceof IFlowContainer)
			insertObjectToFlow(container, container.getLayer().getEditor(),
					rptNewTable);
		else
			DesignerAPI.insertTable(parent, rptNewTable, x, y, -1);
		return true;
	}

	/**
	 * adjust table object info
	 * 
	 * @param tableInfo
	 * @param width
	 * @param layoutStyle
	 */
	protected void adjustTableObjectInfo(TableInfo tableInfo, int width, int layoutStyle)
	{
		// Vertical example: width 18000 gives table, header and footer width 18000, header and
		// footer height 1037, and table height 0.
		if (layoutStyle == 0)
		{
			tableInfo.setHorizontal(false);
			tableInfo.setWidth(width);
			tableInfo.getHeaderInfo().setWidth(width);
			tableInfo.getHeaderInfo().setHeight(1037);
			tableInfo.getFooterInfo().setWidth(width);
			tableInfo.getFooterInfo().setHeight(1037);
			tableInfo.setHeight(0);
			adjustGroupPanelInfos(tableInfo.getChildren(), width, layoutStyle);
		}
		else
		{
			tableInfo.setHorizontal(true);
			tableInfo.setWidth(0);
			adjustHorizontalTable(tableInfo, layoutStyle);
		}
	}

	/**
	 * adjust horizontal table
	 * 
	 * @param tableInfo
	 * @param layoutStyle
	 */
	protected void adjustHorizontalTable(TableInfo tableInfo, int layoutStyle)
	{
		// The passed width is not used here; group panels are always sized with 18000, which
		// layout 1 then ignores in favour of its fixed sizes.
		tableInfo.getHeaderInfo().setHeight(6000);
		tableInfo.getFooterInfo().setHeight(6000);
		tableInfo.setHeight(18000);
		adjustGroupPanelInfos(tableInfo.getChildren(), 18000, layoutStyle);
	}

	/**
	 * Always shows the new-table dialog first, and unlike insertWithDataPanel it stores the chosen
	 * wizard type in the iWizardType field.
	 */
	@Override
	public void insertObjectByDrop(Container parent, ELayerContainer target, int x, int y)
	{
		// deal with table by table wizard
		Object table = null;
		JetObject targetObj = (JetObject) target.getModelPeer().getModel();
		INameManager nameManager = NameFactory.getInstance().getNameManager(0);
		nameManager.setDialogURL(INameManager.NEWTABLEURL);
		if (target != null)
		{
			NewTableDialog dialog = new NewTableDialog(parent, nameManager);
			if (dialog.isOK())
			{
				dialog.getWizardType().setNoInsertChartPanel(true);
				this.iWizardType = dialog.getWizardType();
				// Style inheritance is cleared first and switched back on only outside the flow
				// editor and when the target is not a tabular cell.
				iWizardType.setInheritStyle(false);
				iWizardType.setBasedModel(DataInfo.getCurIReport());
				iWizardType.getBasedModel();
				if (!mediator.isInFlowEditor() && !(targetObj instanceof JetRptTabularCell))
					iWizardType.setInheritStyle(true);

				this.intLayoutStyle();

				ReportWizardTable reportWizardTable = new ReportWizardTable(parent,
						(byte) 1, iLayoutType, this.iWizardType,
						this.getParentDataSet(target), targetObj);
				reportWizardTable.show();
				if (reportWizardTable.isClickOk())
				{
					// A ConditionException while building summaries or formulas is logged at level
					// 2 and ends the drop without inserting.
					try
					{
						this.createBasicModelEditor(iWizardType);
						if (reportWizardTable.isNewDataSet())
						{
							transferTableInfo = reportWizardTable.getTransferTableInfo(true);
						}
						else
						{
							JetRptDataSet curDataSet = reportWizardTable.getComponentDataSet(false);
							if (isExistDataSet(curDataSet) != null)
							{
								transferTableInfo = reportWizardTable.getTransferTableInfo(false);
								transferTableInfo.getTableInfo().setDataSet(curDataSet);
							}
							else
							{
								transferTableInfo = reportWizardTable.getTransferTableInfo(true);
							}
						}

						if (!this.onlySupportBV())
						{
							createSummarys(reportWizardTable);
							createFormulas(reportWizardTable);
						}
						else
						{
							initSummaryLabel(reportWizardTable);
						}
					}
					catch (ConditionException ce)
					{
						if (JWLog.isError(2))
							JWLog.error(2, ce);
						return;
					}
					// test valid
					if (!this.canInsertIntoExcludingPanels(this.iWizardType.isDataInherit(),
							target))
					{
						ShowMessageDialog.showMessageDialog(this.getDialogParent(target),
								JDesgResource.getMessage("Component_Container_Limitation",
										new Object[] {
												getInValidInsertObjectName(),
												((JetObject) target.getModelPeer().getModel())
														.getInstancePrefix() }));

						return;
					}
					if (target != null)
					{
						// On this path the data set is registered only after the target passes the
						// check, just before the table is inserted.
						IMiddleStatusManager iSM = ReportsetsMiddleStatusManager.getManager()
								.getMiddleStatusManager(DataInfo.getCurRootObject());
						if (target instanceof IFlowContainer)
						{
							// Same sizing as the flow branch of insertTable; the chart platform is
							// not inserted on the drop path.
							int flowContainerWidth = ((IFlowContainer) target)
									.getFlowContainerWidth();
							transferTableInfo.getTableInfo().setWidth(flowContainerWidth);
							transferTableInfo.getTableInfo().setHeight(4800);
							this.adjustTableObjectInfo(transferTableInfo.getTableInfo(),
									Unit.convertPixelToUnit(flowContainerWidth), iLayoutType
											.getLayoutType());
							rptNewTable = CreateObjectFactory.createNewTable(transferTableInfo);
							rptNewTable.dataInherit.set(iWizardType.isDataInherit());

							if (iSM != null)
							{
								iSM.setDataSet(transferTableInfo.getTableInfo().getDataSet());
							}

							this.insertObjectToFlow(target, target.getLayer().getEditor(),
									rptNewTable);
						}
						else
						{
							transferTableInfo.getTableInfo().setWidth(18000);
							transferTableInfo.getTableInfo().setHeight(4800);
							// As in createTableBounds, 18000 units are used directly.
							this.adjustTableObjectInfo(transferTableInfo.getTableInfo(), 18000,
									iLayoutType.getLayoutType());

							rptNewTable = CreateObjectFactory.createNewTable(transferTableInfo);
							rptNewTable.dataInherit.set(iWizardType.isDataInherit());

							if (iSM != null)
							{
								iSM.setDataSet(transferTableInfo.getTableInfo().getDataSet());
							}

							// The drop coordinates are passed through unchanged, along with the
							// target's model as parent.
							DesignerAPI.insertOtherObject(((JetObject) target.getModelPeer()
									.getModel()), rptNewTable, -1, x, y);
						}
					}
				}
			}
		}
	}

	/**
	 * Used as the first argument of the Component_Container_Limitation message.
	 */
	@Override
	protected String getInValidInsertObjectName()
	{
		return JDesgResource.getMessage("Table");
	}

}
