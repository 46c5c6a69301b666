/*
 * Runs the chart wizard and places the resulting chart in the report design, either for the
 * current selection (insertByMediator, through insertWithDataPanel) or at a drop point
 * (insertObjectByDrop). Both paths first choose a group-by filter of 5 or 7 from where the chart
 * will go, show ReportWizardChart, and on OK store the chart in chartPlatform/chartDefinition and
 * hand its dataset to the reportsets status manager when one exists. Placement then reads that
 * shared state: insert and insertChart(ELayerContainer, ...) use chartPlatform and
 * addGroupbyForDynamicSum, so a wizard run must come first. Flow containers get the chart scaled
 * to at most the default size; other containers get it at a fixed position.
 */
package com.mirevo.designer.ui.transfers;

import chart.ChartDefinition;

import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.ESectionPart;
import com.mirevo.designer.jec.ecomponents.ETableCell;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.IWizardTypeFactory;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.dialogs.wizard.ReportWizardChart;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.report.chart.JetRptChartPlatform;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUResourceEntity;

public class TransferChart extends AbstractTransferCompositeComponent {
	/**
	 * Default chart bounds: 500x335 at the origin; in flow containers the width and height are
	 * clamped to the available space.
	 */
	public static final int DEF_WIDTH = 500;
	public static final int DEF_HEIGHT = 335;
	public static final int DEF_X = 0;
	public static final int DEF_Y = 0;

	/**
	 * Chart built by the last confirmed wizard; it is null until a wizard run has returned OK.
	 */
	private JetRptChartPlatform chartPlatform;
	private ChartDefinition chartDefinition;

	/**
	 * Group-by filter passed to the wizard: 5 by default, 7 when the target lies under a group or
	 * inside a section or table cell. The drop path computes its own local value and copies it here
	 * before placing the chart.
	 */
	int addGroupbyForDynamicSum = 5;

	public TransferChart() {
		// Wizard type CHART at level 2; level 2 lets insertChart pass data inheritance through,
		// levels 0 and 1 never do.
		iWizardType = WizardTypeFactory.getInstance().getWizardType(IWizardTypeFactory.CHART);
		iWizardType.setWizardLevel(2);
	}

	/**
	 * The given wizard type's level is left as is, so whether data inheritance applies on the
	 * mouse path depends on that level.
	 */
	public TransferChart(IWizardType wizardType) {
		iWizardType = wizardType;
	}

