/*
 * Swing dialog that edits a sort web action as a two-column table, where each row pairs a sort-on
 * item with a sort value, and writes the result back into funcInfo as a CusDoSortAction wrapped in
 * a CustomFuncDesc. initControls fills the apply-to and get combo boxes, builds the table, loads
 * any existing rows from funcInfo and guarantees one row. initTableColumn fills each column's
 * combo box from the selected data source, from message keys when curActionStutas is not 100, and
 * from web controls when it is 100. Both combo-change handlers clear the rows and rebuild the
 * combo boxes. OK saves through saveUpdateData when curActionStutas is 100 and through
 * saveUpdateDataForReceiveMessage otherwise.
 */
package com.mirevo.designer.ui.dialogs.webactions.sort;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.render.TooltipTableHeader;
import com.mirevo.designer.ui.dialogs.webactions.AbstractOptionalBuilderDialog;
import com.mirevo.designer.ui.dialogs.webactions.FieldSelectComboBox;
import com.mirevo.designer.ui.dialogs.webactions.IDataOwnerProvider;
import com.mirevo.designer.ui.dialogs.webactions.IGetAtomicParamArgExp;
import com.mirevo.designer.ui.dialogs.webactions.IWebActionConst;
import com.mirevo.designer.ui.dialogs.webactions.InputComboBoxEditor;
import com.mirevo.designer.ui.dialogs.webactions.SelectCellRenderer;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.CustomFuncDesc;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.table.DefaultTableModel;

import jet.report.JetRptDataContainer;
import jet.report.JetRptObject;
import jet.report.mode.actions.argExp.JetRptAtomicParamRefArgExp;
import jet.report.mode.actions.cusAct.JetRptCusDoSortAction;
import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.argExpression.AtomicParamArgExp;
import jet.report.mode.common.argExpression.AtomicParamConstArgExp;
import jet.report.mode.common.argExpression.AtomicParamJRObjArgExp;
import jet.report.mode.common.argExpression.AtomicParamRefArgExp;
import jet.report.mode.common.cusAction.CusDoSortAction;
import jet.report.mode.common.cusAction.CusDoSortActionParam;
import jet.report.mode.common.cusAction.CustomActionParam;
import jet.report.mode.common.cusAction.CustomAtomicAction;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;

public class SortActionBuilderDialog extends AbstractOptionalBuilderDialog implements IWebActionConst {
	/**
	 * Serves as the first column header and as the key that initTableColumn passes to getColumn.
	 * It is also the reference name of the fixed sort-on message key used when curActionStutas is
	 * 1.
	 */
	private static final String sortOnLabel = "Sort On";
	private static final String sortValueLabel = "Sort Value";

	/**
	 * isLCConfiguration is checked before actionType, so it decides the title and help topic
	 * whatever the action type is. The get combo box and its label stay visible only outside LC
	 * configuration with actionType 100. The apply row is hidden, and the table is enlarged to
	 * fill its space, only outside LC configuration with an actionType other than 100.
	 */
	public SortActionBuilderDialog(Container parent, URL helpUrl, IWebActionFuncDesc actDesc, boolean showTip, int actionType, IDataOwnerProvider provider, boolean webChart) {
		super(parent, helpUrl, actDesc, actionType, provider, webChart);
		this.curActionStutas = actionType;
		if (isLCConfiguration || actionType != 100) {
			getCbBox.setVisible(false);
			getLabel.setVisible(false);
		}
		if (isLCConfiguration) {
			dialog.setTitle("Sort - Web Behavior");
			helpBtn.setHelp("Sort_WebBehaviorDialog");
		} else if (actionType != 100) {
			applyCbBox.setVisible(false);
			applyLabel.setVisible(false);
			dSeparator.setVisible(false);
			tableParent.setBounds(20, 13, 452, 260);
			dialog.setTitle("Sort");
			helpBtn.setHelp("SortDialog");
		} else {
			dialog.setTitle("Sort - Web Action Builder");
		}
		if (showTip)
			setTip();
	}

//***********************************************************
// Start createTableModel
//************************************************************

