/*
 * Builds a Swing dialog where the user writes a filter as table rows, each holding what to filter
 * on, a comparison operator, a value and a connective (And, Or or End), and turns those rows into
 * a custom filter action stored in funcInfo. The constructor sets the title, hides or disables
 * columns and buttons by the LC flag and curActionStutas, and initControls fills the combo boxes
 * and then the table, either from an existing funcInfo or with one blank row. createTableModel and
 * initTableColumn give the four columns combo-box editors whose items come from
 * populateFilterComboBox and populateOperatorComboBox, drawing on the data set or container from
 * applyCbBox or from provider. On OK, mutualBottunSence calls saveUpdateData when curActionStutas
 * is 100 and saveUpdateDataForReceiveMessage otherwise, and each save needs exactly one row marked
 * End. Changing the apply-to or get-from choice clears and rebuilds the table.
 */
package com.mirevo.designer.ui.dialogs.webactions.filter;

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
import java.awt.event.ItemEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jet.report.JetRptDataContainer;
import jet.report.JetRptObject;
import jet.report.mode.actions.argExp.JetRptAtomicParamRefArgExp;
import jet.report.mode.actions.cusAct.JetRptCusDoFilterAction;
import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.argExpression.AtomicParamArgExp;
import jet.report.mode.common.argExpression.AtomicParamConstArgExp;
import jet.report.mode.common.argExpression.AtomicParamJRObjArgExp;
import jet.report.mode.common.argExpression.AtomicParamRefArgExp;
import jet.report.mode.common.cusAction.CusDoFilterAction;
import jet.report.mode.common.cusAction.CusDoFilterActionParam;
import jet.report.mode.common.cusAction.CustomActionParam;
import jet.report.mode.common.cusAction.CustomAtomicAction;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;

/**
 * Filter dialog on top of AbstractOptionalBuilderDialog; titleTable, titleTableModel,
 * behaviorsTable, funcInfo, provider, curActionStutas and the OK/Cancel buttons are used here but
 * not declared here.
 */