	// abstract function
	@Override
	protected boolean insertWithDataPanel(Container parent, Mediator mediator, JetRptDataSet dataSet, Object obj,
			IWizardType iwizardType) throws ConditionException {
		if (iwizardType == null) {
			iwizardType = iWizardType;
		}
		// Reset so that a 7 left over from an earlier insert does not carry into this one.
		addGroupbyForDynamicSum = 5;
		List selectedNodes = ((ViewMediator) mediator).getSelectedModels();
		List markers = (((ViewMediator) mediator).getSelectedMarkers());
		// If markers selected just choose info from those markers
		Component tmpCo = null;
		JetObject selectedNode = null;
		// With markers selected, the first marker's component and the first selected model are
		// used, so a selected model is expected whenever a marker is.
		if (markers.size() > 0) {
			tmpCo = ((MSelect) markers.get(0)).getComponent();
			selectedNode = (JetObject) selectedNodes.get(0);
		} else {
			// Without markers, the active editor's container is used, and selectedNode is set only
			// when that container is an ELayerContainer; otherwise it stays null.
			tmpCo = getContainerForComponent(mediator.getActiveEditor());
			if (tmpCo instanceof ELayerContainer) {
				selectedNode = (JetObject) (((ELayerContainer) tmpCo).getModelPeer().getModel());
			}
		}
		Vector groupsVec = new Vector();
		// Groups are searched only when some model is selected; otherwise groupsVec stays empty
		// and only the section/table-cell check can raise the filter to 7.
		if ((selectedNodes != null) && (selectedNodes.size() > 0)) {
			groupsVec = TransferTool.searchUpGroups(selectedNode);
		}
		// depend on the where to be inserted, we may use different level of detail
		if (groupsVec.size() > 0) {
			addGroupbyForDynamicSum = 7;
		} else {
			if (tmpCo != null) {
				if (isInSectionOrTableCell(tmpCo)) {
					addGroupbyForDynamicSum = 7;
				}
			}
		}
		// Style inheritance is only switched on here (outside the flow editor and not for a
		// tabular cell); otherwise the wizard type keeps its previous setting.
		if (!mediator.isInFlowEditor() && !(obj instanceof JetRptTabularCell))
			iwizardType.setInheritStyle(true);
		// Pairs with createBasicModelEditor on OK and disposeBasedModel on cancel.
		installEditorModel(iwizardType);
		ReportWizardChart chartWizard = new ReportWizardChart(parent, iwizardType, dataSet, obj);
		chartWizard.setFilter(addGroupbyForDynamicSum);
		chartWizard.show();
		if (chartWizard.isClickOk()) {
			createBasicModelEditor(iwizardType);
			chartPlatform = (JetRptChartPlatform) (chartWizard.getRptObject());
			chartDefinition = chartPlatform.getChartDefinition();
			IMiddleStatusManager imsm = ReportsetsMiddleStatusManager.getManager()
					.getMiddleStatusManager(DataInfo.getCurRootObject());
			if (imsm != null) {// If this is in the Reportsets mode
				imsm.setDataSet(chartPlatform.getDataSet());
			}
			// Data inheritance holds only above level 1 and when the wizard asks for it; for
			// example, the default constructor's level 2 with isDataInherit true gives true.
			return insertChart(chartPlatform, mediator, iwizardType.getWizardLevel() != 0
					&& iwizardType.getWizardLevel() != 1 && iwizardType.isDataInherit(),
					chartWizard.getStyle());
		} else {
			disposeBasedModel(iwizardType);
		}
		return false;
	}

	// public interface
	@Override
	public boolean insertByMediator(Container parent, Mediator mediator) {
		// A ConditionException from the wizard is logged and reported as a failed insert.
		try {
			return insertWithDataPanel(parent, mediator, null, null, iWizardType);
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
		}
		return false;
	}

	/**
	 * Applies the inheritance flags, then places the chart. Style inheritance is true exactly when
	 * the style type is 1, and only a non-inherited style writes its name.
	 */
	private boolean insertChart(JetRptChartPlatform rptChart, Mediator mediator, boolean inherit, IStyle style) {
		rptChart.dataInherit.set(inherit);
		rptChart.styleInherit.set(style.getStyleType() == 1);
		if (!rptChart.styleInherit.booleanValue())
			rptChart.styleName.set(style.toString());

		// not insert to designer flow,insert this component by default position and
		// size
		if (!isInsertToFlow(mediator)) {

			// The mediator receives the default rectangle together with this transfer object.
			mediator.insertObjects(new Rectangle[] { new Rectangle(DEF_X, DEF_Y, DEF_WIDTH, DEF_HEIGHT) }, this);
		} else {

			ELayerContainer container = getDirectInsertContainer(mediator);
			if (container == null)
				return false;

			// Same container limitation check as insert(ELayerContainer, int, int); the message
			// names the chart and the container's instance prefix.
			if (!canInsertIntoExcludingPanels(inherit, container)) {
				ShowMessageDialog.showMessageDialog(getDialogParent(container),
						JDesgResource.getMessage("Component_Container_Limitation",
								new Object[] { getInValidInsertObjectName(),
										((JetObject) (container.getModelPeer().getModel())).getInstancePrefix() }));
				return false;
			}

			if (container instanceof IFlowContainer) {

				EEditor editor = container.getLayer().getEditor();
				insertObjectToFlow(container, editor, rptChart);

				if (editor.isEditable()) {

					Vector rptObjects = new Vector();

					int width = DEF_WIDTH;

					// Width is clamped to the flow container; for example, a flow width of 400
					// gives width 400 instead of 500.
					if (DEF_WIDTH > ((IFlowContainer) container).getFlowContainerWidth()) {
						width = ((IFlowContainer) container).getFlowContainerWidth();
					}

					int height = DEF_HEIGHT;

					// Height is clamped to the editor height, not to the container height.
					if (DEF_HEIGHT > editor.getHeight()) {
						height = editor.getHeight();
					}

					rptObjects.add(rptChart);

					// The scale factors are target size over current chart size; for example, a
					// 1000x670 chart with no clamping gives factors of 0.5 and 0.5.
					DesignerAPI.resizeRptObjects(rptObjects, new Hashtable(1), 3,
							(double) width / (double) rptChart.width.get(),
							(double) height / (double) rptChart.height.get());
				}
			} else {
				insert(container, DEF_X, DEF_Y);
			}
		}
		return true;
	}