	protected void createTableModel() {
		// These header strings must match sortOnLabel and sortValueLabel exactly, because
		// initTableColumn looks the columns up by name.
		Vector fileTitles = new Vector();
		fileTitles.add(sortOnLabel);
		fileTitles.add(sortValueLabel);
		titleTableModel = new DefaultTableModel(fileTitles, 0);
	}

	protected void setTip() {
		applyCbBox.setToolTipstr(JDesgResource.getComponentToolTip("SortActionBuilderDialog_ApplyActionto"));
		behaviorsTable.btnAdd.setToolTipText(JDesgResource.getComponentToolTip("SortActionBuilderDialog_Add"));
		behaviorsTable.btnDel.setToolTipText(JDesgResource.getComponentToolTip("SortActionBuilderDialog_Remove"));
		behaviorsTable.btnUp.setToolTipText(JDesgResource.getComponentToolTip("SortActionBuilderDialog_up"));
		behaviorsTable.btnDown.setToolTipText(JDesgResource.getComponentToolTip("SortActionBuilderDialog_down"));
		// Tooltips are keyed by the TableColumn objects of the current header's column model. The
		// new TooltipTableHeader is built on that same model, so the keys keep matching.
		Hashtable tips = new Hashtable();
		tips.put(behaviorsTable.table.getTableHeader().getColumnModel().getColumn(0),
			JDesgResource.getComponentToolTip("SortActionBuilderDialog_table_Sorton"));
		tips.put(behaviorsTable.table.getTableHeader().getColumnModel().getColumn(1),
			JDesgResource.getComponentToolTip("SortActionBuilderDialog_table_SortValue"));
		TooltipTableHeader tip = new TooltipTableHeader(behaviorsTable.table.getTableHeader().getColumnModel(), tips);
		behaviorsTable.table.setTableHeader(tip);
	}

	/**
	 * Each column gets its own combo box and editor but shares one renderer. The sort-on list
	 * comes from initSortFieldItems. The sort-value list holds message-key items (only when
	 * curActionStutas is not 100), then Ascending and Descending, then web controls.
	 */
	protected void initTableColumn() {
		JSortComboBox cb = new FieldSelectComboBox();
		cb.setBorder(null);
		InputComboBoxEditor editor = new InputComboBoxEditor(cb);
		SelectCellRenderer renderer = new SelectCellRenderer();
		titleTable.getColumn(sortOnLabel).setCellRenderer(renderer);
		titleTable.getColumn(sortOnLabel).setCellEditor(editor);
		initSortFieldItems(cb);

		JSortComboBox cb2 = new FieldSelectComboBox();
		InputComboBoxEditor editor2 = new InputComboBoxEditor(cb2);
		titleTable.getColumn(sortValueLabel).setCellRenderer(renderer);
		titleTable.getColumn(sortValueLabel).setCellEditor(editor2);
		cb2.setBorder(null);

		if (curActionStutas != 100) {
			this.addSortOnItems(cb2);
		}
		cb2.addItem(UsedResourcesLogicFactory.factory().createModelForSortType("Ascending"));
		cb2.addItem(UsedResourcesLogicFactory.factory().createModelForSortType("Descending"));
		addWebControlsAndInit(cb2);
	}

