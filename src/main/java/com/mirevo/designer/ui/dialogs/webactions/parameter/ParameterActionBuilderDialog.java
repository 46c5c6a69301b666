/*
 * Builds a "set parameters" custom action in a designer dialog. The user picks where the
 * parameters apply (a report chosen on disk, the current report, or a web control), then fills a
 * three-column table of parameter name, operator and value. A radio click goes through
 * actionPerformed to addRowToTitleTable, which calls setMode to enable the matching controls,
 * reloads the shared parameters field from the chosen source and rebuilds the table with
 * fillTitleTable and initTableColumn. initTableRowData and initApplyData run the reverse path,
 * turning a stored CustomAtomicAction back into radio state, combo selections and table rows.
 * saveUpdateData turns controls and rows into argument expressions, builds the action through
 * EventActionLogic, stores it in funcInfo and disposes the parent dialog.
 */
package com.mirevo.designer.ui.dialogs.webactions.parameter;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.ui.dialogs.common.SelectReportDialog;
import com.mirevo.designer.ui.dialogs.render.TooltipTableHeader;
import com.mirevo.designer.ui.dialogs.webactions.AbstractOptionalBuilderDialog;
import com.mirevo.designer.ui.dialogs.webactions.FieldSelectComboBox;
import com.mirevo.designer.ui.dialogs.webactions.IActionType;
import com.mirevo.designer.ui.dialogs.webactions.IDataOwnerProvider;
import com.mirevo.designer.ui.dialogs.webactions.IGetAtomicParamArgExp;
import com.mirevo.designer.ui.dialogs.webactions.IWebActionConst;
import com.mirevo.designer.ui.dialogs.webactions.InputComboBoxEditor;
import com.mirevo.designer.ui.dialogs.webactions.SelectCellRenderer;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.CustomFuncDesc;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import jet.controls.JetObject;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.lc.LCDataSource;
import jet.lc.LCObject;
import jet.lc.impl.JetLCObject;
import jet.report.JetRptObject;
import jet.report.JetRptReportPanel;
import jet.report.mode.actions.cusAct.JetRptCusBatchSetParameterAction;
import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.argExpression.AtomicParamArgExp;
import jet.report.mode.common.argExpression.AtomicParamColArgExp;
import jet.report.mode.common.argExpression.AtomicParamConstArgExp;
import jet.report.mode.common.argExpression.AtomicParamJRObjArgExp;
import jet.report.mode.common.argExpression.AtomicParamRefArgExp;
import jet.report.mode.common.argExpression.AtomicParamValueArgExp;
import jet.report.mode.common.cusAction.CusBatchSetParameterAction;
import jet.report.mode.common.cusAction.CusBatchSetParameterActionParam;
import jet.report.mode.common.cusAction.CustomActionParam;
import jet.report.mode.common.cusAction.CustomAtomicAction;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUParameter;
import jet.upgrade.JUpgradeNotSupportedException;
import jet.upgrade.UpgradeUtil;

public class ParameterActionBuilderDialog extends AbstractOptionalBuilderDialog implements IWebActionConst
{
	private JTextField reportPathField;
	private JButton browseButton;
	/**
	 * Parameters (JetUParameter) of the currently chosen source. It is replaced on every mode
	 * switch or report choice, and fillParameterNameBox reads it to decide which groups the name
	 * editor lists.
	 */
	private List parameters;

	// the three radio group
	private JRadioButton reportSetRadio;
	private JRadioButton currentRadio;
	private JRadioButton webControlRadio;

	private ButtonGroup radioGroup = new ButtonGroup();

	// to hold values of the high-level content of the dialog
	private FieldSelectComboBox applyToCombo;
	private FieldSelectComboBox targetCombo;

	/**
	 * One listener per combo; each toggles only the editability of the combo it was built with.
	 */
	private ItemSetListener applyToListener;
	private ItemSetListener targetListener;

	/**
	 * These header strings also serve as column identifiers, because initTableColumn finds columns
	 * with getColumn by these texts, so both uses must stay in step.
	 */
	private static final String PARAMETER_NAME_HEADER = "Parameter Name";
	private static final String OPERATOR_HEADER = "Operator";
	private static final String VALUE_HEADER = "Value";
	private static final String PARAMETERS_TITLE = "Parameters";

