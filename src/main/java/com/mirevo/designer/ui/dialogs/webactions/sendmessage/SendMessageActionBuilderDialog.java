/*
 * Builds the settings of a send-message web action in a Swing dialog. The user picks one of three
 * message types (built-in filter, built-in sort or user defined) and edits a three-column table of
 * key, data type and value rows. Picking a type fires itemStateChanged, which swaps the table's
 * renderers and editors and resets its rows; the type is also passed to SendMessageJTableEditable
 * so that it can decide which cells are editable. A stored CusSendMessageAction is loaded into the
 * combo box, the ID and name fields and the rows. saveUpdateData validates the rows and turns each
 * one into a CustomActionParam through EventActionLogic, then stores the new action in funcInfo.
 */
package com.mirevo.designer.ui.dialogs.webactions.sendmessage;

import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterTools;
import com.mirevo.designer.ui.dialogs.render.TooltipTableHeader;
import com.mirevo.designer.ui.dialogs.webactions.AbstractOptionalBuilderDialog;
import com.mirevo.designer.ui.dialogs.webactions.FieldSelectComboBox;
import com.mirevo.designer.ui.dialogs.webactions.IActionType;
import com.mirevo.designer.ui.dialogs.webactions.IDataOwnerProvider;
import com.mirevo.designer.ui.dialogs.webactions.IGetAtomicParamArgExp;
import com.mirevo.designer.ui.dialogs.webactions.IInputType;
import com.mirevo.designer.ui.dialogs.webactions.IMessageStutas;
import com.mirevo.designer.ui.dialogs.webactions.ISQLType;
import com.mirevo.designer.ui.dialogs.webactions.IWebActionConst;
import com.mirevo.designer.ui.dialogs.webactions.SelectCellRenderer;
import com.mirevo.designer.ui.dialogs.webactions.SendMessageCellEdit;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.CustomFuncDesc;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.JTableEditable;
import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.component.sortcomponent.TitledTable;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jet.exception.InvalidParameterException;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptObject;
import jet.report.mode.actions.argExp.JetRptAtomicParamConstArgExp;
import jet.report.mode.actions.argExp.JetRptAtomicParamKwdArgExp;
import jet.report.mode.common.argExpression.AtomicParamArgExp;
import jet.report.mode.common.argExpression.AtomicParamColArgExp;
import jet.report.mode.common.argExpression.AtomicParamJRObjArgExp;
import jet.report.mode.common.argExpression.AtomicParamKeywordArgExp;
import jet.report.mode.common.cusAction.CusSendMessageAction;
import jet.report.mode.common.cusAction.CusSendMessageActionParam;
import jet.report.mode.common.cusAction.CustomActionParam;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

/**
 * Receives focus events from the table, which drive the data-type derivation in focusGained, and
 * item events from the message-type combo box, which drive itemStateChanged.
 */