	/**
	 * Builds the message-key section at the top of the sort-value combo box. It places a "Message
	 * Key" title at index 0, then a fixed "Sort Order" key when curActionStutas is 1, then the
	 * "<Input...>" entry, then a "Sort Value" title that starts the sort-type items added
	 * afterwards.
	 */
	private void addSortOnItems(JSortComboBox cb) {
		cb.insertItemAt(UsedResourcesLogicFactory.factory().createModelForTitleType("Message Key"), 0);
		if (curActionStutas == 1) {
			cb.addItem(UsedResourcesLogicFactory.factory().createModelForFixedMessageKeyType("Sort Order"));
		}
		if (curActionStutas != 100) {
			cb.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 0));
		}

		cb.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Sort Value"));

		// Re-add message keys already referenced by the action's sort values
		if (funcInfo != null && funcInfo.getRptAtomicAction() != null) {
			List atomicParamList = funcInfo.getRptAtomicAction().getAtomicParams();
			for (int i = 0; i < atomicParamList.size(); i++) {
				if (atomicParamList.get(i) instanceof CusDoSortActionParam) {
					CusDoSortActionParam cusDoSortActionParam = (CusDoSortActionParam) (atomicParamList.get(i));
					// Here the parameter's value, not its name, is restored, because this combo
					// box supplies the second column.
					AtomicParamArgExp dataFieldName = cusDoSortActionParam.getParamValue();
					if (cusDoSortActionParam.getParamValue() instanceof AtomicParamRefArgExp) {
						// A parameter is skipped when findMessageKeyInputIndex returns -1.
						// Otherwise it is inserted at the position that method returns.
						if (this.findMessageKeyInputIndex(cb) == -1) {
							continue;
						}
						// When curActionStutas is 1, "Sort Order" is already present as the fixed
						// key, so re-adding it would list it twice.
						if (this.curActionStutas == 1 && dataFieldName.toString().equals("Sort Order")) {
							continue;
						}
						cb.insertItemAt(UsedResourcesLogicFactory.factory().createModelForInputType(dataFieldName.toString(), 0), this.findMessageKeyInputIndex(cb));
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the sort-on combo box from nothing. Column names come from the provider's based-on
	 * model when curActionStutas is not 100, and from the selected apply-to item otherwise. In
	 * both cases only a JetRptDataContainer, or in mode 100 also a JetRptDataSet, yields names.
	 * The method then adds message-key entries, a "Columns" section and restored input keys, and
	 * finally calls addWebControlsAndInit.
	 */
	private void initSortFieldItems(JSortComboBox vector) {
		vector.removeAllItems();
		// Reset on every call so columns from a previously selected source never carry over when
		// the selection changes.
		usedResourceNames = new Vector();
		if (curActionStutas != 100) {
			if (provider.getBasedOnModel() == null || (!(provider.getBasedOnModel() instanceof JetRptDataContainer))) {

			} else {
				JetRptDataContainer dataContainer = (JetRptDataContainer) provider.getBasedOnModel();
				usedResourceNames = UsedResourcesLogicFactory.factory().getUsedResourcesNamesByDataContainer(dataContainer);
			}
		} else {
			// Reads the apply-to selection, so the apply combo box must be filled before the
			// columns are built.
			IBasicRenderModel model = (IBasicRenderModel) applyCbBox.getSelectedItem();
			if (model != null) {
				Object m = model.getModel();
				if (m instanceof JetRptDataSet) {
					JetRptDataSet dataSet = (JetRptDataSet) m;
					if (dataSet != null) {
						usedResourceNames = UsedResourcesLogicFactory.factory().getUsedResourcesNamesByDataSet(dataSet);
					}
				} else if (m instanceof JetRptDataContainer) {
					JetRptDataContainer dataContainer = (JetRptDataContainer) m;
					usedResourceNames = UsedResourcesLogicFactory.factory().getUsedResourcesNamesByDataContainer(dataContainer);
				}
			}
		}

		if (curActionStutas != 100) {
			vector.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Message Key"));
			if (curActionStutas == 1) {
				vector.addItem(UsedResourcesLogicFactory.factory().createModelForFixedMessageKeyType(sortOnLabel));
			}
			if (curActionStutas != 100) {
				vector.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 0));
			}
		}

		// The factory may return null or an empty list. In either case no "Columns" title is
		// added.
		if (usedResourceNames != null && usedResourceNames.size() > 0) {
			vector.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Columns"));
			for (int i = 0; i < usedResourceNames.size(); i++) {
				vector.addItem(usedResourceNames.get(i));
			}
		}

		// Re-add message keys already referenced by the action's sort fields
		if (funcInfo != null && funcInfo.getRptAtomicAction() != null) {
			List atomicParamList = funcInfo.getRptAtomicAction().getAtomicParams();
			for (int i = 0; i < atomicParamList.size(); i++) {
				if (atomicParamList.get(i) instanceof CusDoSortActionParam) {
					CusDoSortActionParam cusDoSortActionParam = (CusDoSortActionParam) (atomicParamList.get(i));
					AtomicParamArgExp dataFieldName = cusDoSortActionParam.getParamName();
					if (cusDoSortActionParam.getParamValue() instanceof AtomicParamRefArgExp) {
						if (this.findMessageKeyInputIndex(vector) == -1) {
							continue;
						}
						// Skips the name that already appears as the fixed sort-on key when
						// curActionStutas is 1.
						if (this.curActionStutas == 1 && dataFieldName.toString().equals(sortOnLabel)) {
							continue;
						}
						vector.insertItemAt(UsedResourcesLogicFactory.factory().createModelForInputType(dataFieldName.toString(), 0), this.findMessageKeyInputIndex(vector));
					}
				}
			}
		}
		addWebControlsAndInit(vector);
	}

	private void addWebControlsAndInit(JSortComboBox vector) {
		// Web controls are offered only in mode 100. initControls on the combo box runs in every
		// mode, after all items have been added.
		if (curActionStutas == 100) {
			List webControls = getWebControlsInScope();
			if (webControls != null && webControls.size() > 0) {
				vector.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Web Controls"));
				List models = UsedResourcesLogicFactory.factory().createModelForWebControls(webControls);
				for (int i = 0; i < models.size(); i++) {
					vector.addItem(models.get(i));
				}
			}
		}
		vector.initControls();
	}

	/**
	 * A new row holds one empty fixed-input model per column. isInputComplete rejects such a row
	 * until both cells are chosen.
	 */
	protected Vector builderARowToAdd() {
		Vector tempRow = new Vector();
		tempRow.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(""));
		tempRow.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(""));
		return tempRow;
	}

	/**
	 * The apply and get combo boxes are set up before the table, because initSortFieldItems and
	 * initTableRowData read the apply-to selection. The final check leaves at least one row even
	 * when funcInfo is null or holds no parameters.
	 */
	protected void initControls() {
		initApplyCbBox();
		initGetFormCbBox();
		initMutualBottun();
		initTitleTable();
		if (funcInfo != null) {
			initData(funcInfo);
		}
		if (titleTable.getRowCount() < 1) {
			addRowToTitleTable();
		}
	}

	protected void formCbBoxItemChanged() {
		// Stops any active cell edit before the rows are cleared, so the edited value is written
		// back while its row still exists.
		if (titleTable.isEditing()) {
			titleTable.getCellEditor().stopCellEditing();
		}
		titleTableModel.setRowCount(0);
		initTableColumn();
		if (titleTable.getRowCount() < 1) {
			addRowToTitleTable();
		}
	}

	/**
	 * Save path for modes other than 100. It targets the constant "Other in report..." with mode
	 * argument 1 and no data-set expression, and keeps only the rows that pass checkInputLogic. It
	 * always returns true. If createCustomAction returns null, funcInfo is left unchanged;
	 * otherwise it is replaced with a new CustomFuncDesc.
	 */
	public boolean saveUpdateDataForReceiveMessage() {
		EventActionLogic eal = ObjectLogicFactory.getEventActionLogic();
		String targetDataSetName = "";
		AtomicParamConstArgExp dataSetArgExp;
		dataSetArgExp = eal.createConstArgExp("Other in report...");
		List actParams = new ArrayList(1);
		for (int i = 0; i < titleTable.getRowCount(); i++) {
			IBasicRenderModel cb1 = (IBasicRenderModel) titleTable.getValueAt(i, 0);
			IBasicRenderModel cb2 = (IBasicRenderModel) titleTable.getValueAt(i, 1);
			if (checkInputLogic(cb1.getName(), cb2.getName())) {
				AtomicParamArgExp fieldName = ((IGetAtomicParamArgExp) cb1).getAtomicParamValueArgExp();
				AtomicParamArgExp sortType = ((IGetAtomicParamArgExp) cb2).getAtomicParamValueArgExp();
				actParams.add(eal.createCustomSortActParam(fieldName, sortType));
			}
		}
		CustomAtomicAction action;
		action = eal.createCustomAction(2,
			targetDataSetName,
			dataSetArgExp,
			1,
			null,
			null, (CustomActionParam[]) actParams.toArray(new CustomActionParam[actParams.size()]));
		if (action != null) {
			action.setFunctionName("*Sort");
			funcInfo = new CustomFuncDesc((CusDoSortAction) action);

		}

		return true;
	}

	/**
	 * The dialog closes on OK only when the chosen save method returns true. Cancel closes it
	 * without setting isOK.
	 */
	public void mutualBottunSence(Object o) {
		if (o.equals(okBtn)) {
			if (curActionStutas != 100) {
				if (saveUpdateDataForReceiveMessage()) {
					isOK = true;
					dialog.dispose();
				}
			} else {
				if (saveUpdateData()) {
					isOK = true;
					dialog.dispose();
				}
			}
		} else if (o.equals(cancelBtn)) {
			dialog.dispose();
		}
	}

	/**
	 * Input is incomplete when no apply-to item is selected, or when any row has a null cell or a
	 * cell whose model equals the empty string. One such row fails the whole table.
	 */
	private boolean isInputComplete() {
		if (applyCbBox.getSelectedItem() == null) {
			return false;
		}
		for (int i = 0; i < titleTable.getRowCount(); i++) {
			if (titleTable.getValueAt(i, 0) == null || ((IBasicRenderModel) (titleTable.getValueAt(i, 0))).getModel().equals("")
				|| titleTable.getValueAt(i, 1) == null || ((IBasicRenderModel) (titleTable.getValueAt(i, 1))).getModel().equals("")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Save path for mode 100. Validation failure shows a message and returns false, which keeps
	 * the dialog open. Rows with a null cell are skipped, and the rest must pass checkInputLogic.
	 * In LC configuration a table that yields no parameters clears the stored action instead of
	 * saving an empty sort. An existing CustomFuncDesc keeps its identity and only has its action
	 * replaced.
	 */
	public boolean saveUpdateData() {
		if (!isInputComplete()) {
			ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("SEND_OR_RECEIVE_MESSAGE_NOT_FINISH"));
			return false;
		}
		EventActionLogic eal = ObjectLogicFactory.getEventActionLogic();
		String targetDataSetName = "";
		// The get and apply selections are both optional here. A missing one leaves its argument
		// expression null.
		IGetAtomicParamArgExp temp2 = (IGetAtomicParamArgExp) getCbBox.getSelectedItem();
		AtomicParamArgExp getStatus = null;
		if (temp2 != null) {
			getStatus = temp2.getAtomicParamValueArgExp();
		}

		IGetAtomicParamArgExp temp3 = (IGetAtomicParamArgExp) applyCbBox.getSelectedItem();
		AtomicParamArgExp dataSetArgExp = null;
		if (temp3 != null) {
			dataSetArgExp = temp3.getAtomicParamValueArgExp();
		}

		List actParams = new ArrayList(1);
		for (int i = 0; i < titleTable.getRowCount(); i++) {
			IBasicRenderModel cb1 = (IBasicRenderModel) titleTable.getValueAt(i, 0);
			IBasicRenderModel cb2 = (IBasicRenderModel) titleTable.getValueAt(i, 1);
			if (cb1 == null || cb2 == null) {
				continue;
			}
			if (checkInputLogic(cb1.getName(), cb2.getName())) {
				AtomicParamArgExp fieldName = ((IGetAtomicParamArgExp) cb1).getAtomicParamValueArgExp();
				AtomicParamArgExp sortType = ((IGetAtomicParamArgExp) cb2).getAtomicParamValueArgExp();
				actParams.add(eal.createCustomSortActParam(fieldName, sortType));
			}
		}

		if (isLCConfiguration && actParams.size() == 0) {
			if (funcInfo == null) {
				funcInfo = new CustomFuncDesc(null);
			} else {
				funcInfo.setRptAtomicAction(null);
			}
			return true;
		}

		CustomAtomicAction action;
		action = eal.createCustomAction(2,
			targetDataSetName,
			getStatus,
			0,
			dataSetArgExp,
			null,
			(CustomActionParam[]) actParams.toArray(new CustomActionParam[actParams.size()]));

		if (action != null) {
			action.setFunctionName("*Sort");
			if (!(funcInfo instanceof CustomFuncDesc)) {
				funcInfo = new CustomFuncDesc((CusDoSortAction) action);
			} else {
				funcInfo.setRptAtomicAction(action);
			}
		}
		// Outside LC configuration this also disposes the parent, which must then be a JDialog, or
		// the cast throws a ClassCastException.
		if (!isLCConfiguration) {
			((JDialog) parent).dispose();
		}
		return true;
	}

	/**
	 * Builds, without a dialog, the same kind of action that saveUpdateDataForReceiveMessage
	 * produces: one parameter that sorts the "Sort On" reference by the "Sort Order" reference. If
	 * createCustomAction returns null, the returned description wraps null.
	 */
	public static IWebActionFuncDesc createDefaultSortAction() {
		EventActionLogic eal = ObjectLogicFactory.getEventActionLogic();
		List actParams = new ArrayList(1);
		String targetDataSetName = "";
		AtomicParamConstArgExp dataSetArgExp = eal.createConstArgExp("Other in report...");
		actParams.add(eal.createCustomSortActParam(new JetRptAtomicParamRefArgExp(sortOnLabel), new JetRptAtomicParamRefArgExp("Sort Order")));
		CustomAtomicAction action;
		action = eal.createCustomAction(2,
			targetDataSetName,
			dataSetArgExp,
			1,
			null,
			null,
			(CustomActionParam[]) actParams.toArray(new CustomActionParam[actParams.size()]));
		if (action != null) {
			action.setFunctionName("*Sort");
		}
		return new CustomFuncDesc((CusDoSortAction) action);
	}

	protected void applyCbBoxItemChanged() {
		if (titleTable.isEditing()) {
			titleTable.getCellEditor().stopCellEditing();
		}
		titleTableModel.setRowCount(0);
		initTableColumn();
		if (titleTable.getRowCount() < 1) {
			addRowToTitleTable();
		}
	}

	/**
	 * Requires funcInfo to be non-null. Every atomic parameter is cast to CusDoSortActionParam, so
	 * any other parameter type throws a ClassCastException. The data set is resolved the same way
	 * initSortFieldItems resolves it and may stay null.
	 */
	protected void initTableRowData() {
		RptAtomicAction action = funcInfo.getRptAtomicAction();
		if (action != null && action instanceof JetRptCusDoSortAction) {
			JetRptDataSet ds = null;
			if (curActionStutas != 100) {
				// Modes other than 100 take the data set from the provider's model only when it is a
				// JetRptDataContainer, as initSortFieldItems does.
				if (provider.getBasedOnModel() instanceof JetRptDataContainer) {
					ds = ((JetRptDataContainer) provider.getBasedOnModel()).getDataSet();
				}
			} else {
				IBasicRenderModel model = (IBasicRenderModel) applyCbBox.getSelectedItem();
				if (model != null) {
					Object m = model.getModel();
					if (m instanceof JetRptDataSet) {
						ds = (JetRptDataSet) m;
					} else if (m instanceof JetRptDataContainer) {
						ds = ((JetRptDataContainer) m).getDataSet();
					}
				}
			}
			List atomicParamList = funcInfo.getRptAtomicAction().getAtomicParams();

			for (int i = 0; i < atomicParamList.size(); i++) {
				CusDoSortActionParam cusDoSortActionParam = (CusDoSortActionParam) (atomicParamList.get(i));
				java.util.Vector tempRow = new java.util.Vector(1);
				AtomicParamArgExp dataFieldName = cusDoSortActionParam.getParamName();
				// Reference names become message-key items. For example, the name "Sort On"
				// becomes the fixed key when curActionStutas is 1, and a plain input item "Sort
				// On" in any other mode. JRObj expressions become web controls, and anything else
				// is treated as a field name of ds.
				if (dataFieldName instanceof AtomicParamRefArgExp) {
					if ((dataFieldName.toString().equals(sortOnLabel)) && this.curActionStutas == 1) {
						tempRow.add(UsedResourcesLogicFactory.factory().createModelForFixedMessageKeyType(sortOnLabel));
					} else {
						tempRow.add(UsedResourcesLogicFactory.factory().createModelForInputType(dataFieldName.toString(), 0));
					}
				} else if (dataFieldName instanceof AtomicParamJRObjArgExp) {
					tempRow.add(UsedResourcesLogicFactory.factory().createModelForWebControl(
						(JetRptObject) (((AtomicParamJRObjArgExp) dataFieldName).getValue())));
				} else {
					tempRow.add(UsedResourcesLogicFactory.factory().createModelForFieldName(dataFieldName.toString(), ds));
				}

				AtomicParamArgExp sortType = cusDoSortActionParam.getParamValue();
				// Same mapping for the value column, except that non-reference, non-object values
				// are treated as sort types such as Ascending or Descending.
				if (sortType instanceof AtomicParamRefArgExp) {
					if ((sortType.toString().equals("Sort Order")) && this.curActionStutas == 1) {
						tempRow.add(UsedResourcesLogicFactory.factory().createModelForFixedMessageKeyType("Sort Order"));
					} else {
						tempRow.add(UsedResourcesLogicFactory.factory().createModelForInputType(sortType.toString(), 0));
					}
				} else if (sortType instanceof AtomicParamJRObjArgExp) {
					tempRow.add(UsedResourcesLogicFactory.factory().createModelForWebControl(
						(JetRptObject) (((AtomicParamJRObjArgExp) sortType).getValue())));
				} else {
					tempRow.add(UsedResourcesLogicFactory.factory().createModelForSortType(sortType.toString()));
				}

				titleTableModel.addRow(tempRow);
			}
		}
		if (titleTable.getRowCount() < 1) {
			addRowToTitleTable();
		}
	}

	protected void initApplyToData() {
		// Index 0 of the returned array is never read; the loop starts at 1. For example, with
		// three lists, every object in lists 1 and 2 is wrapped as a bind-data item in list order.
		List[] datas = ObjectLogicFactory.getEventActionLogic().getCustomizedActionCanApplyTo(DataInfo.getCurIReport(), 2);
		int firstItemNo = 0;
		int index = 1;
		for (; index < datas.length; index++) {
			if (datas[index].size() > 0) {
				if (firstItemNo == 0) {
					firstItemNo = 1;
				}
				for (int i = 0; i < datas[index].size(); i++) {
					JetRptObject dataChunk = (JetRptObject) datas[index].get(i);
					applyCbBox.addItem(UsedResourcesLogicFactory.factory().createModelForBindData(dataChunk));
				}
			}
		}

		applyCbBox.initControls();
	}

	/**
	 * Column names that initSortFieldItems collects for the selected data source. Every call
	 * replaces them, and the factory may set them to null.
	 */
	private List usedResourceNames;

}