	/**
	 * actionStatues is passed to the superclass and decides here which controls stay usable; isTip
	 * adds tooltips once the layout changes are done.
	 */
	public ParameterActionBuilderDialog(Container parent, URL url, IWebActionFuncDesc funcInfo, boolean isTip, int actionStatues, IDataOwnerProvider provider)
	{
		super(parent, url, funcInfo, actionStatues, provider, false);

		// Status 100 is the full web action builder. Any other status disables the web action box,
		// the apply-to combo and the web control radio, so only the report and current choices
		// remain, and it sets the dialog's help topic.
		if (actionStatues == 100)
			dialog.setTitle("Parameter - Web Action Builder");
		else
		{
			dialog.setTitle("Parameter");
			getCbBox.setEnabled(false);
			applyToCombo.setEnabled(false);
			webControlRadio.setEnabled(false);
			helpBtn.setHelp("ParameterDialog");
		}

		// In a library component environment the first radio widens by 18 pixels, and the path
		// field and both combos move right by 18 while shrinking by 18, keeping their right edges.
		// The current radio grows by 40 for its longer label.
		if (ReportCapability.isLcEnv())
		{
			reportSetRadio.setSize(reportSetRadio.getWidth() + 18, reportSetRadio.getHeight());
			reportSetRadio.setText("Library Component");
			reportPathField.setBounds(reportPathField.getX() + 18, reportPathField.getY(), reportPathField.getWidth() - 18, reportPathField.getHeight());
			applyToCombo.setBounds(applyToCombo.getX() + 18, applyToCombo.getY(), applyToCombo.getWidth() - 18, applyToCombo.getHeight());
			targetCombo.setBounds(targetCombo.getX() + 18, targetCombo.getY(), targetCombo.getWidth() - 18, targetCombo.getHeight());
			currentRadio.setSize(currentRadio.getWidth() + 40, currentRadio.getHeight());
			currentRadio.setText("Refresh Current Library Component");
		}

		if (isTip)
			setTip();
	}

	/**
	 * Finds the designer-defined controls by element name and wires them. parameters is set to an
	 * empty Vector first because fillParameterNameBox reads parameters.size() whenever the table
	 * editors are rebuilt.
	 */
	protected void initControls()
	{
		parameters = new Vector();
		initActionHandler();
		customizedTField.getButton().setVisible(false);
		initGetFormCbBox();

		reportPathField = (JTextField) d.getElement("runReportTField");
		reportPathField.setEditable(true);

		browseButton = (JButton) d.getElement("BrowseBtn");
		browseButton.addActionListener(this);

		reportSetRadio = (JRadioButton) d.getElement("reportSetRBtn");
		currentRadio = (JRadioButton) d.getElement("currentRBtn");
		webControlRadio = (JRadioButton) d.getElement("webControlRBtn");
		radioGroup = new ButtonGroup();
		radioGroup.add(reportSetRadio);
		radioGroup.add(currentRadio);
		radioGroup.add(webControlRadio);

		// The report radio is the default choice for a new action.
		reportSetRadio.setSelected(true);

		reportSetRadio.addActionListener(this);
		currentRadio.addActionListener(this);
		webControlRadio.addActionListener(this);

		applyToCombo = (FieldSelectComboBox) d.getElement("webControlCmb");
		targetCombo = (FieldSelectComboBox) d.getElement("targFrameCmb");

		applyToListener = new ItemSetListener(applyToCombo);
		targetListener = new ItemSetListener(targetCombo);
		// The apply-to combo becomes enabled only when setMode switches to mode 2.
		applyToCombo.setEnabled(false);
		applyToCombo.addItemListener(applyToListener);
		targetCombo.addItemListener(targetListener);
		fillComboBoxes();

		initMutualBottun();

		initTitleTable();
		initData(funcInfo);

		// A new action, or a stored one that produced no rows, still gets one blank row to edit.
		if (titleTable.getRowCount() < 1)
			addRowToTitleTable();
	}