public class SendMessageActionBuilderDialog extends AbstractOptionalBuilderDialog implements FocusListener,
                IWebActionConst, ISendMessageControl, IMessageStutas {

    /**
     * By the time super returns, titleTable and messageTypeBox already exist, because the next
     * lines register on the table and read the combo box selection.
     */
    public SendMessageActionBuilderDialog (Container parent, URL xmlURL, IWebActionFuncDesc webFunction,
                    boolean showTip, IDataOwnerProvider provider) {
        super(parent, xmlURL, webFunction, 100, provider, false);
          dialog.setTitle("Send Message - Web Action Builder");
        // Focus on the table is what triggers focusGained, which fills the Data Type cell from the
        // value chosen in the same row.
        titleTable.addFocusListener(this);
        helpBtn.setHelp("SendMessage_WebActionBuilderDialog");//$NON-NLS-1$
        // Loads the stored action's parameters as rows, replacing any rows created while the
        // dialog was being set up.
        this.initTableRowData();

        if (showTip) {
            this.setTip();
        }
    }

    /**
     * Sets tooltip texts from resource keys on the four row buttons and on each column header.
     * Column indices 0, 1 and 2 match the key, data type and value order set up in
     * createTableModel.
     */
    protected void setTip() {
        this.behaviorsTable.btnAdd.setToolTipText(JDesgResource.getComponentToolTip("SendMessageActionBuilderDialog_Add"));
        this.behaviorsTable.btnDel.setToolTipText(JDesgResource.getComponentToolTip("SendMessageActionBuilderDialog_Remove"));
        this.behaviorsTable.btnUp.setToolTipText(JDesgResource.getComponentToolTip("SendMessageActionBuilderDialog_Up"));
        this.behaviorsTable.btnDown.setToolTipText(JDesgResource.getComponentToolTip("SendMessageActionBuilderDialog_Down"));

        Hashtable<TableColumn, String> table = new Hashtable<TableColumn, String>();
        table.put(this.behaviorsTable.table.getTableHeader().getColumnModel().getColumn(0), JDesgResource.getComponentToolTip("SendMessageActionBuilderDialog_Key"));
        table.put(this.behaviorsTable.table.getTableHeader().getColumnModel().getColumn(1), JDesgResource.getComponentToolTip("SendMessageActionBuilderDialog_DataType"));
        table.put(this.behaviorsTable.table.getTableHeader().getColumnModel().getColumn(2), JDesgResource.getComponentToolTip("SendMessageActionBuilderDialog_Value"));
        // The new header reuses the existing column model, so the columns, their widths and their
        // renderers stay as they were.
        this.behaviorsTable.table.setTableHeader(new TooltipTableHeader(this.behaviorsTable.table.getTableHeader().getColumnModel(), table));
    }


    /**
     * Returns one blank row: three fixed-input models with empty text, in key, data type, value
     * order.
     */
    public Vector builderAUserDefinedRowToAdd() {
        Vector v = new Vector();
        v.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(""));// Dynamic Key //$NON-NLS-1$
        v.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(""));// Data Type //$NON-NLS-1$
        v.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(""));// Value //$NON-NLS-1$
        return v;
    }

    /**
     * Returns a Vector of rows, each a Vector of three cell models, for the selected built-in
     * type. For any other selection, or when nothing is selected, it returns null.
     */
    protected Vector builderARowToAdd() {
        Vector newVector = new Vector();
        Vector v1 = new Vector();
        Vector v2 = new Vector();
        Vector v3 = new Vector();

        if (this.messageTypeBox.getSelectedIndex() >= 0) {
            // For a filter, the nine DEFALUT_FILTER strings are split into three rows of three.
            // Row 1 is "Operator", "String", "=", and its value becomes an operator model; rows 0
            // and 2 get keyword-model values.
            if (this.messageTypeBox.getSelectedItem().equals("0001 - Filter")) { // builder the default filter rows.//$NON-NLS-1$
                v1.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(DEFALUT_FILTER[0]));
                v1.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(DEFALUT_FILTER[1]));
                v1.add(UsedResourcesLogicFactory.factory().createModelForKeyWordType(DEFALUT_FILTER[2]));

                v2.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(DEFALUT_FILTER[3]));
                v2.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(DEFALUT_FILTER[4]));
                v2.add(UsedResourcesLogicFactory.factory().createModelForOperatorType(DEFALUT_FILTER[5]));

                v3.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(DEFALUT_FILTER[6]));
                v3.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(DEFALUT_FILTER[7]));
                v3.add(UsedResourcesLogicFactory.factory().createModelForKeyWordType(DEFALUT_FILTER[8]));

                newVector.add(v1);
                newVector.add(v2);
                newVector.add(v3);
                return newVector;

            } else if (this.messageTypeBox.getSelectedItem().equals("0002 - Sort")) { // builder the default sort rows.
                // For a sort there are two rows built from DEFAULT_SORT: "Sort On" with a keyword
                // value and "Sort Order" with a sort model of "Ascending".
                v1.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(DEFAULT_SORT[0]));
                v1.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(DEFAULT_SORT[1]));
                v1.add(UsedResourcesLogicFactory.factory().createModelForKeyWordType(DEFAULT_SORT[2]));

                v2.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(DEFAULT_SORT[3]));
                v2.add(UsedResourcesLogicFactory.factory().createModelForFixedInputType(DEFAULT_SORT[4]));
                v2.add(UsedResourcesLogicFactory.factory().createModelForSortType(DEFAULT_SORT[5]));
                newVector.add(v1);
                newVector.add(v2);
                return newVector;

            }
            // A selected item that is neither the filter text nor the sort text, such as the
            // user-defined entry, yields null here.
            return null;

        } else {
            return null;
        }

    }

    @Override
    protected void createTableModel() {
        // The column names double as column identifiers for getColumn. Their order fixes the
        // indices 0, 1 and 2 that getValueAt uses throughout the dialog.
        Vector vnewColumns = new Vector();
        vnewColumns.add(KEY_COLUMN);
        vnewColumns.add(DATATYPE_COLUMN);
        vnewColumns.add(VALUE_COLUMN);
        this.titleTableModel = new DefaultTableModel(vnewColumns, 0);
    }

    @Override
    protected void initTitleTable() {
        createTableModel();
        // Uses the subclass so that cell editability can depend on the current message type.
        titleTable = new SendMessageJTableEditable(titleTableModel);
        initTableColumn();
        titleTable.getTableHeader().setReorderingAllowed(false);
        titleTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // With single selection and row selection turned off, a click selects one cell, so
        // focusGained can rely on getSelectedColumn.
        titleTable.setRowSelectionAllowed(false);
        behaviorsTable = new TitledTable(5, titleTable);

        tableParent = (JPanel) d.getElement("tableParent");
        tableParent.setLayout(new BorderLayout());
        tableParent.add(behaviorsTable, BorderLayout.CENTER);

        // The add and delete buttons are kept in fields so setIdNameVisible can enable them only
        // for user-defined messages.
        addColumnBtn = behaviorsTable.btnAdd;
        addColumnBtn.setVisible(true);
        delColumnBtn = behaviorsTable.btnDel;
        // Clicks on both buttons are delivered to this dialog as its ActionListener.
        this.addColumnBtn.addActionListener(this);
        this.delColumnBtn.addActionListener(this);
    }

    @Override
    protected void initTableColumn() {
        // Shrinks the Data Type column to almost no width on screen. It stays in the model, so
        // index 1 still holds each row's data type.
        titleTable.getColumn(DATATYPE_COLUMN).setMinWidth(0);
        titleTable.getColumn(DATATYPE_COLUMN).setPreferredWidth(1);
    }

    @Override
    protected void initTableRowData() {
        // Runs only when funcInfo holds a send-message action. Otherwise the method only makes
        // sure the table has at least one row.
        if (funcInfo != null && funcInfo.getRptAtomicAction() instanceof CusSendMessageAction) {
            // Commits any edit in progress before the editors are replaced and the rows are
            // removed.
            stopEditing();
            // setup TitleTable
            if (this.messageTypeBox.getSelectedItem().equals("0001 - Filter")) { //$NON-NLS-1$
                this.setupFilterTable(BUILT_IN_FILTER, true); // setup filter
            } else if (this.messageTypeBox.getSelectedItem().equals("0002 - Sort")) { //$NON-NLS-1$
                this.setupSortTable(BUILT_IN_SORT, true); // setup sort
            } else {
                this.setupUserDefinedTable(USER_DEFINE, true); // setup userDefined
            }
            List params = ((CusSendMessageAction) funcInfo.getRptAtomicAction()).getAtomicParams();

            // The count is taken once because every removal shrinks the table. With 3 rows,
            // removeRow(0) runs three times and leaves the table empty.
            if (titleTableModel.getRowCount() > 0) {// clear the curr table.
                int size = titleTableModel.getRowCount();
                for (int i = 0; i < size; i++) {
                    titleTableModel.removeRow(0);
                }
            }
            // Each stored parameter becomes one row with three models, in key, data type, value
            // order.
            for (int i = 0; i < params.size(); i++) {
                CusSendMessageActionParam ac = (CusSendMessageActionParam) params.get(i);
                Vector v = new Vector();

                //Process Key
                AtomicParamArgExp aparam = ac.getParameterKey();
                // A keyword key stores its code as text, and that text is parsed back into an int.
                // A non-numeric text would throw NumberFormatException out of this method.
                if (aparam instanceof AtomicParamKeywordArgExp) {
                    v.add(UsedResourcesLogicFactory.factory().createModelForKeyWordType(Integer.parseInt(aparam.toString())));
                } else {
                    v.add(UsedResourcesLogicFactory.factory().createModelForInputType(aparam.toString(), 1));
                }
                //Process Data Type
                aparam = ac.getParameterDataType();
                // The data type is always rebuilt from its string form, whatever kind of
                // expression holds it.
                v.add(UsedResourcesLogicFactory.factory().createModelForDataType(aparam.toString()));

                //process Value
                aparam = ac.getParameterValue();
                // The value's kind is tested in this order: keyword, report object (web control),
                // column, then a plain constant that is classified below.
                if (aparam instanceof AtomicParamKeywordArgExp) {
                    v.add(UsedResourcesLogicFactory.factory().createModelForKeyWordType(Integer.parseInt(aparam.toString())));
                } else if (aparam instanceof AtomicParamJRObjArgExp) {
                    AtomicParamJRObjArgExp webControl = (AtomicParamJRObjArgExp) aparam;
                    v.add(UsedResourcesLogicFactory.factory().createModelForWebControl((JetRptObject) webControl.getValue()));
                } else if (aparam instanceof AtomicParamColArgExp) {
                    // A column value is resolved against the data set of the provider's owner.
                    v.add(UsedResourcesLogicFactory.factory().createModelForFieldName(aparam.toString(), provider.getOwnerDataSet()));
                } else {
                    // A constant is classified by its text. For example, "Descending" fails to
                    // parse as an int, isSort returns true, and it becomes a sort model. "42"
                    // parses, is not one of isOperetor's codes, and becomes an input model.
                    String value = aparam.toString();
                    try {
                        int valueInt = Integer.parseInt(value);
                        if (isOperetor(valueInt)) {
                            v.add(UsedResourcesLogicFactory.factory().createModelForOperatorType(valueInt));
                        } else {
                            v.add(UsedResourcesLogicFactory.factory().createModelForInputType(value, 1));
                        }

                    } catch (NumberFormatException e) {
                        if (isSort(value)) {
                            v.add(UsedResourcesLogicFactory.factory().createModelForSortType(value));
                        } else {
                            v.add(UsedResourcesLogicFactory.factory().createModelForInputType(value, 1));
                        }
                    }
                }
                titleTableModel.addRow(v);
            }
        }
        // The table always ends with at least one row, even when no action is stored or the stored
        // action has no parameters.
        if (titleTable.getRowCount() < 1) {
            addRowToTitleTable();
        }

    }

    /**
     * Returns true for exactly seven fixed integer codes and false for every other int. These
     * codes are used to tell an operator value apart from a plain number.
     */
    public static boolean isOperetor(int i) {
        if (i == 0x21300010 || i == 0x21300040 || i == 0x21300100 || i == 0x21300080 || i == 0x21300200 || i == 0x21300020 || i == 0x21300001) {
            return true;
        }
        return false;
    }

    /**
     * Fills the combo box with one data-type model for each USER_DEFINED_DATA_TYPE entry, at the
     * same index: 0 is "Integer" and 7 is "DateTime". The filter and user-defined setups both use
     * it.
     */
    public static void initDataTypeColumnUserDefined(JSortComboBox datatypeColumn) {
        datatypeColumn.removeAllItems();
        for (int i = 0; i < USER_DEFINED_DATA_TYPE.length; i++) {
            datatypeColumn.insertItemAt(UsedResourcesLogicFactory.factory().createModelForDataType(USER_DEFINED_DATA_TYPE[i]), i);
        }
    }

    /**
     * Only when the binding model is a JetRptMultiValueContainer are the "Dynamic Key" title and
     * its four keyword entries listed. The "<Input>" title and the "<Input...>" entry are always
     * added after them.
     */
    public static void initKeyColumnUserDefined(JSortComboBox removeColumn, Object bindingModel) {
        removeColumn.removeAllItems();
        if (bindingModel instanceof JetRptMultiValueContainer) {
            removeColumn.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Dynamic Key")); //$NON-NLS-1$
            removeColumn.addItem(UsedResourcesLogicFactory.factory().createModelForKeyWordType("Current Field")); //$NON-NLS-1$
            removeColumn.addItem(UsedResourcesLogicFactory.factory().createModelForKeyWordType("Name")); //$NON-NLS-1$
            removeColumn.addItem(UsedResourcesLogicFactory.factory().createModelForKeyWordType("Tool Tip")); //$NON-NLS-1$
            removeColumn.addItem(UsedResourcesLogicFactory.factory().createModelForKeyWordType("Binding Field")); //$NON-NLS-1$
        }
        removeColumn.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>")); //$NON-NLS-1$
        removeColumn.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1)); //$NON-NLS-1$
        // initControls is called only after all items have been added.
        removeColumn.initControls();
    }

    /**
     * Always starts with five fixed entries: keyword choices, then typed input. Column entries
     * follow for filter, taken from the owner's data models, and for sort, taken from the string
     * variant. For USER_DEFINE vecColums stays null, so no columns are listed.
     */
    public void initValueColumn(JSortComboBox valueColumn, int tableType) {
        valueColumn.removeAllItems();
        valueColumn.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Dynamic Key")); //$NON-NLS-1$
        valueColumn.addItem(UsedResourcesLogicFactory.factory().createModelForKeyWordType("Current Field")); //$NON-NLS-1$
        valueColumn.addItem(UsedResourcesLogicFactory.factory().createModelForKeyWordType("Current Value")); //$NON-NLS-1$
        valueColumn.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>")); //$NON-NLS-1$
        valueColumn.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1)); //$NON-NLS-1$

        Vector vecColums = null;
        if (tableType == SendMessageActionBuilderDialog.BUILT_IN_FILTER) {
            vecColums = provider.getOwnerDataModels();
        } else if (tableType == SendMessageActionBuilderDialog.BUILT_IN_SORT) {
            vecColums = provider.getOwnerDataModelsForString();
        }

        // The "Columns" title is added only when at least one column follows it.
        if (vecColums != null && vecColums.size() > 0) {
            valueColumn.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Columns")); //$NON-NLS-1$
            for (int i = 0; i < vecColums.size(); ++i) {
                valueColumn.addItem(vecColums.get(i));
            }
        }
        valueColumn.initControls();
    }


    /**
     * Order matters here. Widgets are bound first, so the combo box and the ID and name fields
     * exist. The table is built before initData, because initData's setSelectedIndex fires
     * itemStateChanged, which reconfigures titleTable.
     */
    protected void initControls() {
          bindComponents();
          initMutualBottun();
        initTitleTable();
        initData(funcInfo);
        // With no message type selected, the ID and name inputs stay hidden and the add and delete
        // buttons stay disabled.
        if (messageTypeBox.getSelectedIndex() < 0) {
            this.setIdNameVisible(false);
        }
        if (titleTable.getRowCount() < 1) {
            addRowToTitleTable();
        }
    }

    /**
     * Maps the stored message ID to a combo box index: 1 gives filter (0), 2 gives sort (1), and
     * any other ID gives user defined (2) with its ID and name shown. For example, ID 1005 selects
     * index 2 and puts "1005" in the ID field.
     */
    public void initData(IWebActionFuncDesc iwebActionFunctionDesc) {
        if (iwebActionFunctionDesc != null && iwebActionFunctionDesc.getRptAtomicAction() instanceof CusSendMessageAction) {

            CusSendMessageAction curAction =
                            (CusSendMessageAction) iwebActionFunctionDesc.getRptAtomicAction();

            if (curAction != null) {
                int id = curAction.getMessageID();
                String name = curAction.getMessageName();
                if (id == 1) {
                    this.setIdNameVisible(false);
                    // Changing the selection fires itemStateChanged, which rebuilds the table for
                    // that type and sets visibility again.
                    messageTypeBox.setSelectedIndex(0);
                } else if (id == 2) {
                    this.setIdNameVisible(false);
                    messageTypeBox.setSelectedIndex(1);
                } else {
                    this.setIdNameVisible(true);
                    idField.setText(String.valueOf(id));
                    nameField.setText(name);
                    messageTypeBox.setSelectedIndex(2);

                }
            }
        }
    }

    private void bindComponents() {

          messageTypeBox = (JComboBox) d.getElement("messageTypeCbBox");
          // The items are added before the ItemListener is attached, so filling the combo box
          // never reaches itemStateChanged.
          addDefaultMessageTypes();
          messageTypeBox.addItemListener(this);

          this.idField = (JTextField) d.getElement("IDTF");
          // When the ID field loses focus, any non-empty text must parse to an int above 1000;
          // otherwise it is reset to DEFAULTID. For example, "7" and "abc" both become "1001".
          // Empty text is left as it is, and isInputValid rejects it on save.
          idField.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {

                    if (idField.getText() != null && !idField.getText().equals("")) {
                        try {
                            int newCodeNum = Integer.parseInt(idField.getText().toString());
                            if (newCodeNum <= 1000) {
                                idField.setText(DEFAULTID);
                            }
                        } catch (NumberFormatException e1) {
                            idField.setText(DEFAULTID);
                        }
                    }
                }
            });
          this.nameField = (JTextField) d.getElement("nameTF");
          this.idLabel = (JLabel) d.getElement("IDLabel");
          this.nameLabel = (JLabel) d.getElement("nameLabel");
        // A stored message ID above 1000 shows the ID and name inputs. IDs 1 and 2 are used by the
        // built-in filter and sort.
        if (funcInfo.getRptAtomicAction() != null && funcInfo.getRptAtomicAction() instanceof CusSendMessageAction) {
            if (((CusSendMessageAction) funcInfo.getRptAtomicAction()).getMessageID() > 1000) {
                this.setIdNameVisible(true);
            } else {
                this.setIdNameVisible(false);
            }
        }
    }

    /**
     * Each item is inserted at the index equal to its table-type constant (0, 1, 2). initData's
     * setSelectedIndex calls depend on this mapping.
     */
    private void addDefaultMessageTypes() {
          messageTypeBox.insertItemAt(FILTER, BUILT_IN_FILTER);
          messageTypeBox.insertItemAt(SORT, BUILT_IN_SORT);
          messageTypeBox.insertItemAt(USERDEFINE, USER_DEFINE);
    }

    /**
     * Returns false and keeps the dialog open when a check fails. On success it stores the built
     * action in funcInfo and disposes the parent dialog.
     */
    public boolean saveUpdateData() {

        if (!this.isInputValid()) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource
                            .getMessage("SEND_OR_RECEIVE_MESSAGE_NOT_FINISH"));
            return false;
        }
        // checkDataType shows its own error message, so this branch only returns.
        if (!checkDataType(titleTable, parent)) {
            return false;
        }

        EventActionLogic logic = ObjectLogicFactory.getEventActionLogic();
        String id;
        int messageId;
        // Filter is saved as ID 1 with the name "Filter", and sort as ID 2 with the name "Sort".
        // Otherwise the ID text, already checked above 1000 when its field lost focus, is parsed
        // and the name field is used.
        if (messageTypeBox.getSelectedItem().equals(FILTER)) {
            messageId = 1;
              id = "Filter"; //$NON-NLS-1$
        } else if (messageTypeBox.getSelectedItem().equals(SORT)) {
            messageId = 2;
              id = "Sort"; //$NON-NLS-1$
        } else {
            messageId = Integer.parseInt(idField.getText());
            id = nameField.getText().toString();
        }
        // There is one slot per row. isInputValid has already rejected any row with a null cell,
        // so the branch below fills every slot.
        CustomActionParam[] params = new CustomActionParam[titleTable.getRowCount()];

        for (int i = 0; i < titleTable.getRowCount(); i++) {
            IBasicRenderModel key = (IBasicRenderModel) titleTable.getValueAt(i, 0);
            IBasicRenderModel type = (IBasicRenderModel) titleTable.getValueAt(i, 1);
            IBasicRenderModel value = (IBasicRenderModel) titleTable.getValueAt(i, 2);
            if (key != null && type != null && value != null) {
                // Each cell model is cast to IGetAtomicParamArgExp to get the argument expression
                // that the action stores.
                params[i] =
                                logic.createCustomSendMessageActParam(
                                                ((IGetAtomicParamArgExp) key)
                                                                .getAtomicParamValueArgExp(),
                                                ((IGetAtomicParamArgExp) type)
                                                                .getAtomicParamValueArgExp(),
                                                ((IGetAtomicParamArgExp) value)
                                                                .getAtomicParamValueArgExp());
            }
        }
        // If the action is built, it gets the "*SendMessage" function name. A funcInfo that is not
        // a CustomFuncDesc is replaced by a new one wrapping the action; otherwise the action is
        // set on the existing one.
        CusSendMessageAction action = logic.createCustomSendMessageAction(messageId, id, params);
        if (action != null) {
            action.setFunctionName("*SendMessage"); //$NON-NLS-1$
            if (!(funcInfo instanceof CustomFuncDesc)) {
                funcInfo = new CustomFuncDesc(action);
            } else {
                funcInfo.setRptAtomicAction(action);
            }
        }
        ((JDialog) parent).dispose();
        return true;
    }

    /**
     * Builds, without a dialog, a default filter action (ID 1, three parameters) or sort action
     * (ID 2, two parameters). Its keys come from the same default arrays that builderARowToAdd
     * uses for its table rows.
     */
    public static CusSendMessageAction createDefaultFilterOrSortClickSendMessageAction(
                    boolean isFilter) {
        CusSendMessageAction action = null;
        EventActionLogic logic = ObjectLogicFactory.getEventActionLogic();
        if (isFilter) {
            CustomActionParam[] params = new CustomActionParam[3];

            AtomicParamArgExp[] keyExp =
                            { new JetRptAtomicParamConstArgExp(DEFALUT_FILTER[0]),
                                            new JetRptAtomicParamConstArgExp(DEFALUT_FILTER[3]), new JetRptAtomicParamConstArgExp(DEFALUT_FILTER[6]) };

            // Every row reuses index 1 for its type; index 1 holds "String", as do the other type
            // slots.
            AtomicParamArgExp[] typeExp =
                            { // all Data type is String.
                            new JetRptAtomicParamConstArgExp(DEFALUT_FILTER[1]), new JetRptAtomicParamConstArgExp(DEFALUT_FILTER[1]), new JetRptAtomicParamConstArgExp(DEFALUT_FILTER[1]) };

            // The middle constant, 0x21300010, is one of the seven codes that isOperetor accepts.
            AtomicParamArgExp[] valueExp =
                            { new JetRptAtomicParamKwdArgExp(0xFED00000),
                                            new JetRptAtomicParamConstArgExp(0x21300010),
                                            new JetRptAtomicParamKwdArgExp(0xFED00001) };
            for (int i = 0; i < params.length; i++) {
                params[i] = logic.createCustomSendMessageActParam(keyExp[i], typeExp[i], valueExp[i]);
            }
            action = logic.createCustomSendMessageAction(1, "Filter", params);//$NON-NLS-1$

        } else {
            CustomActionParam[] params = new CustomActionParam[2];

            AtomicParamArgExp[] keyExp =
                            { new JetRptAtomicParamConstArgExp(DEFAULT_SORT[0]),
                                            new JetRptAtomicParamConstArgExp(DEFAULT_SORT[3]) };
            AtomicParamArgExp[] typeExp =
                            { // all Data type is String.
                            new JetRptAtomicParamConstArgExp(DEFAULT_SORT[1]), new JetRptAtomicParamConstArgExp(DEFAULT_SORT[1]) };
            // The second value is DEFAULT_SORT[5], the "Ascending" text that isSort accepts.
            AtomicParamArgExp[] valueExp =
                            { new JetRptAtomicParamKwdArgExp(0xFED00000),
                                            new JetRptAtomicParamConstArgExp(DEFAULT_SORT[5]) };
            for (int i = 0; i < params.length; i++) {
                params[i] = logic.createCustomSendMessageActParam(keyExp[i], typeExp[i], valueExp[i]);
            }
            action = logic.createCustomSendMessageAction(2, "Sort", params);//$NON-NLS-1$
        }
        if (action != null) {
            action.setFunctionName("*SendMessage"); //$NON-NLS-1$
        }
        return action;
    }

    /**
     * Passes isCreate as false, so the rows are cleared and a fresh row is added for the new type.
     * Any other int value does nothing.
     */
    private void selectMessageType(int i) {
        switch (i) {
            case BUILT_IN_FILTER:
                setupFilterTable(i, false);
                break;
            case BUILT_IN_SORT:
                this.setupSortTable(i, false);
                break;
            case USER_DEFINE:
                this.setupUserDefinedTable(i, false);
                break;
        }
    }

    /**
     * Unless isCreate is true, the method removes all rows and adds one through
     * addRowToTitleTable. The key column gets a disabled renderer and no editor of its own. Data
     * type gets a combo box of the eight types, and value gets a SendMessageCellEdit over filter
     * choices.
     */
    private void setupFilterTable(int tableType, boolean isCreate) {
        this.stopEditing();
        if (!isCreate) {
            if (titleTableModel.getRowCount() > 0) {
                // clear the curr table.
                int size = titleTableModel.getRowCount();
                for (int i = 0; i < size; i++) {
                    titleTableModel.removeRow(0);
                }
            }
            addRowToTitleTable();
        }
        // setup Key Column
        DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
        // A disabled renderer draws key and data-type cells greyed out, marking them as fixed for
        // this message type.
        dtcr.setEnabled(false);
        titleTable.getColumn(KEY_COLUMN).setCellRenderer(dtcr);
        //setup Datatype column
        JSortComboBox dataTypeBox = new JSortComboBox();
        dataTypeBox.setBorder(null);
        initDataTypeColumnUserDefined(dataTypeBox); // Same as user DEFINE.
        DefaultCellEditor dce = new DefaultCellEditor(dataTypeBox);
        titleTable.getColumn(DATATYPE_COLUMN).setCellEditor(dce);
        titleTable.getColumn(DATATYPE_COLUMN).setCellRenderer(dtcr);
        //setup Value Column
        JSortComboBox valueTypeBox = new FieldSelectComboBox();
        valueTypeBox.setBorder(null);
        // The column choices come from the owner's data models, as chosen in initValueColumn for
        // BUILT_IN_FILTER.
        this.initValueColumn(valueTypeBox, BUILT_IN_FILTER);
        SendMessageCellEdit usEdit = new SendMessageCellEdit(valueTypeBox, tableType, this);
        SelectCellRenderer renderer = new SelectCellRenderer();
        titleTable.getColumn(VALUE_COLUMN).setCellRenderer(renderer);
        titleTable.getColumn(VALUE_COLUMN).setCellEditor(usEdit);

        ((SendMessageJTableEditable) titleTable).setTableType(tableType);
        behaviorsTable.setTableType(tableType);
    }
    /**
     * Same clearing as for a filter. Both key and data type get the disabled renderer, and no
     * data-type editor is installed. The value editor lists the string-type column choices from
     * initValueColumn.
     */
    private void setupSortTable(int tableType, boolean isCreate) {
        this.stopEditing();
        if (!isCreate) {
            if (titleTableModel.getRowCount() > 0) {
                // clear the curr table.
                int size = titleTableModel.getRowCount();
                for (int i = 0; i < size; i++) {
                    titleTableModel.removeRow(0);
                }
            }
            addRowToTitleTable();
        }
        DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
        dtcr.setEnabled(false);
        titleTable.getColumn(KEY_COLUMN).setCellRenderer(dtcr);
        titleTable.getColumn(DATATYPE_COLUMN).setCellRenderer(dtcr);

        //setup Value Column
        JSortComboBox valueTypeBox = new FieldSelectComboBox();
        valueTypeBox.setBorder(null);
        this.initValueColumn(valueTypeBox, BUILT_IN_SORT);
        SendMessageCellEdit usEdit = new SendMessageCellEdit(valueTypeBox, tableType, this);
        SelectCellRenderer renderer = new SelectCellRenderer();
        titleTable.getColumn(VALUE_COLUMN).setCellRenderer(renderer);
        titleTable.getColumn(VALUE_COLUMN).setCellEditor(usEdit);

        ((SendMessageJTableEditable) titleTable).setTableType(tableType);
        behaviorsTable.setTableType(tableType);
    }
    /**
     * The key column gets an editable combo box. Its choices depend on provider.getBasedOnModel()
     * through initKeyColumnUserDefined. The value column lists no columns, because initValueColumn
     * adds none for USER_DEFINE.
     */
    private void setupUserDefinedTable(int tableType, boolean isCreate) {
        this.stopEditing();
        if (!isCreate) {
            if (titleTableModel.getRowCount() > 0) {
                // clear the curr table.
                int size = titleTableModel.getRowCount();
                for (int i = 0; i < size; i++) {
                    titleTableModel.removeRow(0);
                }
            }
            addRowToTitleTable();
        }
        //setup Key column
        JSortComboBox keyColumnBox = new FieldSelectComboBox();
        keyColumnBox.setBorder(null);
        initKeyColumnUserDefined(keyColumnBox, provider.getBasedOnModel());
        SendMessageCellEdit ketEdit = new SendMessageCellEdit(keyColumnBox, tableType, this);
        SelectCellRenderer keyRen = new SelectCellRenderer();
        titleTable.getColumn(KEY_COLUMN).setCellRenderer(keyRen);
        titleTable.getColumn(KEY_COLUMN).setCellEditor(ketEdit);

        //setup Data type column
        JSortComboBox dataTypeBox = new JSortComboBox();
        dataTypeBox.setBorder(null);
        initDataTypeColumnUserDefined(dataTypeBox);
        DefaultCellEditor dce = new DefaultCellEditor(dataTypeBox);

        // A new enabled renderer replaces the disabled one that a built-in type may have installed
        // on the Data Type column.
        DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
        titleTable.getColumn(DATATYPE_COLUMN).setCellEditor(dce);
        titleTable.getColumn(DATATYPE_COLUMN).setCellRenderer(dtcr);

        //setup Value Column
        JSortComboBox valueTypeBox = new FieldSelectComboBox();
        valueTypeBox.setBorder(null);
        this.initValueColumn(valueTypeBox, USER_DEFINE);
        SendMessageCellEdit usEdit = new SendMessageCellEdit(valueTypeBox, tableType, this);
        SelectCellRenderer renderer = new SelectCellRenderer();
        titleTable.getColumn(VALUE_COLUMN).setCellRenderer(renderer);
        titleTable.getColumn(VALUE_COLUMN).setCellEditor(usEdit);

        ((SendMessageJTableEditable) titleTable).setTableType(tableType);
        behaviorsTable.setTableType(tableType);
    }

    /**
     * JComboBox fires this for both the deselect and the select event. Both read the current
     * selection, so each one rebuilds the table for the newly chosen type.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == messageTypeBox) {
            int tableType = 0;
            // Only the exact filter and sort texts map to built-in types; any other item is
            // treated as user defined.
            if (messageTypeBox.getSelectedItem().toString().equals(FILTER)) {
                tableType = BUILT_IN_FILTER;
            } else if (messageTypeBox.getSelectedItem().toString().equals(SORT)) {
                tableType = BUILT_IN_SORT;
            } else {
                tableType = USER_DEFINE;
            }
            selectMessageType(tableType);
            if (tableType == USER_DEFINE) {
                this.setIdNameVisible(true);
            } else {
                this.setIdNameVisible(false);
            }
        }
    }

    /**
     * Shows or hides the ID and name inputs and enables the add and delete buttons only for
     * user-defined messages, so built-in rows cannot be added or removed. The null checks matter
     * because bindComponents can call this before initTitleTable has assigned the buttons.
     */
    private void setIdNameVisible(boolean isUserDefined) {
        this.idLabel.setVisible(isUserDefined);
        this.nameLabel.setVisible(isUserDefined);
        idField.setVisible(isUserDefined);
        nameField.setVisible(isUserDefined);
        if (addColumnBtn != null) {
            this.addColumnBtn.setEnabled(isUserDefined);
        }
        if (delColumnBtn != null) {
            this.delColumnBtn.setEnabled(isUserDefined);
        }

    }

    /**
     * Returns true only for a String equal to "Ascending" or "Descending", with case counting. It
     * returns false for null and for any non-String.
     */
    public static boolean isSort(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof String
                        && (((String) value).equals("Ascending") || ((String) value).equals("Descending"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When focus enters the Value column, the row's data type is derived from the chosen value. A
     * model with an SQL type supplies that type, any other model that is not of kind INPUT
     * becomes "String", and an INPUT model keeps the type the user picked.
     */
    public void focusGained(FocusEvent e) {
        // Reacts only when the selected cell is in column 2, the value column.
        if (titleTable.getSelectedColumn() == 2) {
            IBasicRenderModel m =
                            (IBasicRenderModel) titleTable.getValueAt(titleTable.getSelectedRow(),
                                            titleTable.getSelectedColumn());
            if (m instanceof ISQLType) {
                String sqlType = ((ISQLType) m).getStringSQLType();
                titleTable.setValueAt(UsedResourcesLogicFactory.factory().createModelForDataType(sqlType),
                                titleTable.getSelectedRow(), 1);
            } else if (m.getType() != IActionType.INPUT) {
                titleTable.setValueAt(
                                UsedResourcesLogicFactory.factory().createModelForDataType("String"),
                                titleTable.getSelectedRow(), 1);
            }

        }

    }

    /**
     * Nothing happens on focus loss; the method exists only to complete FocusListener.
     */
    public void focusLost(FocusEvent e) {
    }

    /**
     * Checks only rows whose value is typed input (IInputType) against that row's data type; empty
     * text is skipped. The first failure shows the exception message in a dialog and returns
     * false. If no row fails, the result is true.
     */
    public static boolean checkDataType(JTableEditable table, Container p) {
        String value = null;
        String type = null;
        for (int i = 0; i < table.getRowCount(); i++) {
            if ((IBasicRenderModel) table.getValueAt(i, 2) instanceof IInputType) {
                value = ((IBasicRenderModel) table.getValueAt(i, 2)).getModel().toString();
                type = ((IBasicRenderModel) table.getValueAt(i, 1)).getModel().toString();
                if (value != null && !value.equalsIgnoreCase("")) { //$NON-NLS-1$
                    try {
                        // The type text is matched against USER_DEFINED_DATA_TYPE by index, so
                        // reordering that array would change which check runs. Date, Time and
                        // DateTime pass 5, 6 and 7 to the date-time check.
                        if (type.equals(USER_DEFINED_DATA_TYPE[0])) {
                            ParameterTools.checkIntergerParam(value, ""); //$NON-NLS-1$
                        }
                        if (type.equals(USER_DEFINED_DATA_TYPE[1])) {
                            ParameterTools.checkNumberParam(value, "");//$NON-NLS-1$
                        }
                        if (type.equals(USER_DEFINED_DATA_TYPE[2])) {
                            ParameterTools.checkStringParam(value, ""); //$NON-NLS-1$
                        }
                        if (type.equals(USER_DEFINED_DATA_TYPE[3])) {
                            ParameterTools.checkCurrencyParam(value, ""); //$NON-NLS-1$
                        }
                        if (type.equals(USER_DEFINED_DATA_TYPE[4])) {
                            ParameterTools.checkBooleanParam(value, ""); //$NON-NLS-1$
                        }
                        if (type.equals(USER_DEFINED_DATA_TYPE[5])) {
                            ParameterTools.checkDateTimeParam(value, "", //$NON-NLS-1$
                                            5);
                        }
                        if (type.equals(USER_DEFINED_DATA_TYPE[6])) {
                            ParameterTools.checkDateTimeParam(value, "", //$NON-NLS-1$
                                            6);
                        }
                        if (type.equals(USER_DEFINED_DATA_TYPE[7])) {
                            ParameterTools.checkDateTimeParam(value, "", //$NON-NLS-1$
                                            7);
                        }
                    } catch (InvalidParameterException e) {
                        ShowMessageDialog.showMessageDialog(p, e.getMessage());
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Requires a selected message type and non-empty ID and name text while those fields are
     * visible. In every row, each of the three cells must be non-null, with a model not equal to
     * "".
     */
    private boolean isInputValid() {
        if (messageTypeBox.getSelectedIndex() < 0) {
            return false;
        }
        if (idField.isVisible()) {
            if (idField.getText() == null || idField.getText().equals("")) {
                return false;
            }
        }
        if (nameField.isVisible()) {
            if (nameField.getText() == null || nameField.getText().equals("")) {
                return false;
            }
        }
        for (int i = 0; i < titleTable.getRowCount(); ++i) {
            if (titleTable.getValueAt(i, 0) == null
                            || ((IBasicRenderModel) titleTable.getValueAt(i, 0)).getModel()
                                            .equals("")
                            || titleTable.getValueAt(i, 1) == null
                            || ((IBasicRenderModel) titleTable.getValueAt(i, 1)).getModel()
                                            .equals("")
                            || titleTable.getValueAt(i, 2) == null
                            || ((IBasicRenderModel) titleTable.getValueAt(i, 2)).getModel()
                                            .equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops the active cell editor so its value is written into the model before rows are read,
     * removed or given new editors. Without this, an open edit could be lost or left in a replaced
     * editor.
     */
    public void stopEditing() {
          TableColumn column = null;
        if (this.titleTable.isEditing()) {
            // getEditingColumn returns a view index, and it is looked up in the table's view
            // column model, so the two match.
            column = this.titleTable.getColumnModel().getColumn(titleTable.getEditingColumn());
            if (column != null) {
                if (column.getCellEditor() != null) {
                    column.getCellEditor().stopCellEditing();
                }
            }
        }
    }




    /**
     * Keeps the current message type so that editability can change with it. Until setTableType is
     * called, tableType is -1, and only the base class rules apply.
     */
    public static class SendMessageJTableEditable extends JTableEditable {
        private static final long serialVersionUID = 4547397294575798902L;
        private int tableType;
        public SendMessageJTableEditable(DefaultTableModel model) {
            super(model);
            this.tableType = -1;
        }
        @Override
        public boolean isCellEditable(int row, int column) {
            boolean result = super.isCellEditable(row, column);
            // For built-in types, keys are never editable. Data type is editable only in row index
            // 2, and only when that row's value is typed input; the value column follows the base
            // rules. In the default filter, row 2 ("Filter Value") qualifies and the operator row
            // does not.
            if (tableType == BUILT_IN_FILTER || tableType == BUILT_IN_SORT) {
                if (column == 0) { // column is KEY
                    result = false;
                } else if (column == 1) { // column is data type
                    if ((IBasicRenderModel) getValueAt(row, 2) instanceof IInputType) {
                        if (row == 2) {
                            result = true;
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                }
            } else if (tableType == USER_DEFINE) {
                // For user-defined messages, data type is editable only when the row's value is
                // typed input; the key and value columns follow the base rules.
                if (column == 1) {
                    if ((IBasicRenderModel) getValueAt(row, 2) instanceof IInputType) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
            return result;
        }

        public void setTableType(int tableType) {
            this.tableType = tableType;
        }
    }

    /**
     * These names are both the header texts and the identifiers passed to getColumn.
     */
    public static final String KEY_COLUMN = "Key";
    public static final String DATATYPE_COLUMN = "Data Type";
    public static final String VALUE_COLUMN = "Value";

    /**
     * Each value is at once a table type, a switch case in selectMessageType and the combo box
     * index of its item.
     */
    public static final int BUILT_IN_FILTER			= 0;
    public static final int BUILT_IN_SORT 			= 1;
    public static final int USER_DEFINE				= 2;

    /**
     * The combo box texts; builderARowToAdd and initTableRowData compare against the same
     * literals.
     */
    public static final String FILTER = "0001 - Filter";
    public static final String SORT = "0002 - Sort";
    public static final String USERDEFINE = "User Defined";
    /**
     * The ID put in the field when the entered ID is 1000 or less, or is not numeric.
     */
    public static final String DEFAULTID = "1001";

    private JComboBox messageTypeBox;
    private JTextField idField;
    private JTextField nameField;
    private JLabel idLabel;
    private JLabel nameLabel;

    public static final String[] FILTER_OPERATE = { "=", ">", "<", ">=", "<=", "!=" };
    /**
     * Nine strings forming three rows of key, data type, value. Indices 2 and 8 become keyword
     * models and index 5 becomes an operator model.
     */
    public static final String[] DEFALUT_FILTER =
                    new String[] { "Column Name", "String", "Current Field", "Operator", "String",
                                    "=", "Filter Value", "String", "Current Value" };
    /**
     * Six strings forming two rows. Index 5, "Ascending", is the default sort-order value.
     */
    public static final String[] DEFAULT_SORT =
                    new String[] { "Sort On", "String", "Current Field", "Sort Order", "String",
                                    "Ascending" };
    /**
     * The index order is relied on by checkDataType; index 2, "String", is the type given to
     * non-input values in focusGained.
     */
    public static final String[] USER_DEFINED_DATA_TYPE =
                    new String[] { "Integer", "Number", "String", "Currency", "Boolean", "Date",
                                    "Time", "DateTime" };
    /**
     * Row 1, column 2 is where the default sort table puts the sort-order value taken from
     * DEFAULT_SORT[5].
     */
    public static final int OPERATE_SORTORDER_ROW = 1;
    public static final int OPERATE_SORTORDER_COLUMN = 2;
}