public class FilterActionBuilderDialog extends AbstractOptionalBuilderDialog
implements IWebActionConst {
    /**
     * The column names serve both as header text and as keys for titleTable.getColumn, so renaming
     * one also changes every column lookup in this class.
     */
    private static final String FILTER_ON = "Filter On";

    /**
     * Besides naming the column, OPERATOR is the reference name checked against saved operator
     * parameters when curActionStutas is 1.
     */
    private static final String OPERATOR = "Operator";

    private static final String VALUE = "Value";

    /**
     * The More column holds the connective string for its row; the saves read it back as column 3
     * of the table.
     */
    private static final String MORE = "More";

    /**
     * AND, OR and END are both the items of the btnAdd combo box and the strings stored in More
     * cells; stringToLogicOperator and logicOperatorToString convert between them and the int
     * codes kept in the action parameters.
     */
    private static final String AND = "And";

    private static final String OR = "Or";

    private static final String END = "End";

    /**
     * Combo box offering And, Or and End as the cell editor of the More column; itemStateChanged
     * compares the event source against this instance.
     */
    private JComboBox btnAdd;


    public FilterActionBuilderDialog(Container parent,
                                     URL chartPropUrl,
                                     IWebActionFuncDesc funcInfo,
                                     boolean isLCConfig,
                                     int curActionStutas,
                                     IDataOwnerProvider provider,
                                     boolean forCondCall) {
        super(parent,
              chartPropUrl,
              funcInfo,
              curActionStutas,
              provider,
              forCondCall);

        // Setting the max, min and preferred widths to 0 hides the More column on screen while
        // keeping it in the model, so the saves still read a connective from column 3 of each row.
        if (isLCConfiguration) {
            titleTable.getColumn(MORE).setMaxWidth(0);
            titleTable.getColumn(MORE).setMinWidth(0);
            titleTable.getColumn(MORE).setPreferredWidth(0);
            // In LC configuration the row buttons are hidden, so the user can only edit the rows
            // already loaded.
            behaviorsTable.btnAdd.setVisible(false);
            behaviorsTable.btnDel.setVisible(false);
            behaviorsTable.btnDown.setVisible(false);
            behaviorsTable.btnUp.setVisible(false);
            dialog.setTitle("Filter - Web Behavior");
            helpBtn.setHelp("Filter_WebBehaviorDialog");
        } else if (curActionStutas != 100) {
            dialog.setTitle("Filter");
            if (curActionStutas == 1) {
                titleTable.getColumn(MORE).setMaxWidth(0);
                titleTable.getColumn(MORE).setMinWidth(0);
                titleTable.getColumn(MORE).setPreferredWidth(0);
                behaviorsTable.btnAdd.setEnabled(false);
                behaviorsTable.btnDel.setEnabled(false);
                behaviorsTable.btnDown.setEnabled(false);
                behaviorsTable.btnUp.setEnabled(false);
            }
        } else {
            dialog.setTitle("Filter - Web Action Builder");
        }

        // The get-from controls only show when curActionStutas is 100 and the dialog is not opened
        // for a condition call.
        if (forCondCall || curActionStutas != 100) {
            getCbBox.setVisible(false);
            getLabel.setVisible(false);
        }
        
        // Without the apply-to controls and separator, the table panel is moved up and enlarged to
        // take their space.
        if (curActionStutas != 100) {
            applyCbBox.setVisible(false);
            applyLabel.setVisible(false);
            dSeparator.setVisible(false);
            tableParent.setBounds(20, 13, 452, 260);
        }

        // Tooltips are only installed for the LC configuration.
        if (isLCConfig)
            setTip();
    }

    /**
     * Initializes the controls and fills the title table
     */
    @Override
    protected void initControls() {

        // populateFilterComboBox reads applyCbBox's selection when curActionStutas is 100, so
        // applyCbBox is filled before the table and its editors are set up.
        initApplyCbBox();
        initGetFormCbBox();
        initMutualBottun();
        initTitleTable();

        // An existing action is loaded into the controls; with no funcInfo the table starts empty.
        if (funcInfo != null)
            initData(funcInfo);

        // At least one row is kept, so a freshly opened dialog always has a row to edit and,
        // through builderARowToAdd, a row already marked End.
        if (titleTable.getRowCount() < 1)
            addRowToTitleTable();

    }
    
    /**
     * Looks up each tooltip text by resource key; all texts come from JDesgResource, none are
     * hard-coded here.
     */
    protected void setTip() {
    	applyCbBox.setToolTipstr(JDesgResource.getComponentToolTip("FilterActionBuilderDialog_ApplyActionto"));
    	
    	behaviorsTable.btnAdd.setToolTipText(JDesgResource.getComponentToolTip("FilterActionBuilderDialog_Add"));
    	behaviorsTable.btnDel.setToolTipText(JDesgResource.getComponentToolTip("FilterActionBuilderDialog_Remove"));
    	behaviorsTable.btnUp.setToolTipText(JDesgResource.getComponentToolTip("FilterActionBuilderDialog_up"));
    	behaviorsTable.btnDown.setToolTipText(JDesgResource.getComponentToolTip("FilterActionBuilderDialog_down"));

    	// Maps each of the four header columns to its tip; the indices 0 to 3 follow the column
    	// order set in createTableModel.
    	Hashtable<TableColumn, String> tableTips = new Hashtable<TableColumn, String>();
    	
    	tableTips.put(behaviorsTable.table.getTableHeader().getColumnModel().getColumn(0), JDesgResource.getComponentToolTip("FilterActionBuilderDialog_table_Filteron"));
    	tableTips.put(behaviorsTable.table.getTableHeader().getColumnModel().getColumn(1), JDesgResource.getComponentToolTip("FilterActionBuilderDialog_table_Operator"));
    	tableTips.put(behaviorsTable.table.getTableHeader().getColumnModel().getColumn(2), JDesgResource.getComponentToolTip("FilterActionBuilderDialog_table_Value"));
    	tableTips.put(behaviorsTable.table.getTableHeader().getColumnModel().getColumn(3), JDesgResource.getComponentToolTip("FilterActionBuilderDialog_table_More"));
    	
    	// The replacement header reuses the current column model, so column widths and order stay
    	// as they were and only the tooltips change.
    	behaviorsTable.table.setTableHeader(new TooltipTableHeader(behaviorsTable.table.getTableHeader().getColumnModel(), tableTips));
    }

    /**
     * Saves the user settings for a receive-message action
     */
    public boolean saveUpdateDataForReceiveMessage() {
        // put this operation at last, it can avoid update data when input error 
        EventActionLogic eventLogic = ObjectLogicFactory.getEventActionLogic();
        // The receive-message form hides the apply-to controls, so the target is this fixed
        // constant instead of an applyCbBox selection.
        AtomicParamArgExp applyActionTo = eventLogic.createConstArgExp("Other in report...");
        List<CustomActionParam> filterActParams = new ArrayList<CustomActionParam>(1);
        // Every row whose connective is not And or Or counts here; the expression is valid only
        // when exactly one such row exists.
        int currOff = 0; // number of rows marked as the end of the expression
        for (int i = 0; i < titleTable.getRowCount(); i++) {
            IBasicRenderModel columnObj = (IBasicRenderModel) titleTable.getValueAt(i, 0);
            IBasicRenderModel opObj = (IBasicRenderModel) titleTable.getValueAt(i, 1);
            IBasicRenderModel valueObj = (IBasicRenderModel) titleTable.getValueAt(i, 2);
            // Rows that fail checkInputLogic are dropped silently and neither build a parameter
            // nor count towards the End total.
            if (checkInputLogic(columnObj.getName(), valueObj.getName())) {
                AtomicParamArgExp columnArgExp = ((IGetAtomicParamArgExp) columnObj).getAtomicParamValueArgExp();
                AtomicParamArgExp opArgExp = ((IGetAtomicParamArgExp) opObj).getAtomicParamValueArgExp();
                AtomicParamArgExp valueArgExp = ((IGetAtomicParamArgExp) valueObj).getAtomicParamValueArgExp();
                // stringToLogicOperator maps End, and any string other than And or Or, to -1,
                // which is what marks the row as the end.
                int LOGICOperator = stringToLogicOperator((String) titleTable.getValueAt(i, 3));
                if (LOGICOperator == -1) {
                    currOff = currOff + 1;
                }

                CustomActionParam param = eventLogic.createCustomFilterActParam(columnArgExp,
                                                                                opArgExp,
                                                                                valueArgExp,
                                                                                LOGICOperator);
                filterActParams.add(param);
            }
        }

        // Exactly one End is required: rows And, End give a count of 1 and pass; And, And give 0
        // and End, End give 2, and both fail. The End row does not have to be the last one.
        if (currOff != 1) {
            ShowMessageDialog.showMessageDialog(parent,
                                                JDesgResource.getMessage("INVALID_EXP"),
                                                JDesgResource.getMessage("ERROR"));
            return false;
        }

        // Unlike saveUpdateData, the constant target goes in the third argument and the
        // apply-target argument is null; every valid row becomes one parameter in table order.
        CustomAtomicAction filterAction = eventLogic.createCustomAction(1,
                                                                     "",
                                                                     applyActionTo,
                                                                     1,
                                                                     null,
                                                                     null,
                                                                     filterActParams.toArray(new CustomActionParam [filterActParams.size()]));
        if (filterAction != null) {
            // Both saves and createDefaultFilterAction give the built action the function name
            // "*Filter".
            filterAction.setFunctionName("*Filter");
        }

        // funcInfo is always replaced with a new descriptor here, while saveUpdateData reuses an
        // existing CustomFuncDesc.
        funcInfo = new CustomFuncDesc((CusDoFilterAction) filterAction);

        return true;
    }

    @Override
    public void mutualBottunSence(Object sourceObj) {

        // isOK is set and the dialog closed only when the chosen save returns true, so a rejected
        // expression leaves the dialog open for correction.
        if (sourceObj.equals(okBtn)) {
            // curActionStutas decides which save runs: 100 uses the apply-to and get-from
            // selections, any other value uses the receive-message form.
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

        } else if (sourceObj.equals(cancelBtn)) {
            // Cancel closes the dialog without touching funcInfo or isOK.
            dialog.dispose();
        }
    }

    @Override
    public boolean saveUpdateData() {
        // put this operation at last, it can avoid update data when input error 
        EventActionLogic eventLogic = ObjectLogicFactory.getEventActionLogic();
        AtomicParamArgExp getOnActionData = null;
        // The get-from selection is optional; with nothing selected a null expression is passed on
        // to createCustomAction.
        Object getCb = getCbBox.getSelectedItem();
        if (getCb != null)
            getOnActionData = ((IGetAtomicParamArgExp) getCb).getAtomicParamValueArgExp();

        Object applyCb = applyCbBox.getSelectedItem();
        // An apply-to target is required; without one the user gets a message and nothing is
        // saved.
        if (applyCb == null) {
            ShowMessageDialog.showMessageDialog(parent,
                                                JDesgResource.getMessage("SEND_OR_RECEIVE_MESSAGE_NOT_FINISH"));
            return false;
        }
        AtomicParamArgExp applyActionTo = null;
        if (applyCb != null)
            applyActionTo = ((IGetAtomicParamArgExp) applyCb).getAtomicParamValueArgExp();
            
        List<CustomActionParam> filterActParams = new ArrayList<CustomActionParam>(1);
        int currOff = 0; // number of rows marked as the end of the expression

        for (int i = 0; i < titleTable.getRowCount(); i++) {
            IBasicRenderModel columnObj = (IBasicRenderModel) titleTable.getValueAt(i, 0);
            IBasicRenderModel opObj = (IBasicRenderModel) titleTable.getValueAt(i, 1);
            IBasicRenderModel valueObj = (IBasicRenderModel) titleTable.getValueAt(i, 2);

            // Rows with an empty column or value cell are skipped before checkInputLogic is
            // reached.
            if (columnObj == null || valueObj == null)
                continue;
                
            if (checkInputLogic(columnObj.getName(), valueObj.getName())) {
                AtomicParamArgExp columnArgExp = ((IGetAtomicParamArgExp) columnObj).getAtomicParamValueArgExp();
                AtomicParamArgExp opArgExp = ((IGetAtomicParamArgExp) opObj).getAtomicParamValueArgExp();
                AtomicParamArgExp valueArgExp = ((IGetAtomicParamArgExp) valueObj).getAtomicParamValueArgExp();
                int LOGICOperator = stringToLogicOperator((String) titleTable.getValueAt(i, 3));
                if (LOGICOperator == -1) {
                    currOff = currOff + 1;
                }

                CustomActionParam param = eventLogic.createCustomFilterActParam(columnArgExp,
                                                                                opArgExp,
                                                                                valueArgExp,
																				LOGICOperator);
                filterActParams.add(param);
            }
        }

        // Outside LC configuration an expression always needs exactly one End row, counted as in
        // the receive-message save.
        if(!isLCConfiguration) {
            if (currOff != 1) {
                ShowMessageDialog.showMessageDialog(parent,
                                                    JDesgResource.getMessage("INVALID_EXP"),
                                                    JDesgResource.getMessage("ERROR"), JOptionPane.OK_OPTION);
                return false;
            }
        } else {
            // In LC configuration an empty parameter list clears the action instead of being
            // rejected, so the user can remove the filter; funcInfo is created if missing so the
            // caller still gets a descriptor.
            if (filterActParams.size() == 0) {
                if (funcInfo == null)
                    funcInfo = new CustomFuncDesc(null);
                else
                    funcInfo.setRptAtomicAction(null);

                return true;
            } else if (currOff != 1) {
                ShowMessageDialog.showMessageDialog(parent,
                                                    JDesgResource.getMessage("INVALID_EXP"),
                                                    JDesgResource.getMessage("ERROR"));
                return false;
            }
        }

        // The get-from expression goes in the third argument and the applyCbBox target in the
        // fifth, the reverse of the receive-message form, which has no apply target.
        CustomAtomicAction filterAction = eventLogic.createCustomAction(1,
                                                                     "",
                                                                     getOnActionData,
                                                                     0,
                                                                     applyActionTo,
                                                                     null,
                                                                     filterActParams.toArray(new CustomActionParam [filterActParams.size()]));
        if (filterAction != null) {
            filterAction.setFunctionName("*Filter");
            // An existing CustomFuncDesc is updated in place with the new action; any other
            // descriptor type is replaced with a new one.
            if (!(funcInfo instanceof CustomFuncDesc))
                funcInfo = new CustomFuncDesc((CusDoFilterAction) filterAction);
            else
                funcInfo.setRptAtomicAction(filterAction);
        }
        // Outside LC configuration the parent window, cast to JDialog, is closed as part of a
        // successful save, after funcInfo has been updated.
        if(!isLCConfiguration)
            ((JDialog) parent).dispose();

        return true;
    }

    /**
     * Builds a ready-made filter action without opening a dialog: one parameter whose column,
     * operator and value are references named "Column Name", "Operator" and "Filter Value", with
     * logic -1 so it meets the one-End rule.
     */
    public static IWebActionFuncDesc createDefaultFilterAction() {
        EventActionLogic eventLogic = ObjectLogicFactory.getEventActionLogic();
        List<CustomActionParam> filterActParams = new ArrayList<CustomActionParam>(1);
        AtomicParamArgExp applyActionTo = eventLogic.createConstArgExp("Other in report...");

        // These three reference names match the fixed message-key entries that the populate
        // methods and initTableRowData handle when curActionStutas is 1.
        AtomicParamArgExp filterColumn = new JetRptAtomicParamRefArgExp("Column Name");
        AtomicParamArgExp filterOp = new JetRptAtomicParamRefArgExp("Operator");
        AtomicParamArgExp filterValue = new JetRptAtomicParamRefArgExp("Filter Value");
        CustomActionParam param = eventLogic.createCustomFilterActParam(filterColumn,
                                                                        filterOp,
                                                                        filterValue,
                                                                        -1);
        filterActParams.add(param);

        CustomAtomicAction filterAction = eventLogic.createCustomAction(1,
                                                                     "",
                                                                     applyActionTo,
                                                                     1,
                                                                     null,
                                                                     null,
                                                                     filterActParams.toArray(new CustomActionParam [filterActParams.size()]));
        if (filterAction != null)
            filterAction.setFunctionName("*Filter");
            
        return (IWebActionFuncDesc) new CustomFuncDesc((CusDoFilterAction) filterAction);
    }

    @Override
    protected void createTableModel() {
        // The column order fixes the indices that the saves read with getValueAt (0 column, 1
        // operator, 2 value, 3 connective) and that setTip uses.
        Vector<String> columnNames = new Vector<String>();
        columnNames.add(FILTER_ON);
        columnNames.add(OPERATOR);
        columnNames.add(VALUE);
        columnNames.add(MORE);
        // The model starts with no rows; initControls or the rebuild methods add the first one.
        titleTableModel = new DefaultTableModel(columnNames, 0);
    }

    @Override
    protected void initTableColumn() {

        // A minimum width of 0 and a preferred width of 1 let the More and Operator columns
        // shrink, leaving the space to Filter On and Value.
        titleTable.getColumn(MORE).setMinWidth(0);
        titleTable.getColumn(MORE).setPreferredWidth(1);

        titleTable.getColumn(OPERATOR).setMinWidth(0);
        titleTable.getColumn(OPERATOR).setPreferredWidth(1);

        // add the combo box to 'Filter On' column
        JSortComboBox jsCb = new FieldSelectComboBox();
        jsCb.setBorder(null);
        InputComboBoxEditor editor = new InputComboBoxEditor(jsCb);
        SelectCellRenderer renderer = new SelectCellRenderer();
        titleTable.getColumn(FILTER_ON).setCellRenderer(renderer);
        titleTable.getColumn(FILTER_ON).setCellEditor(editor);
        // true makes populateFilterComboBox build the column list; the Value column below passes
        // false to get value entries.
        populateFilterComboBox(jsCb, true);

        // add the combo box to 'Value' column
        JSortComboBox valueCb = new FieldSelectComboBox();
        valueCb.setBorder(null);
        InputComboBoxEditor valueEditor = new InputComboBoxEditor(valueCb);
        titleTable.getColumn(VALUE).setCellRenderer(renderer);
        titleTable.getColumn(VALUE).setCellEditor(valueEditor);
        populateFilterComboBox(valueCb, false);

        // add the combo box to 'Operator' column
        JSortComboBox opValueCb = new FieldSelectComboBox();
        opValueCb.setBorder(null);
        InputComboBoxEditor opValueEditor = new InputComboBoxEditor(opValueCb);
        titleTable.getColumn(OPERATOR).setCellRenderer(renderer);
        titleTable.getColumn(OPERATOR).setCellEditor(opValueEditor);
        populateOperatorComboBox(opValueCb);

        // initTableColumn also runs on every apply-to or get-from change, so a new btnAdd is
        // created each time and this class is added as listener to the new instance.
        btnAdd = new JComboBox();
        btnAdd.setBorder(null);
        btnAdd.addItem(AND);
        btnAdd.addItem(OR);
        btnAdd.addItem(END);
        btnAdd.addItemListener(this);
        DefaultCellEditor btnAddEditor = new DefaultCellEditor(btnAdd);
        titleTable.getColumn(MORE).setCellEditor(btnAddEditor);
    }

    private void populateOperatorComboBox(JSortComboBox jsCb) {
        Vector<String> operators = new Vector<String>();
        List<?> operatorModelList;

        // When curActionStutas is not 100, a "Message Key" heading comes first, then a fixed
        // "Operator" key when the status is 1, an input entry of type 0 and a heading before the
        // operator list.
        if (curActionStutas != 100) {
            jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                  .createModelForTitleType("Message Key"));
            if (curActionStutas == 1) {
                jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                      .createModelForFixedMessageKeyType(OPERATOR));
            }
            jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                  .createModelForInputType("<Input...>  ",
                                                                           0));
            jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                  .createModelForTitleType(OPERATOR + " "));
        }

        // The operator list is fixed at seven entries in this order, each turned into a model by
        // createModelForOperatorsType.
        operators.add("=");
        operators.add(">");
        operators.add("<");
        operators.add(">=");
        operators.add("<=");
        operators.add("!=");
        operators.add("IN");

        operatorModelList = UsedResourcesLogicFactory.factory()
                                                     .createModelForOperatorsType(operators);

        for (int i = 0; i < operatorModelList.size(); i++) {
            jsCb.addItem(operatorModelList.get(i));
        }

        // Each operator reference saved in the current action is added back as a type-0 input
        // entry; the insert position is recomputed for every entry and nothing is inserted when
        // findMessageKeyInputIndex returns -1.
        if (funcInfo != null && funcInfo.getRptAtomicAction() != null) {
            List<?> parameters = funcInfo.getRptAtomicAction().getAtomicParams();
            for (int i = 0; i < parameters.size(); i++) {
                if (!(parameters.get(i) instanceof CusDoFilterActionParam))
                    continue;
                AtomicParamArgExp filterOp = ((CusDoFilterActionParam) parameters.get(i)).getParamRelationOp();
                if (filterOp instanceof AtomicParamRefArgExp 
                    && findMessageKeyInputIndex(jsCb) != -1
                	&& (curActionStutas != 1 || !filterOp.toString().equals(OPERATOR))) {
                    jsCb.insertItemAt(UsedResourcesLogicFactory.factory()
                                                               .createModelForInputType(filterOp.toString(),
                                                                                        0),
                                      findMessageKeyInputIndex(jsCb));
                }
            }
        }
        // initControls runs only after all items, including the restored references, have been
        // added.
        jsCb.initControls();
    }

    private void populateFilterComboBox(JSortComboBox jsCb, boolean isColumn) {
        // The box is emptied first, since initTableColumn can run again after a source change and
        // would otherwise repeat items.
        jsCb.removeAllItems();
        
        // Defaults to an empty list so the column section is just left out when no data source is
        // found.
        List<?> realColumns = new Vector<String>();
        
        // When curActionStutas is not 100 the columns come from the provider's based-on object,
        // but only if it is a JetRptDataContainer.
        if (curActionStutas != 100) {
            if(provider.getBasedOnModel() != null && provider.getBasedOnModel()  instanceof JetRptDataContainer) {
        	     JetRptDataContainer selObj = (JetRptDataContainer)(provider.getBasedOnModel());

                 realColumns = UsedResourcesLogicFactory.factory().getUsedResourcesNamesByDataContainer(selObj);
            }
        } else {
            // When curActionStutas is 100 the columns come from the applyCbBox selection, which
            // may be a data set or a data container; with nothing selected the list stays empty.
            IBasicRenderModel selObj = (IBasicRenderModel) applyCbBox.getSelectedItem();
            if(selObj != null) {
        	     Object realObj = (selObj).getModel();
                 if (realObj instanceof JetRptDataSet) {
                     JetRptDataSet dataSet = (JetRptDataSet) realObj;
                     if(dataSet != null)
                         realColumns = UsedResourcesLogicFactory.factory().getUsedResourcesNamesByDataSet(dataSet);
                 } else if(realObj instanceof JetRptDataContainer){
                     JetRptDataContainer dataContainer  = (JetRptDataContainer) realObj;
                     realColumns = UsedResourcesLogicFactory.factory().getUsedResourcesNamesByDataContainer(dataContainer);
                 }
            }
        }

        if (curActionStutas != 100) {
            jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                  .createModelForTitleType("Message Key"));
        }

        if (isColumn) {
            if (curActionStutas == 1) {
                jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                      .createModelForFixedMessageKeyType("Column Name"));
            }
            
            if (curActionStutas != 100) {
                jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                      .createModelForInputType("<Input...>  ",
                                                                               0));
            }

            // The "Columns" heading is added only when there is at least one column, so no empty
            // heading appears.
            if (realColumns != null && realColumns.size() > 0) {
                jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                      .createModelForTitleType("Columns"));

                for (int i = 0; i < realColumns.size(); i++) {
                    jsCb.addItem(realColumns.get(i));
                }
            }

            // Column references saved in the current action come back as type-0 input entries at
            // the message-key input position, except "Column Name" under status 1, which the fixed
            // key already covers.
            if (funcInfo != null && funcInfo.getRptAtomicAction() != null) {
                List<?> parameters = funcInfo.getRptAtomicAction().getAtomicParams();
                for (int i = 0; i < parameters.size(); i++) {
                    if (!(parameters.get(i) instanceof CusDoFilterActionParam))
                        continue;
                    AtomicParamArgExp columnName = ((CusDoFilterActionParam) parameters.get(i)).getParamName();
                    if (columnName instanceof AtomicParamRefArgExp 
                        && findMessageKeyInputIndex(jsCb) != -1
                        && (curActionStutas != 1 || !columnName.toString().equals("Column Name"))) {
                        jsCb.insertItemAt(UsedResourcesLogicFactory.factory()
                                                                   .createModelForInputType(columnName.toString(),
                                                                                            0),
                                          findMessageKeyInputIndex(jsCb));
                    }
                }
            }

        } else {
            // The value list ends with an "<Input>" heading and a type-1 input entry in every
            // status, so a value can always be typed in.
            if (curActionStutas == 1) {
                jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                      .createModelForFixedMessageKeyType("Filter Value"));
            }
            if (curActionStutas != 100) {
                jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                      .createModelForInputType("<Input...>  ",
                                                                               0));
            }
            jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                  .createModelForTitleType("<Input>"));
            jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                  .createModelForInputType("<Input...>",
                                                                           1));
            
            if (funcInfo != null && funcInfo.getRptAtomicAction() != null) {
                List<?> parameters = funcInfo.getRptAtomicAction().getAtomicParams();
                for (int i = 0; i < parameters .size(); i++) {
                	if (!(parameters.get(i) instanceof CusDoFilterActionParam))
                        continue;
                    // add the extral message key input
                    AtomicParamArgExp columnValue = ((CusDoFilterActionParam) parameters.get(i)).getParamValue();
                    // Saved value references are inserted at the message-key input position, while
                    // saved constant values are appended as type-1 entries after the "<Input...>"
                    // item.
                    if (columnValue instanceof AtomicParamRefArgExp && findMessageKeyInputIndex(jsCb) != -1) {
                        if (curActionStutas != 1 || !columnValue.toString().equals("Filter Value"))
	                        jsCb.insertItemAt(UsedResourcesLogicFactory.factory()
	                                                                   .createModelForInputType(columnValue.toString(),
	                                                                                            0),
	                                          findMessageKeyInputIndex(jsCb));
                    } else if (columnValue instanceof AtomicParamConstArgExp) {
                        jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                              .createModelForInputType(columnValue.toString(),
                                                                                       1));
                    }
                }
            }
        }

        // Web controls in scope are offered under their own heading only when curActionStutas is
        // 100 and at least one exists.
        if (curActionStutas == 100) {
            List webControls = getWebControlsInScope();
            if (webControls != null && webControls.size() > 0) {
                jsCb.addItem(UsedResourcesLogicFactory.factory()
                                                      .createModelForTitleType("Web Controls"));
                List<?> modelList = UsedResourcesLogicFactory.factory()
                                                             .createModelForWebControls(webControls);
                for (int i = 0; i < modelList.size(); i++) {
                    jsCb.addItem(modelList.get(i));
                }
            }
        }

        jsCb.initControls();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Choosing And or Or on the last row adds a new row ending in End, so with two rows and
        // the second selected, picking Or gives three rows; the same choice on an earlier row adds
        // none.
        if (e.getSource() == btnAdd && !btnAdd.getSelectedItem().equals(END)
            && titleTable.getSelectedRow() == titleTable.getRowCount() - 1) {
            addRowToTitleTable();
        }
        // The base handler runs for every item event, including those from btnAdd.
        super.itemStateChanged(e);
    }

    @Override
    protected Vector<Object> builderARowToAdd() {
        Vector<Object> rowData = new Vector<Object>();

        // A new row holds an empty column, the "=" operator, an empty value and End, so a table
        // made only of new rows has one End per row.
        rowData.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(""));
        rowData.add(UsedResourcesLogicFactory.factory().createModelForOperatorType("="));
        rowData.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(""));
        rowData.add(END);
        return rowData;
    }

    @Override
    protected void formCbBoxItemChanged() {
        // An open editor is stopped first so it does not commit its value into a row that
        // setRowCount(0) is about to remove.
        if(titleTable.isEditing())
            titleTable.getCellEditor().stopCellEditing();
        titleTableModel.setRowCount(0);
        // The editors are rebuilt so their lists match the new selection, then one blank row is
        // added so the table is never left empty.
        initTableColumn();
        addRowToTitleTable();
    }

    @Override
    protected void applyCbBoxItemChanged() {
        // Same rebuild as for the get-from change: stop editing, clear the rows, rebuild the
        // editors, add one blank row.
        if(titleTable.isEditing())
            titleTable.getCellEditor().stopCellEditing();
        titleTableModel.setRowCount(0);
        initTableColumn();
        addRowToTitleTable();
    }

    @Override
    protected void initApplyToData() {
        EventActionLogic eventLogic = ObjectLogicFactory.getEventActionLogic();
        // Receives an array of lists of report objects; the loop starts at index 1, so objects in
        // the first list are never offered.
        List[] objs = eventLogic.getCustomizedActionCanApplyTo(DataInfo.getCurIReport(),
                                                               1);

        boolean hasForm = false;
        for (int i = 1; i < objs.length; i++) {
            if (objs[i].size() > 0) {
                if (!hasForm)
                    hasForm = true;

                for (int j = 0; j < objs[i].size(); j++) {
                    JetRptObject rptObj = (JetRptObject) objs[i].get(j);
                    // Each report object becomes a bind-data model, and its getModel is what
                    // populateFilterComboBox and initTableRowData later read from the selection.
                    applyCbBox.addItem(UsedResourcesLogicFactory.factory().createModelForBindData(rptObj));
                }
            }
        }

        applyCbBox.initControls();
    }

    @Override
    protected void initTableRowData() {
        // Clears existing rows so loading an action does not add to rows already shown.
        titleTableModel.setRowCount(0);

        RptAtomicAction rptAction = funcInfo.getRptAtomicAction();
        // Anything other than a JetRptCusDoFilterAction loads no rows; the table just gets one
        // blank row.
        if (rptAction == null || !(rptAction instanceof JetRptCusDoFilterAction)) {
            if (titleTable.getRowCount() < 1)
                addRowToTitleTable();
            return;
        }

        JetRptDataSet selDataSet = null;
        
        // The data set is used to build field-name models for saved column names; it comes from
        // the provider's container, or from applyCbBox when curActionStutas is 100.
        if (curActionStutas != 100) {
            selDataSet = ((JetRptDataContainer)provider.getBasedOnModel()).getDataSet();
        } else {
	        Object selObj = ((IBasicRenderModel) applyCbBox.getSelectedItem()).getModel();
	
	        if (selObj instanceof JetRptDataSet) {
	            selDataSet = (JetRptDataSet) selObj;
	        } else if(selObj instanceof JetRptDataContainer){
	            JetRptDataContainer dataContainer  = (JetRptDataContainer) selObj;
	            selDataSet = dataContainer.getDataSet();
	        }
	    }
        
        List<?> filterActParams = funcInfo.getRptAtomicAction().getAtomicParams();
        for (int i = 0; i < filterActParams.size(); i++) {
            // One table row is built per saved parameter, in saved order, with the four cells in
            // column order.
            CusDoFilterActionParam param = (CusDoFilterActionParam) filterActParams.get(i);
            Vector<Object> rowData = new Vector<Object>(1);

            AtomicParamArgExp columnArgExp = param.getParamName();
            // A column reference becomes the fixed "Column Name" key under status 1 and a type-0
            // input otherwise; a report-object argument becomes a web control; anything else is
            // looked up as a field name in the chosen data set.
            if (columnArgExp instanceof AtomicParamRefArgExp) {
                if (columnArgExp.toString().equals("Column Name") && curActionStutas == 1) {
                    rowData.add(UsedResourcesLogicFactory.factory()
                                                         .createModelForFixedMessageKeyType("Column Name"));
                } else {
                    rowData.add(UsedResourcesLogicFactory.factory()
                                                         .createModelForInputType(columnArgExp.toString(),
                                                                                  0));
                }
            } else {
                if (columnArgExp instanceof AtomicParamJRObjArgExp) {
                    rowData.add(UsedResourcesLogicFactory.factory()
                                                         .createModelForWebControl((JetRptObject) ((AtomicParamJRObjArgExp) columnArgExp).getValue()));
                } else {
                    rowData.add(UsedResourcesLogicFactory.factory()
                                                         .createModelForFieldName(columnArgExp.toString(),
                                                                                  selDataSet));
                }
            }

            String opValue = "";
            // A reference operator is kept by name; a constant operator holds its code as text,
            // which is parsed back to an int to pick the operator model.
            if (param.getParamRelationOp() instanceof AtomicParamRefArgExp) {
                opValue = ((AtomicParamRefArgExp) param.getParamRelationOp()).getValue().toString();
                if (opValue.equals(OPERATOR) && curActionStutas == 1) {
                    rowData.add(UsedResourcesLogicFactory.factory()
                                                         .createModelForFixedMessageKeyType(OPERATOR));
                } else {
                    rowData.add(UsedResourcesLogicFactory.factory()
                                                         .createModelForInputType(opValue, 0));
                }
            } else {
                opValue = ((AtomicParamConstArgExp) param.getParamRelationOp()).getValue().toString();
                rowData.add(UsedResourcesLogicFactory.factory().createModelForOperatorType(Integer.parseInt(opValue)));
            }

            // Value cells follow the column rules, except that a constant value becomes a type-1
            // input entry instead of a field name.
            AtomicParamArgExp filterValue = param.getParamValue();
            if (filterValue instanceof AtomicParamRefArgExp) {
                if (param.getParamValue().toString().equals("Filter Value") && curActionStutas == 1) {
                    rowData.add(UsedResourcesLogicFactory.factory()
                                                         .createModelForFixedMessageKeyType("Filter Value"));
                } else {
                    rowData.add(UsedResourcesLogicFactory.factory()
                                                         .createModelForInputType(filterValue.toString(),
                                                                                  0));
                }
            } else {
                if (filterValue instanceof AtomicParamJRObjArgExp) {
                    rowData.add(UsedResourcesLogicFactory.factory()
                                                         .createModelForWebControl((JetRptObject) ((AtomicParamJRObjArgExp) filterValue).getValue()));
                } else {
                    rowData.add(UsedResourcesLogicFactory.factory()
                                                         .createModelForInputType(filterValue.toString(),
                                                                                  1));
                }
            }

            // The stored logic code goes back to And, Or or End; an unknown code gives an empty
            // string, which stringToLogicOperator turns into -1 on the next save, so that row then
            // counts as an End.
            rowData.add(logicOperatorToString(param.getLogicOperator()));
            titleTableModel.addRow(rowData);
            
        }

        // An action with no parameters still leaves one blank row.
        if (titleTable.getRowCount() < 1)
            addRowToTitleTable();

    }

    /**
     * Inverse of stringToLogicOperator for its three codes; any other value gives an empty string.
     */
    private String logicOperatorToString(int LOGICs) {
        String result = "";
        switch (LOGICs) {
        case -2125463548:
            result = OR;
            break;
        case -2125463550:
            result = AND;
            break;
        case -1:
            result = END;
            break;
        }

        return result;
    }

    /**
     * Only the exact strings And and Or get their own codes; End and every other string give -1,
     * the end marker counted by both saves.
     */
    private int stringToLogicOperator(String op) {
        if (op.equals(AND)) {
            return -2125463550;
        } else if (op.equals(OR)) {
            return -2125463548;
        }

        return -1;
    }
}