	@Override
	public boolean insert(ELayerContainer container, int x, int y) {
		if (container == null)
			return false;
		// Reads the data inheritance flag from chartPlatform, so a wizard must already have
		// produced the chart.
		if (!canInsertIntoExcludingPanels(chartPlatform.dataInherit.get(), container)) {
			ShowMessageDialog.showMessageDialog(getDialogParent(container), JDesgResource.getMessage(
					"Component_Container_Limitation", new Object[] { getInValidInsertObjectName(),
							((JetObject) (container.getModelPeer().getModel())).getInstancePrefix() }));
			return false;
		}
		return insertChart(container, x, y);
	}

	@Override
	public void insertObjectByDrop(Container parent, ELayerContainer currentContainer, int dropX, int dropY) {
		JetObject selectedNode = null;
		// Same 5/7 rule as the mouse insert, kept local and copied to addGroupbyForDynamicSum
		// before the chart is placed.
		int groupByCount = 5; // filter
		selectedNode = (JetObject) (currentContainer.getModelPeer().getModel());
		Vector groupsVec = TransferTool.searchUpGroups(selectedNode);
		// depend on the where to be inserted, we may use different level of detail
		if (groupsVec.size() > 0) {
			groupByCount = 7;
		} else {
			if (currentContainer != null) {
				if (isInSectionOrTableCell(currentContainer)) {
					groupByCount = 7;
				}
			}
		}
		iWizardType.setInheritStyle(false);
		if (!(currentContainer instanceof IFlowContainer) && !(selectedNode instanceof JetRptTabularCell))
			iWizardType.setInheritStyle(true);

		iWizardType.setBasedModel(DataInfo.getCurIReport());

		ReportWizardChart chartWizard = new ReportWizardChart(parent, iWizardType,
				getParentDataSet(currentContainer), selectedNode);
		chartWizard.setFilter(groupByCount);
		chartWizard.show();
		if (chartWizard.isClickOk()) {
			// If the wizard result cannot be built, the error is logged and the drop is abandoned
			// with nothing inserted.
			try {
				chartPlatform = (JetRptChartPlatform) (chartWizard.getRptObject());
			} catch (ConditionException e) {
				if (JWLog.isError(2))
					JWLog.error(2, e);
				return;
			}
			IStyle style = chartWizard.getStyle();
			chartPlatform.styleInherit.set(style.getStyleType() == 1);
			// Unlike the mouse path, the style name is written even when the style is inherited.
			chartPlatform.styleName.set(style.toString());

			chartDefinition = chartPlatform.getChartDefinition();

			chartPlatform.dataInherit.set(iWizardType.isDataInherit());

			IMiddleStatusManager imsm = ReportsetsMiddleStatusManager.getManager()
					.getMiddleStatusManager(DataInfo.getCurRootObject());
			if (imsm != null) {// If this is in the Reportsets mode
				imsm.setDataSet(chartPlatform.getDataSet());
			}

			// Must be copied before insertChart, which reads the field to decide on section
			// validation.
			addGroupbyForDynamicSum = groupByCount;
			insertChart(currentContainer, dropX, dropY);

		}

	}