	/**
	 * Clears both combos before refilling them, so repeated calls from initApplyData and
	 * formCbBoxItemChanged do not duplicate items. The apply-to list holds a blank frame entry, an
	 * "<Input>" heading with a free-input entry and, in builder status, web controls. The target
	 * list adds a "Constant" heading and the blank, self, top and parent frame names.
	 */
	private void fillComboBoxes()
	{
		applyToCombo.removeAllItems();
		targetCombo.removeAllItems();
		applyToCombo.addItem(UsedResourcesLogicFactory.factory().createModelForFrameTargeType(""));
		applyToCombo.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>"));
		applyToCombo.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1));
		// addRow appends the web control section only in status 100, and it always calls
		// initControls on the combo.
		addRow(applyToCombo);

		targetCombo.addItem(UsedResourcesLogicFactory.factory().createModelForFrameTargeType(""));
		targetCombo.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>"));
		targetCombo.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1));
		targetCombo.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Constant"));
		targetCombo.addItem(UsedResourcesLogicFactory.factory().createModelForFrameTargeType("blank"));
		targetCombo.addItem(UsedResourcesLogicFactory.factory().createModelForFrameTargeType("self"));
		targetCombo.addItem(UsedResourcesLogicFactory.factory().createModelForFrameTargeType("top"));
		targetCombo.addItem(UsedResourcesLogicFactory.factory().createModelForFrameTargeType("parent"));
		targetCombo.initControls();
	}

	/**
	 * Rebuilds the combos and switches the controls to the stored apply-to type, then restores the
	 * selections. Type 2 restores both apply-to and target; type 0 restores only the target,
	 * because the report name lives in the path field; any other type falls back to the
	 * superclass. A web control argument is selected as a fresh web control model, and a constant
	 * argument as a free-input model carrying its text.
	 */
	protected void initApplyData()
	{
		fillComboBoxes();
		CustomAtomicAction atomicAction = (CustomAtomicAction) funcInfo.getRptAtomicAction();
		int applyToType = atomicAction.getApplyToType();
		setMode(applyToType);

		if (applyToType == 2)
		{
			AtomicParamValueArgExp applyToArg = (AtomicParamValueArgExp) atomicAction.getApplyTo();
			if (applyToArg instanceof AtomicParamJRObjArgExp)
				applyToCombo.setSelectedItem(UsedResourcesLogicFactory.factory().createModelForWebControl((JetRptObject) applyToArg.getValue()));
			else if (applyToArg instanceof AtomicParamConstArgExp)
			{
				applyToCombo.setSelectedItem(UsedResourcesLogicFactory.factory().createModelForInputType(applyToArg.toString(), 1));
			}

			AtomicParamValueArgExp applyToTargetArg = (AtomicParamValueArgExp) atomicAction.getApplyToTarget();

			if (applyToTargetArg instanceof AtomicParamJRObjArgExp)
				targetCombo.setSelectedItem(UsedResourcesLogicFactory.factory().createModelForWebControl((JetRptObject) applyToTargetArg.getValue()));
			else if (applyToTargetArg instanceof AtomicParamConstArgExp)
			{
				targetCombo.setSelectedItem(UsedResourcesLogicFactory.factory().createModelForInputType(applyToTargetArg.toString(), 1));
			}
		}
		else if (applyToType == 0)
		{
			AtomicParamValueArgExp targArg = (AtomicParamValueArgExp) atomicAction.getApplyToTarget();

			if (targArg instanceof AtomicParamJRObjArgExp)
				targetCombo.setSelectedItem(UsedResourcesLogicFactory.factory().createModelForWebControl((JetRptObject) targArg.getValue()));
			else if (targArg instanceof AtomicParamConstArgExp)
			{
				targetCombo.setSelectedItem(UsedResourcesLogicFactory.factory().createModelForInputType(targArg.toString(), 1));
			}
		}
		else
			super.initApplyData();
	}

	/**
	 * Tooltip texts come from JDesgResource keys. The column tooltips go through a map keyed by
	 * TableColumn, and the new TooltipTableHeader is built on the existing column model, so the
	 * columns themselves are kept.
	 */
	protected void setTip()
	{
		customizedTField.getTextField().setToolTipText(JDesgResource
				.getComponentToolTip("ParameterActionBuilderDialog_CustomizedPath"));

		behaviorsTable.btnAdd.setToolTipText(JDesgResource.getComponentToolTip("ParameterActionBuilderDialog_Add"));
		behaviorsTable.btnDel.setToolTipText(JDesgResource.getComponentToolTip("ParameterActionBuilderDialog_Remove"));
		behaviorsTable.btnUp.setToolTipText(JDesgResource.getComponentToolTip("ParameterActionBuilderDialog_up"));
		behaviorsTable.btnDown.setToolTipText(JDesgResource.getComponentToolTip("ParameterActionBuilderDialog_down"));

		Hashtable map = new Hashtable();
		map.put(behaviorsTable.table.getTableHeader().getColumnModel().getColumn(0), JDesgResource
				.getComponentToolTip("ParameterActionBuilderDialog_table_ParameterName"));
		map.put(behaviorsTable.table.getTableHeader().getColumnModel().getColumn(1), JDesgResource
				.getComponentToolTip("ParameterActionBuilderDialog_table_Operator"));
		map.put(behaviorsTable.table.getTableHeader().getColumnModel().getColumn(2), JDesgResource
				.getComponentToolTip("ParameterActionBuilderDialog_table_Value"));
		behaviorsTable.table.setTableHeader(new TooltipTableHeader(behaviorsTable.table.getTableHeader().getColumnModel(), map));
	}

	/**
	 * A selection that is not a render model, such as text typed into the editable combo, is
	 * wrapped as a constant argument. A render model is cast to IGetAtomicParamArgExp and supplies
	 * its own argument.
	 */
	private AtomicParamArgExp getTargetArgExp()
	{
		Object target = targetCombo.getSelectedItem();
		AtomicParamArgExp targetArg;
		if (!(target instanceof IBasicRenderModel))
		{
			EventActionLogic eventActLogic = ObjectLogicFactory.getEventActionLogic();
			targetArg = eventActLogic.createConstArgExp(target);
		}
		else
			targetArg = ((IGetAtomicParamArgExp) target).getAtomicParamValueArgExp();

		return targetArg;
	}

	/**
	 * Follows the same rule as getTargetArgExp, applied to the apply-to combo.
	 */
	private AtomicParamArgExp getApplyToArgExp()
	{
		Object applyTo = applyToCombo.getSelectedItem();
		AtomicParamArgExp applyToArg;

		if (!(applyTo instanceof IBasicRenderModel))
		{
			EventActionLogic eventActLogic = ObjectLogicFactory.getEventActionLogic();
			applyToArg = eventActLogic.createConstArgExp(applyTo);
		}
		else
			applyToArg = ((IGetAtomicParamArgExp) applyTo).getAtomicParamValueArgExp();
		return applyToArg;
	}

	/**
	 * Builds the action from the controls. Apply-to type 0 keeps only the report file name, type 1
	 * uses an empty constant and no target, and type 2 takes both combos. Only rows accepted by
	 * checkInputLogic become parameters, and the operator column is not read. The method always
	 * returns true after disposing the parent, which is cast to JDialog.
	 */
	public boolean saveUpdateData()
	{
		EventActionLogic eventActLogic = ObjectLogicFactory.getEventActionLogic();
		String customActionClassPath = "";
		// The class path counts only when the customized option is both enabled and chosen.
		// setMode disables it in mode 1, so the path is then saved as empty.
		if (customizedRBtn.isEnabled() && customizedRBtn.isSelected())
			customActionClassPath = (String) customizedTField.getCurrentValue();

		Object action = getCbBox.getSelectedItem();

		AtomicParamArgExp webActionArg = null;
		if (action != null)
			webActionArg = ((IGetAtomicParamArgExp) action).getAtomicParamValueArgExp();

		// In status 0 the argument taken from getCbBox is replaced by a fixed constant.
		if (curActionStutas == 0)
			webActionArg = eventActLogic.createConstArgExp("Other in report...");

		String applyToResMame = "";
		int applyToType = 1;
		AtomicParamArgExp applyToArg = null;
		AtomicParamArgExp targetArg = null;

		// The report radio is tested first, so in status 0 a selected report radio still yields
		// type 0; the middle branch catches status 0 in every other case.
		if (reportSetRadio.isSelected())
		{
			applyToType = 0;
			String reportName = reportPathField.getText();
			// Strips the directory. With a backslash separator, "C:\rpt\sales.cls" becomes
			// "sales.cls"; with no separator, lastIndexOf gives -1 and the whole text is kept.
			// initTableRowData later rebuilds the full path from the catalog directory.
			reportName = reportName.substring(reportName.lastIndexOf(File.separator) + 1);
			applyToArg = eventActLogic.createConstArgExp(reportName);
			targetArg = getTargetArgExp();
		}
		else if (currentRadio.isSelected() || curActionStutas == 0)
		{
			applyToArg = eventActLogic.createConstArgExp(applyToResMame);
		}
		else
		{
			applyToType = 2;
			applyToArg = getApplyToArgExp();
			targetArg = getTargetArgExp();
		}

		ArrayList actionParams = new ArrayList(1);
		for (int i = 0; i < titleTable.getRowCount(); i++)
		{
			IBasicRenderModel parameterNameModel = (IBasicRenderModel) titleTable.getValueAt(i, 0);
			IBasicRenderModel param = (IBasicRenderModel) titleTable.getValueAt(i, 2);
			if (checkInputLogic(parameterNameModel, param))
			{
				IGetAtomicParamArgExp parameterName = (IGetAtomicParamArgExp) parameterNameModel;
				actionParams.add(eventActLogic.createCustomSetParamActParam(parameterName.getAtomicParamValueArgExp(),
						((IGetAtomicParamArgExp) param).getAtomicParamValueArgExp()));
			}
		}

		CustomActionParam[] acts = (CustomActionParam[]) actionParams.toArray(new CustomActionParam[actionParams.size()]);
		CustomAtomicAction act = eventActLogic.createCustomAction(3, customActionClassPath, webActionArg,
				applyToType, applyToArg, targetArg, acts);

		if (act != null)
		{
			act.setFunctionName("*Parameter");
			// A funcInfo that is not yet a CustomFuncDesc is replaced by a new one wrapping the
			// action, which the cast requires to be a CusBatchSetParameterAction. An existing
			// CustomFuncDesc just receives the new action.
			if (!(funcInfo instanceof CustomFuncDesc))
			{
				funcInfo = new CustomFuncDesc((CusBatchSetParameterAction) act);
			}
			else
				funcInfo.setRptAtomicAction(act);
		}
		((JDialog) parent).dispose();
		return true;
	}

	/**
	 * The model starts with zero rows. fillTitleTable, chooseReport and initTableRowData add rows
	 * through the model.
	 */
	protected void createTableModel()
	{
		Vector headers = new Vector();
		headers.add(PARAMETER_NAME_HEADER);
		headers.add(OPERATOR_HEADER);
		headers.add(VALUE_HEADER);

		titleTableModel = new DefaultTableModel(headers, 0);
	}

	/**
	 * Rebuilds the editors of the name and value columns from the current parameters and the
	 * stored action; callers clear the rows first. The operator column is squeezed to a one-pixel
	 * preferred width.
	 */
	protected void initTableColumn()
	{
		titleTable.getColumn(OPERATOR_HEADER).setMinWidth(0);
		titleTable.getColumn(OPERATOR_HEADER).setPreferredWidth(1);
		FieldSelectComboBox cellEditBox = new FieldSelectComboBox();
		cellEditBox.setBorder(null);

		fillParameterNameBox(cellEditBox);

		SelectCellRenderer renderer = new SelectCellRenderer();
		InputComboBoxEditor editor = new InputComboBoxEditor(cellEditBox);
		titleTable.getColumn(PARAMETER_NAME_HEADER).setCellEditor(editor);
		titleTable.getColumn(PARAMETER_NAME_HEADER).setCellRenderer(renderer);

		FieldSelectComboBox valueBox = new FieldSelectComboBox();
		// In status 0 the value list starts with a "Message Key" group whose entry uses input type
		// 0, the type given to reference arguments. Its label differs from the type-1 "<Input...>"
		// entry only by two trailing spaces.
		if (curActionStutas == 0)
		{
			valueBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Message Key"));
			valueBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>  ", 0));
		}
		valueBox.setBorder(null);
		valueBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>"));
		valueBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1));

		// Values already stored in the action are offered again. Reference values are inserted at
		// the position findMessageKeyInputIndex returns, when that is not -1, and constant values
		// are appended.
		if (funcInfo != null && funcInfo.getRptAtomicAction() != null)
		{
			List params = funcInfo.getRptAtomicAction().getAtomicParams();
			for (int i = 0; i < params.size(); i++)
			{
				if (params.get(i) instanceof CusBatchSetParameterActionParam)
				{
					CusBatchSetParameterActionParam param = (CusBatchSetParameterActionParam) (params.get(i));
					AtomicParamArgExp value = param.getParameterValue();
					if (value instanceof AtomicParamRefArgExp && findMessageKeyInputIndex(valueBox) != -1)
						valueBox.insertItemAt(UsedResourcesLogicFactory.factory().createModelForInputType(value.toString(), 0),
								findMessageKeyInputIndex(valueBox));
					else if (value instanceof AtomicParamConstArgExp)
					{
						valueBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType(((AtomicParamConstArgExp) value).toString(), 1));
					}
				}
			}
		}
		addRow(valueBox);

		InputComboBoxEditor editor2 = new InputComboBoxEditor(valueBox);
		titleTable.getColumn(VALUE_HEADER).setCellEditor(editor2);
		titleTable.getColumn(VALUE_HEADER).setCellRenderer(renderer);
		titleTable.setColumns(new int[] { 1 });
	}

	/**
	 * Fills the name editor in this order: the message key group in status 0, then a free-input
	 * group only in status 0 with no parameters, then stored names from the action, then a
	 * "Parameters" heading with one entry per parameter, and finally web controls through addRow.
	 */
	private void fillParameterNameBox(JSortComboBox cellEditBox)
	{
		if (curActionStutas == 0)
		{
			cellEditBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Message Key"));
			cellEditBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>  ", 0));
			if (parameters.size() <= 0)
			{
				cellEditBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>"));
				cellEditBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1));
			}
		}

		if (funcInfo != null && funcInfo.getRptAtomicAction() != null)
		{
			List params = funcInfo.getRptAtomicAction().getAtomicParams();
			for (int i = 0; i < params.size(); i++)
			{
				if (params.get(i) instanceof CusBatchSetParameterActionParam)
				{
					CusBatchSetParameterActionParam param = (CusBatchSetParameterActionParam) (params.get(i));
					AtomicParamArgExp paramExp = param.getParameterName();
					if (paramExp instanceof AtomicParamRefArgExp && findMessageKeyInputIndex(cellEditBox) != -1)
						cellEditBox.insertItemAt(UsedResourcesLogicFactory.factory().createModelForInputType(paramExp.toString(), 0),
								findMessageKeyInputIndex(cellEditBox));
					else if (paramExp instanceof AtomicParamConstArgExp)
					{
						cellEditBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType(((AtomicParamConstArgExp) paramExp).toString(), 1));
					}
				}
			}
		}

		if (parameters.size() > 0)
			cellEditBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType(PARAMETERS_TITLE));

		for (int i = 0; i < parameters.size(); i++)
			cellEditBox.addItem(UsedResourcesLogicFactory.factory().createModelForParameterType((JetUParameter) parameters.get(i)));

		addRow(cellEditBox);
	}

	/**
	 * Adds no table row. In builder status 100 it appends a "Web Controls" heading and one model
	 * per web control in scope, skipping both when there are none. It then always calls
	 * initControls on the combo.
	 */
	private void addRow(JSortComboBox cellEditBox)
	{
		if (curActionStutas == 100)
		{
			List webControls = getWebControlsInScope();
			if (webControls != null && webControls.size() > 0)
			{
				cellEditBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Web Controls"));
				List webControlModels = UsedResourcesLogicFactory.factory().createModelForWebControls(webControls);

				for (int i = 0; i < webControlModels.size(); i++)
					cellEditBox.addItem(webControlModels.get(i));
			}
		}
		cellEditBox.initControls();
	}

	/**
	 * Template for a new blank row: an empty constant input for the name and for the value, with
	 * "=" between them.
	 */
	protected Vector builderARowToAdd()
	{
		Vector cells = new Vector();
		cells.add(UsedResourcesLogicFactory.factory().createModelForInputType("", 1));
		cells.add(UsedResourcesLogicFactory.factory().createModelForOperatorType("="));
		cells.add(UsedResourcesLogicFactory.factory().createModelForInputType("", 1));

		return cells;
	}

	/**
	 * Runs when the web action choice changes: the combos and table editors are rebuilt and all
	 * rows dropped, leaving one blank row. Editing is stopped first so an open editor does not
	 * commit its value into a row that has already been removed.
	 */
	protected void formCbBoxItemChanged()
	{
		fillComboBoxes();
		if (titleTable.isEditing())
			titleTable.getCellEditor().stopCellEditing();

		titleTableModel.setRowCount(0);
		initTableColumn();
		addRowToTitleTable();
	}

	/**
	 * Browse and radio clicks are handled before the superclass sees the event, so the superclass
	 * handler runs after the mode and table have changed.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		if (src.equals(browseButton))
			chooseReport();
		else if (src instanceof JRadioButton)
			addRowToTitleTable(src);

		super.actionPerformed(e);

	}

	/**
	 * Each branch acts only when the mode really changes, judged from enabled states. Report mode
	 * is active when the path field is enabled, web control mode when the apply-to combo is
	 * enabled, and current mode when neither is. Clicking the already active radio therefore keeps
	 * the rows the user has typed.
	 */
	private void addRowToTitleTable(Object src)
	{
		// when select one of the radiobutton.
		if (src.equals(reportSetRadio))
		{
			if (!reportPathField.isEnabled())
			{
				setMode(0);
				// Uses whatever text is in the path field; a path that fails to load gives an
				// empty parameter list and an empty table.
				parameters = loadParametersFromReport(reportPathField.getText());
				fillTitleTable(parameters);
			}
		}
		else if (src.equals(currentRadio))
		{
			if (reportPathField.isEnabled() || applyToCombo.isEnabled())
			{
				setMode(1);
				parameters = loadParameters(DataInfo.getCurRootObject());
				fillTitleTable(parameters);
			}
		}
		else if (src.equals(webControlRadio))
		{
			if (!applyToCombo.isEnabled())
			{
				setMode(2);
				// Mode 2 lists parameters of the whole current report set, while mode 1 lists
				// those of the current root object.
				parameters = loadParameters(DataInfo.getCurReportSet());
				fillTitleTable(parameters);
			}
		}
	}

	/**
	 * Enables the controls for a mode. Mode 0 (report on disk) turns on the path, browse,
	 * customization and target. Mode 1 (current report) turns all of them off, including both
	 * combos. Mode 2 (web control) turns on both combos and customization, and turns off the path
	 * and browse. The customized text field stays enabled only while its radio is selected.
	 */
	private void setMode(int mode)
	{
		if (mode == 0)
		{
			currentRadio.setSelected(false);

			reportPathField.setEnabled(true);
			customizedRBtn.setEnabled(true);
			customizedTField.setEnabled(customizedRBtn.isSelected());
			defaultRBtn.setEnabled(true);
			browseButton.setEnabled(true);

			applyToCombo.setEnabled(false);
			targetCombo.setEnabled(true);
		}
		else if (mode == 1)
		{
			reportSetRadio.setSelected(false);
			reportPathField.setEnabled(false);
			customizedTField.setEnabled(false);
			customizedRBtn.setEnabled(false);
			defaultRBtn.setEnabled(false);
			browseButton.setEnabled(false);

			applyToCombo.setEnabled(false);
			targetCombo.setEnabled(false);
		}
		else if (mode == 2)
		{
			applyToCombo.setEnabled(true);
			targetCombo.setEnabled(true);

			defaultRBtn.setEnabled(true);
			customizedRBtn.setEnabled(true);
			customizedTField.setEnabled(customizedRBtn.isSelected());

			defaultRBtn.setEnabled(true);
			browseButton.setEnabled(false);
			reportPathField.setEnabled(false);
		}
	}

	/**
	 * Drops all rows and rebuilds the editors, then adds one row per parameter with "=" and an
	 * empty value. An empty list leaves the table with no rows.
	 */
	private void fillTitleTable(List list)
	{
		if (titleTable.isEditing())
			titleTable.getCellEditor().stopCellEditing();

		titleTableModel.setRowCount(0);
		initTableColumn();

		for (int i = 0; i < list.size(); i++)
		{
			Vector row = new Vector();
			row.add(UsedResourcesLogicFactory.factory().createModelForParameterType((JetUParameter) list.get(i)));
			row.add(UsedResourcesLogicFactory.factory().createModelForOperatorType("="));
			row.add(UsedResourcesLogicFactory.factory().createModelForInputType("", 1));
			titleTableModel.addRow(row);
		}
	}

	/**
	 * Nothing changes when the selector returns no name. A chosen path is written to the field,
	 * and the table is rebuilt from its parameters in the same way fillTitleTable does it.
	 */
	private void chooseReport()
	{
		String fullPath = null;

		SelectReportDialog selectDialog = new SelectReportDialog(dialog, ReportCapability.isLcEnv() ? "Select a Library Component" : "Select a Report", true);
		if (selectDialog.getRptName() != null)
		{
			fullPath = selectDialog.getRptName();
			reportPathField.setText(fullPath);
		}

		if (fullPath != null)
		{
			parameters = loadParametersFromReport(fullPath);

			if (titleTable.isEditing())
				titleTable.getCellEditor().stopCellEditing();

			titleTableModel.setRowCount(0);
			initTableColumn();

			for (int i = 0; i < parameters.size(); i++)
			{
				Vector row = new Vector(3);
				row.add(UsedResourcesLogicFactory.factory().createModelForParameterType((JetUParameter) parameters.get(i)));
				row.add(UsedResourcesLogicFactory.factory().createModelForOperatorType("="));
				row.add(UsedResourcesLogicFactory.factory().createModelForInputType("", 1));
				titleTableModel.addRow(row);
			}
		}
	}

	/**
	 * A null object gives an empty list without calling getUsedParameters.
	 */
	private List loadParameters(JetObject jetObject)
	{
		List parameters = new Vector();
		if (jetObject != null)
			parameters = ObjectLogicResourceAPI.getUsedParameters(jetObject, false, true);
		return parameters;

	}

	/**
	 * A null path, or a file that loads to no usable object, yields an empty list.
	 */
	private List loadParametersFromReport(String reportFullPath)
	{
		List parameters = new Vector();
		JetObject jetObject;
		if (reportFullPath != null)
		{
			jetObject = loadReportObject(reportFullPath);
			if (jetObject != null)
				parameters = loadParameters(jetObject);
		}
		return parameters;
	}

	/**
	 * Loads the file and returns it as a report set, a library component or null. A report panel
	 * is upgraded to a report set; if the upgrade is not supported, the error is logged and shown
	 * and null is returned. For a library component, each data set of its data source is pointed
	 * at the current universe. Read failures and class cast failures are shown to the user and
	 * give null, and any other loaded type also gives null.
	 */
	private JetObject loadReportObject(String fullPath)
	{
		JetObject jetObject = null;
		ReportLoader loader = new ReportLoader(fullPath);
		try
		{
			JetObject obj = loader.load();

			if (obj instanceof JetRptReportSet)
			{
				jetObject = (JetRptReportSet) obj;
			}
			else if (obj instanceof JetRptReportPanel)
			{
				try
				{
					jetObject = (JetRptReportSet) (Object) UpgradeUtil.upgradeRpt((JetRptObject) obj);
				}
				catch (JUpgradeNotSupportedException e)
				{
					if (JWLog.isError(4))
						JWLog.error(4, e);
					ShowMessageDialog.showMessageDialog(parent, e.getMessage(),
							JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
				}
			}
			else if (obj instanceof JetLCObject)
			{
				jetObject = (JetLCObject) obj;

				LCDataSource lcDS = ((LCObject) jetObject).getContent().getDataSource();
				int size = lcDS.getDataSetsCount();

				for (int i = 0; i < size; i++)
				{
					lcDS.getChildAt(i).setCurrentUniverse(DataInfo.getCurUniverse());
				}
			}
		}
		catch (ReadFailureException e)
		{
			ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
		}
		catch (ClassCastException e)
		{
			ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
		}

		return jetObject;
	}

	// //////////////////////////init data////////////////////////////////////////////////
	protected void initTableRowData()
	{
		RptAtomicAction atomicAction = funcInfo.getRptAtomicAction();
		if (atomicAction != null && atomicAction instanceof JetRptCusBatchSetParameterAction)
		{
			AtomicParamValueArgExp applyto = (AtomicParamValueArgExp) ((CustomAtomicAction) funcInfo.getRptAtomicAction()).getApplyTo();

			int applytoTypeModel = ((JetRptCusBatchSetParameterAction) atomicAction).getApplyToType();

			if (applytoTypeModel == 1)
			{
				currentRadio.setSelected(true);
				parameters = loadParameters(DataInfo.getCurRootObject());
			}
			else if (applytoTypeModel == 0)
			{
				reportSetRadio.setSelected(true);
				// Only the file name was saved, so the path is rebuilt beside the current catalog
				// file. For example, catalog "/work/sales.cat" with stored "orders.cls" gives
				// "/work/orders.cls". An empty stored name leaves the field and parameter list as
				// they were.
				if (((String) applyto.getValue()).length() > 0)
				{
					reportPathField.setText(DataInfo.getCurCatFile().getParentFile().getAbsolutePath() + File.separator + (String) applyto.getValue());
					parameters = loadParametersFromReport(reportPathField.getText());
				}
			}
			else if (applytoTypeModel == 2)
			{
				webControlRadio.setSelected(true);
				parameters = loadParameters(DataInfo.getCurReportSet());
			}
			// Editors are rebuilt only when the source yielded parameters.
			if (parameters.size() > 0)
				initTableColumn();
			List rptActionParams = funcInfo.getRptAtomicAction().getAtomicParams();
			for (int i = 0; i < rptActionParams.size(); i++)
			{
				// Each atomic param of this action is cast to CusBatchSetParameterActionParam.
				CusBatchSetParameterActionParam actionParam = (CusBatchSetParameterActionParam) rptActionParams.get(i);

				AtomicParamArgExp param1 = actionParam.getParameterName();
				Vector rows = new Vector(3);
				// A column argument names a parameter and is matched by resource name against the
				// loaded list. A name no longer found is kept as a fixed input, so the row is not
				// lost.
				if (param1 instanceof AtomicParamColArgExp)
				{
					boolean has = false;
					for (int j = 0; j < parameters.size(); j++)
					{
						if (param1.toString().equals(((JetUParameter) parameters.get(j)).getResourceName()))
						{
							rows.add(UsedResourcesLogicFactory.factory().createModelForParameterType((JetUParameter) parameters.get(j)));
							has = true;
							break;
						}
					}
					if (!has)
					{
						rows.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(param1.toString()));
					}
				}
				else if (param1 instanceof AtomicParamJRObjArgExp)
					rows.add(UsedResourcesLogicFactory.factory().createModelForWebControl(
							(JetRptObject) ((AtomicParamJRObjArgExp) param1).getValue()));
				else if (param1 instanceof AtomicParamRefArgExp)
				{
					rows.add(UsedResourcesLogicFactory.factory().createModelForInputType(
							((AtomicParamRefArgExp) param1).getValue().toString(), 0));
				}
				else if (param1 instanceof AtomicParamConstArgExp)
					rows.add(UsedResourcesLogicFactory.factory().createModelForInputType(((AtomicParamConstArgExp) param1).getValue().toString(), 1));

				rows.add(UsedResourcesLogicFactory.factory().createModelForOperatorType("="));
				AtomicParamArgExp param2 = actionParam.getParameterValue();
				if (param2 instanceof AtomicParamJRObjArgExp)
					rows.add(UsedResourcesLogicFactory.factory().createModelForWebControl((JetRptObject) ((AtomicParamJRObjArgExp) param2).getValue()));
				else if (param2 instanceof AtomicParamConstArgExp)
					rows.add(UsedResourcesLogicFactory.factory().createModelForInputType(((AtomicParamConstArgExp) param2).getValue().toString(), 1));
				else if (param2 instanceof AtomicParamRefArgExp)
				{
					rows.add(UsedResourcesLogicFactory.factory().createModelForInputType(((AtomicParamRefArgExp) param2).getValue().toString(), 0));
				}

				titleTableModel.addRow(rows);
			}
		}
	}

	/**
	 * Makes its combo editable only when the selection is neither a heading (TITLE) nor a web
	 * control. Free-input entries then accept typed text, while fixed choices cannot be altered.
	 */
	class ItemSetListener implements ItemListener
	{
		JSortComboBox combo;

		ItemSetListener(JSortComboBox combo)
		{
			this.combo = combo;
		}

		public void itemStateChanged(ItemEvent e)
		{
			Object model = combo.getSelectedItem();
			if (model instanceof IBasicRenderModel
					&& (((IBasicRenderModel) model).getType() == IActionType.TITLE || ((IBasicRenderModel) model).getType() == IActionType.WEBCONTROL))
				combo.setEditable(false);
			else
				combo.setEditable(true);
		}
	}

}