	/**
	 * Looks up the chart's table entity, enforces the section rules when the filter is 7, fixes
	 * the chart level against the parent model, then places the chart in a flow container or at
	 * the drop point.
	 */
	private boolean insertChart(ELayerContainer currentContainer, int dropX, int dropY) {
		JetObject modelPeer = (JetObject) (currentContainer.getModelPeer().getModel());

		JetUResourceEntity tmpTableEntity = null;
		// look up the resource named by the chart definition value keyed "0"
		{
			// Stays empty if no definition entry has key "0"; the entity stays null when the chart
			// has no dataset.
			String tableName = "";
			// Each entry is a String array of key and value; the first entry whose key is "0"
			// supplies the table name.
			for (int i = 0; i < TransferTool.getChartDefinitionVaules(chartPlatform.getChartDefinition())
					.size(); i++) {
				if (((String[]) TransferTool.getChartDefinitionVaules(chartPlatform.getChartDefinition())
						.get(i))[0].equals(String.valueOf(0))) {
					tableName = ((String[]) TransferTool
							.getChartDefinitionVaules(chartPlatform.getChartDefinition()).get(i))[1];
					break;
				}
			}
			JetRptDataSet dataSet = (JetRptDataSet) chartPlatform.dataSet.getObject();
			if (dataSet != null) {
				tmpTableEntity = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet).getResourceByName(tableName);
			}
		}

		// With filter 7, an invalid section chart shows a message and nothing is inserted; a valid
		// one gets group-bys added only for a dynamic-summary table.
		if (addGroupbyForDynamicSum == 7) {
			if (!TransferTool.isValidSectionChart(chartPlatform, modelPeer)) {
				ShowMessageDialog.showMessageDialog(getDialogParent(currentContainer),
						JDesgResource.getMessage("INSERT_CHART_INTO_SECTION_MSG"));
				return false;
			} else if (TransferTool.isDynamicSummary(tmpTableEntity)) {
				TransferTool.addGroupbyForDynamicSum(modelPeer, tmpTableEntity, chartPlatform, chartDefinition);
			}
		}

		TransferTool.confirmChartLevel(chartPlatform, modelPeer);
		if (currentContainer != null) {
			if (currentContainer instanceof IFlowContainer) {
				insertObjectToFlow(currentContainer, currentContainer.getLayer().getEditor(), chartPlatform);

				Vector rptObjects = new Vector();

				int width = DEF_WIDTH;

				// Here the clamp uses the container's own width and height, whereas the mouse path
				// uses the flow width and the editor height.
				if (DEF_WIDTH > currentContainer.getWidth()) {
					width = currentContainer.getWidth();
				}

				int height = DEF_HEIGHT;

				if (DEF_HEIGHT > currentContainer.getHeight()) {
					height = currentContainer.getHeight();
				}

				rptObjects.add(chartPlatform);

				DesignerAPI.resizeRptObjects(rptObjects, new Hashtable(1), 3,
						(double) width / (double) chartPlatform.width.get(),
						(double) height / (double) chartPlatform.height.get());
			} else {

				// Outside a flow, the chart is forced to the default size and inserted at the drop
				// coordinates.
				chartPlatform.width.set(DEF_WIDTH);
				chartPlatform.height.set(DEF_HEIGHT);

				DesignerAPI.insertOtherObject((JetObject) (currentContainer.getModelPeer().getModel()), chartPlatform, 0,
						dropX, dropY);
			}
		}
		return true;
	}

	/**
	 * Walks up the parents and returns true at the first section part or table cell. It returns
	 * false as soon as the parent is an EPage, so a section sitting directly on a page does not
	 * count.
	 */
	private boolean isInSectionOrTableCell(Component co) {
		Container tmpContainer = (Container) co;
		while (tmpContainer.getParent() != null) {
			// ignore the report level
			if (tmpContainer.getParent() instanceof EPage) {
				return false;
			}
			if ((tmpContainer instanceof ESectionPart) || (tmpContainer instanceof ETableCell)) {
				return true;
			}
			tmpContainer = tmpContainer.getParent();
		}
		return false;
	}

	@Override
	protected String getInValidInsertObjectName() {
		return JDesgResource.getMessage("Chart");
	}

}
