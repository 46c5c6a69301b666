/*
 * Edits the report's list of received messages, where each table row ties a message ID and a name
 * to one action, and turns the rows into EventToActionInfo entries when the user confirms.
 * Construction builds the three-column table and its editors, fills rows from the report's
 * message-to-action list, then loads plug-in dialog descriptors into hsDialogs and parsed
 * JavaScript declarations into jasFuncs, two static tables shared by every instance. Clicking the
 * action cell's button goes through resolveActionFunction, which opens a plug-in dialog for the
 * filter and sort messages or a WebActionListDialog otherwise. OK validates the rows and fills
 * receiveActions, which the caller reads through getReceiveActions together with isOk.
 */
package com.mirevo.designer.ui.dialogs.webactions.sendmessage;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.core.runtime.IConfigurationElement;
import com.mirevo.designer.core.runtime.IExtension;
import com.mirevo.designer.core.runtime.IExtensionPoint;
import com.mirevo.designer.ui.dialogs.render.RenderActionCellEditor;
import com.mirevo.designer.ui.dialogs.render.RenderCustomComboBox;
import com.mirevo.designer.ui.dialogs.webactions.ActionInputItemComboBoxItem;
import com.mirevo.designer.ui.dialogs.webactions.FieldSelectComboBox;
import com.mirevo.designer.ui.dialogs.webactions.IActionType;
import com.mirevo.designer.ui.dialogs.webactions.IDataOwnerProvider;
import com.mirevo.designer.ui.dialogs.webactions.IInputType;
import com.mirevo.designer.ui.dialogs.webactions.IMessageStutas;
import com.mirevo.designer.ui.dialogs.webactions.IReceiveStatus;
import com.mirevo.designer.ui.dialogs.webactions.InputComboBoxEditor;
import com.mirevo.designer.ui.dialogs.webactions.ReceiveMessageTable;
import com.mirevo.designer.ui.dialogs.webactions.SelectCellRenderer;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.ui.dialogs.webactions.WebActionField;
import com.mirevo.designer.ui.dialogs.webactions.WebActionListDialog;
import com.mirevo.designer.ui.viewers.StructuredSelection;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.ui.webactions.IWebActionDescriptor;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.CustomFuncDesc;
import com.mirevo.designer.ui.webactions.model.JSCFunctionDesc;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.javascript.parser.FunctionDeclaration;
import com.mirevo.javascript.parser.JSFunctionsParse;

import guitools.api.DesignerResource;
import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.component.properties.CustomFieldButton;
import guitools.swing.component.properties.CustomTextField;
import guitools.swing.component.sortcomponent.TitledTable;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import jet.Env;
import jet.controls.JetString;
import jet.exception.JSFileNotFoundException;
import jet.exception.JSIOException;
import jet.report.JetRptDataContainer;
import jet.report.JetRptMsgToActionItem;
import jet.report.mode.common.RptAction;
import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.cusAction.CustomAtomicAction;
import jet.report.mode.common.jsAction.JSAction;
import jet.reportLogic.objectInfo.EventToActionInfo;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

/**
 * Listens to its own add, delete, OK and cancel buttons; the inherited simpleContainer must
 * provide the elements named tableParent, okBtn and cancelBtn, which are cast to JPanel and
 * JButton.
 */
public class ReceiveMessageDialog extends CommonContainer implements ActionListener, IMessageStutas {
    private JPanel tablePanel;
    private TitledTable titledTable;

    private JButton addButton;
    private JButton deleteButton;
    private DefaultTableModel tableModel;
    private ReceiveMessageTable messageTable;

    private IDataOwnerProvider dataOwnerProvider;
    private Container parentContainer;
    public static final String MESSAGE_KEY_STRING = "Message Key";
    /**
     * Column headers, also used as the keys for getColumn; their order matches the column indexes
     * 0, 1 and 2 used with getValueAt throughout.
     */
    public static final String[] TABLE_TITLE = {"Message ID", "Message Name", "Actions"};
    /**
     * Display labels for the predefined message IDs 1 and 2 as loadMessages maps them, and the
     * only strings isKeyWords reports as reserved.
     */
    public static final String FILTER_MESSAGE = "0001 - Filter";
    public static final String SORT_MESSAGE = "0002 - Sort";
    /**
     * Label of the input entry in the ID combo box, through which the user types a custom message
     * ID.
     */
    public static final String USER_DEFINE_MESSAGE = "<Input...>";
    /**
     * Its button and text field are both wired to the action column editor in configureColumns.
     */
    private CustomFieldButton fieldButton = new CustomFieldButton(false);
    /**
     * Set to true only when OK passes saveReceiveActions, so a caller can tell a confirmed dialog
     * from a cancelled one.
     */
    public boolean isOk = false;
    private JButton okButton;
    private JButton cancelButton;
    private JDialog dialog = null;

    /**
     * EventToActionInfo objects produced by the latest save attempt.
     */
    private Vector receiveActions = new Vector();
    private ViewMediator viewMediator;
    /**
     * Keyed by descriptor name and filled by initExtensions; findDescriptorForSelection looks
     * function names up here, and a later descriptor with the same name replaces an earlier one.
     */
    public static final Hashtable hsDialogs = new Hashtable();
    /**
     * Keyed by function name with FunctionDeclaration values; a repeated name keeps only the last
     * declaration parsed.
     */
    public static final Hashtable jasFuncs = new Hashtable();

    /**
     * initTable must run before loadMessages, since it creates tableModel and messageTable that
     * the loaded rows are added to; the dialog is taken first so the buttons can dispose it.
     */
    public ReceiveMessageDialog(Container parentContainer, IDataOwnerProvider dataOwnerProvider,
                                ViewMediator viewMediator) {
        super(parentContainer);
        this.parentContainer = parentContainer;
        this.dataOwnerProvider = dataOwnerProvider;
        this.viewMediator = viewMediator;
        dialog = simpleContainer.getDialog();
        initTable();
        loadMessages();
        initExtensions();
    }

    /**
     * Runs on every construction and only adds or replaces entries in the two static tables, never
     * clearing them, so entries from an earlier run remain.
     */
    public static void initExtensions() {
        {

            // When the registry has no such extension point, no dialog descriptors are loaded.
            IExtensionPoint extensionPoint = DesignerPlatform.getPluginRegistry().getExtensionPoint
                    ("com.mirevo.designer" +
                            ".ui.dialogs.webactions.webactions");
            if (extensionPoint != null) {
                IExtension[] extensions = extensionPoint.getExtensions();
                IConfigurationElement[] configurationElements = null;
                for (int i = 0; i < extensions.length; i++) {
                    configurationElements = extensions[i].getConfigurationElements();
                    // The dialogs folder is a sibling of the install location: an install file
                    // path of /opt/ext/plugin.jar has parent /opt/ext and gives /opt/ext/dialogs.
                    URL installURL = extensions[i].getDeclaringPluginDescriptor().getInstallURL();
                    String plugInPath = new File(installURL.getFile()).getParent();
                    String dialogsPath = plugInPath + File.separator + "dialogs";
                    for (int j = 0; j < configurationElements.length; j++) {
                        // Each configuration element's class attribute is instantiated and must
                        // implement IWebActionDescriptor, or the cast fails.
                        IWebActionDescriptor iWebActionDescriptor =
                                (IWebActionDescriptor) configurationElements[j].
                                        createExecutableExtension("class");
                        iWebActionDescriptor.setDialogURL(dialogsPath);
                        hsDialogs.put(iWebActionDescriptor.getName(), iWebActionDescriptor);
                    }
                }
            }
        }
        {

            // The default function file sits under Env.homePath and is replaced by the report's
            // ImportJavaScript property only when that property is present and non-empty.
            String fileName = Env.homePath + DesignerResource.JS_FUNCTION_FILE;
            JetString jss = (DataInfo.getCurReport() != null) ? (JetString) DataInfo.getCurReport
                    ().getPropertyByName("ImportJavaScript") : null;
            if (jss != null) {
                String jsFileName = jss.get();
                if (jsFileName != null && jsFileName.length() > 0) {
                    fileName = jsFileName;
                }
            }

            FunctionDeclaration[] funcDecalare = null;
            // A missing or unreadable file is logged as a warning and leaves funcDecalare null, so
            // jasFuncs keeps whatever it held before.
            try {
                funcDecalare = (new JSFunctionsParse()).getDeclarationListFromFile(fileName);
            } catch (JSFileNotFoundException e) {
                JDebug.WARNING(e);
            } catch (JSIOException e) {
                JDebug.WARNING(e);
            }

            if (funcDecalare != null) {
                for (int i = 0; i < funcDecalare.length; i++) {
                    jasFuncs.put(funcDecalare[i].getFunName(), funcDecalare[i]);
                }
            }
        }
    }

    /**
     * Reads the action column of the selected row and returns the descriptor registered under that
     * function's name, or null when the cell holds no IWebActionFuncDesc or no descriptor has that
     * name.
     */
    private IWebActionDescriptor findDescriptorForSelection() {
        IWebActionDescriptor iWebActionDescriptor = null;

        Object o = messageTable.getValueAt(messageTable.getSelectedRow(), 2);
        if (o instanceof IWebActionFuncDesc) {
            String fullFuncName = ((IWebActionFuncDesc) o).getFunctionName();
            if (hsDialogs.get(fullFuncName) != null) {
                iWebActionDescriptor = (IWebActionDescriptor) hsDialogs.get(fullFuncName);
            }
        }
        return iWebActionDescriptor;
    }

    /**
     * Columns are configured right after the table is built, because getColumn looks them up by
     * the header titles the model supplies.
     */
    private void initTable() {
        createTableModel();
        messageTable = new ReceiveMessageTable(tableModel);
        configureColumns();
        messageTable.getTableHeader().setReorderingAllowed(false);
        messageTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        messageTable.setRowSelectionAllowed(false);
        // TitledTable supplies the add and delete buttons that this class then listens to.
        titledTable = new TitledTable(5, messageTable);
        tablePanel = (JPanel) simpleContainer.getElement("tableParent");

        tablePanel.setLayout(new BorderLayout());
        tablePanel.add(titledTable, BorderLayout.CENTER);
        addButton = titledTable.btnAdd;
        addButton.setVisible(true);
        deleteButton = titledTable.btnDel;
        addButton.addActionListener(this);
        deleteButton.addActionListener(this);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }


    /**
     * Reads rows only when the based-on model is a JetRptDataContainer; each message item whose
     * referenced action expands to a non-null first atomic action becomes one row, and only that
     * first atomic action is shown.
     */
    private void loadMessages() {
        Object operation = null;
        if (dataOwnerProvider.getBasedOnModel() instanceof JetRptDataContainer) {
            JetRptDataContainer currentReport = (JetRptDataContainer) dataOwnerProvider
                    .getBasedOnModel();
            List msgItemList = currentReport.getAllMessageToItemList();
            if (currentReport.getAllMessageToItemList() != null) {
                for (int i = 0; i < msgItemList.size(); i++) {
                    JetRptMsgToActionItem messageItem = (JetRptMsgToActionItem) msgItemList.get(i);
                    RptAction rptAction = messageItem.getRefAction();
                    if (rptAction != null) {
                        RptAtomicAction[] atomicAction = rptAction.expandAndGetAllAtomicAction();
                        if (atomicAction != null && atomicAction[0] != null) {
                            IBasicRenderModel messageID;
                            String messageName;
                            // ID 1 becomes the filter model at index 0 and ID 2 the sort model at
                            // index 1, both with an empty name; any other ID, e.g. 1005, becomes
                            // an input model holding the text "1005" with the item's stored name.
                            if (messageItem.getMessageId() == 1) {
                                messageName = "";
                                messageID =
                                        UsedResourcesLogicFactory.
                                                factory().
                                                createModelForDefinedMessage(FILTER_MESSAGE, 0);
                            } else if (messageItem.getMessageId() == 2) {
                                messageName = "";
                                messageID =
                                        UsedResourcesLogicFactory.
                                                factory().
                                                createModelForDefinedMessage(SORT_MESSAGE, 1);
                            } else {
                                messageName = messageItem.getMessageName();
                                messageID =
                                        UsedResourcesLogicFactory.
                                                factory().
                                                createModelForInputType
                                                (String.valueOf(messageItem.getMessageId()), 1);
                            }
                            // The first atomic action is wrapped in the description type the
                            // action column renders: JSAction as JSCFunctionDesc,
                            // CustomAtomicAction as CustomFuncDesc.
                            if (atomicAction[0] instanceof JSAction) {
                                operation = new JSCFunctionDesc((JSAction) atomicAction[0]);
                            } else if (atomicAction[0] instanceof CustomAtomicAction) {
                                operation = new CustomFuncDesc((CustomAtomicAction) atomicAction[0]);
                            }

                            Vector row = new Vector(3);
                            row.add(messageID);
                            row.add(messageName);
                            row.add(operation);
                            tableModel.addRow(row);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up the three column editors: a combo editor for IDs, a one-click text editor for names,
     * and an editable combo for actions whose editor calls resolveActionFunction when fired.
     */
    private void configureColumns() {

        JSortComboBox messageIdCombo = new FieldSelectComboBox();

        messageIdCombo.setBorder(null);
        populateIdComboBox(messageIdCombo);

        ReceiveMessageIDInputCellEditor idEditor = new ReceiveMessageIDInputCellEditor
                (messageIdCombo);
        SelectCellRenderer idRender = new SelectCellRenderer();

        messageTable.getColumn(TABLE_TITLE[0]).setCellRenderer(idRender);
        messageTable.getColumn(TABLE_TITLE[0]).setCellEditor(idEditor);

        DefaultCellEditor messageNameEditor = new DefaultCellEditor(new JTextField());
        messageNameEditor.setClickCountToStart(1);
        messageTable.getColumn(TABLE_TITLE[1]).setCellEditor(messageNameEditor);

        RenderCustomComboBox actionCombo = new RenderCustomComboBox();

        actionCombo.setBorder(null);
        actionCombo.setEditable(true);

        ReceiveMessageActionCellEditor actionEditor = new ReceiveMessageActionCellEditor
                (parentContainer, actionCombo, dataOwnerProvider, viewMediator);
        ReceiveMessageActionCellRender actionRender = new ReceiveMessageActionCellRender();
        messageTable.getColumn(TABLE_TITLE[2]).setCellEditor(actionEditor);
        messageTable.getColumn(TABLE_TITLE[2]).setCellRenderer(actionRender);


        // Both the field button's click and its text field route to the same action editor, so
        // either path resolves the action the same way.
        fieldButton.getButton().addActionListener(actionEditor);
        ((CustomTextField) fieldButton.getField()).setCellEditor(actionEditor);
    }

    /**
     * Adds the filter and sort entries, a title entry and the input entry, then one input entry
     * per existing report message whose ID is above 1000 and whose action expands to a first
     * atomic action; e.g. ID 1001 appears as "1001", while IDs 1 and 2 are skipped here.
     */
    private void populateIdComboBox(JSortComboBox actionSort) {

        actionSort.addItem(UsedResourcesLogicFactory.factory().createModelForDefinedMessage
                (FILTER_MESSAGE, 0));
        actionSort.addItem(UsedResourcesLogicFactory.factory().createModelForDefinedMessage
                (SORT_MESSAGE, 1));
        actionSort.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType
                ("<User Defined>"));
        actionSort.addItem(UsedResourcesLogicFactory.factory().createModelForInputType
                (USER_DEFINE_MESSAGE, 1));


        if (dataOwnerProvider != null) {
            if (dataOwnerProvider.getBasedOnModel() instanceof JetRptDataContainer) {
                JetRptDataContainer currentReport = (JetRptDataContainer) dataOwnerProvider
                        .getBasedOnModel();
                List msgItemList = currentReport.getAllMessageToItemList();
                if (currentReport.getAllMessageToItemList() != null) {
                    for (int i = 0; i < msgItemList.size(); i++) {
                        JetRptMsgToActionItem messageItem = (JetRptMsgToActionItem) msgItemList.get
                                (i);
                        RptAction rptAction = messageItem.getRefAction();
                        if (rptAction != null) {
                            RptAtomicAction[] atomicAction = rptAction.expandAndGetAllAtomicAction();
                            if (atomicAction != null && atomicAction[0] != null && messageItem
                                    .getMessageId() > 1000) {
                                actionSort.addItem
                                        (UsedResourcesLogicFactory.
                                                factory().
                                                createModelForInputType
                                                (String.valueOf(messageItem.getMessageId()),
                                                        1));
                            }
                        }
                    }
                }
            }
        }


        // Called once after every item is added.
        actionSort.initControls();
    }

    /**
     * The model starts with zero rows; loadMessages and addNewRow fill it.
     */
    private void createTableModel() {
        Vector columns = new Vector();
        columns.add(TABLE_TITLE[0]);
        columns.add(TABLE_TITLE[1]);
        columns.add(TABLE_TITLE[2]);
        tableModel = new DefaultTableModel(columns, 0);
    }

    public void show() {
        simpleContainer.showDialog();
    }

    /**
     * Add, delete, OK and cancel share this handler and are told apart by event source.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        Object source = actionEvent.getSource();
        // After adding, the new last row is selected: with three rows after the add, index 2 is
        // selected.
        if (source.equals(addButton)) {
            addNewRow();
            ((DefaultListSelectionModel) messageTable.getSelectionModel()).setSelectionInterval
                    (messageTable.getRowCount() - 1, messageTable.getRowCount() - 1);
        } else if (source.equals(deleteButton)) {
            removeSelectedRow();
        } else if (source.equals(okButton)) {
            // The dialog stays open when saving fails, after the save method has shown its
            // message.
            if (saveReceiveActions()) {
                isOk = true;
                dialog.dispose();
            }
        } else if (source.equals(cancelButton)) {
            // Cancel closes the dialog without changing isOk.
            dialog.dispose();
        }
    }

    /**
     * Returns the action description the action cell should take: an ID model that is not
     * MESSAGETYPE leaves key empty, which sends the row to the general WebActionListDialog path.
     */
    private IWebActionFuncDesc resolveActionFunction() {
        IBasicRenderModel model = (IBasicRenderModel) messageTable.getValueAt(messageTable
                .getSelectedRow(), 0);
        String key = "";
        if (model.getType() == IActionType.MESSAGETYPE) {
            // A MESSAGETYPE ID model holds an Object[] whose first element is the message ID. A
            // value of 1 selects the filter key and any other value selects the sort key.
            if (((Integer) (((Object[]) model.getModel())[0])).intValue() == 1) {
                key = FILTER_MESSAGE;
            } else {
                key = SORT_MESSAGE;
            }
        }
        Object obj = messageTable.getValueAt(messageTable.getSelectedRow(), 2);
        IWebActionFuncDesc funcDecl = null;
        IWebActionDescriptor descriptor = null;
        if (obj instanceof IWebActionFuncDesc) {
            funcDecl = (IWebActionFuncDesc) obj;
        }

        // With a description present, the filter and sort rows use a plug-in descriptor, while any
        // other row opens the list dialog and gets back its choice, or the unchanged description
        // on cancel.
        if (funcDecl != null) {
            if (key.endsWith(FILTER_MESSAGE)) {
                descriptor = findDescriptorForSelection();
            } else if (key.endsWith(SORT_MESSAGE)) {
                descriptor = findDescriptorForSelection();
            } else {
                WebActionListDialog webDialog = new WebActionListDialog
                        (parentContainer, funcDecl, viewMediator, dataOwnerProvider, 0);
                webDialog.show();
                if (webDialog.isOK()) {
                    return webDialog.getFuncDesc();
                } else {
                    return funcDecl;
                }
            }

            // The delegate receives the dialog, descriptor, description and mediator as a
            // selection, is put into receive status 1 when it supports that, gets the data
            // provider when it is a WebActionField, and is run before the descriptor's description
            // is returned.
            if (descriptor != null) {
                Object[] objs = {dialog, descriptor, funcDecl, viewMediator};
                StructuredSelection selection = new StructuredSelection(objs);
                descriptor.getIObjectActionDelegate().selectionChanged(null, selection);
                if (descriptor.getIObjectActionDelegate() instanceof IReceiveStatus) {
                    ((IReceiveStatus) descriptor.getIObjectActionDelegate())
                            .setIsReceiveMessageStutas(1);
                }
                if (descriptor.getIObjectActionDelegate() instanceof WebActionField) {
                    ((WebActionField) descriptor.getIObjectActionDelegate()).setDataProvider
                            (dataOwnerProvider);
                }
                descriptor.getIObjectActionDelegate().run(null);
                return descriptor.getActionFuncDesc();
            }
        } else {
            // A row with no description opens the list dialog on a blank JSCFunctionDesc, and
            // cancelling yields a new blank one.
            WebActionListDialog webDialog =
                    new WebActionListDialog(parentContainer, new JSCFunctionDesc(), viewMediator,
                            dataOwnerProvider, 0);
            webDialog.show();
            if (webDialog.isOK()) {
                return webDialog.getFuncDesc();
            } else {
                return new JSCFunctionDesc();
            }
        }

        // Reached only for a filter or sort row whose function name has no registered descriptor.
        return null;
    }

    /**
     * ID validation runs before the completeness check; either failure shows its message and
     * returns false without building actions.
     */
    private boolean saveReceiveActions() {
        if (!validateMessageIds()) {
            ShowMessageDialog.showMessageDialog(parentContainer, JDesgResource.getMessage
                    ("USER_DEFINE_MESSAGE_ID_ERROR"));
            return false;
        }
        if (!validateRows()) {
            ShowMessageDialog.showMessageDialog(parentContainer, JDesgResource.getMessage
                    ("SEND_OR_RECEIVE_MESSAGE_NOT_FINISH"));
            return false;
        }

        EventActionLogic actionLogic = ObjectLogicFactory.getEventActionLogic();
        receiveActions.clear();
        int messageId = -1;
        String messageName = null;
        for (int i = 0; i < messageTable.getRowCount(); i++) {
            IBasicRenderModel basicModel = (IBasicRenderModel) messageTable.getValueAt(i, 0);
            String temp = (String) messageTable.getValueAt(i, 1);
            IWebActionFuncDesc function = (IWebActionFuncDesc) messageTable.getValueAt(i, 2);
            // Predefined rows take ID and name from the model's Object[] pair and ignore the name
            // column; other rows parse the model text, so "1005" with name "Refresh" gives ID 1005
            // and name "Refresh".
            if (basicModel.getType() == IActionType.MESSAGETYPE) {
                Object[] objs = (Object[]) basicModel.getModel();
                messageId = ((Integer) objs[0]).intValue();
                messageName = (String) objs[1];
            } else {
                try {
                    messageId = Integer.parseInt(basicModel.getModel().toString());
                    messageName = temp;
                } catch (NumberFormatException ex) {
                    ShowMessageDialog.showMessageDialog(parentContainer, ex.getMessage());
                    return false;
                }
            }
            RptAction action = null;
            // A JSCFunctionDesc without an atomic action stops the whole save, while a
            // CustomFuncDesc is used as it is; any other cell type builds no action and its row is
            // skipped.
            if (function instanceof JSCFunctionDesc) {
                if (((JSCFunctionDesc) function).getRptAtomicAction() == null) {
                    ShowMessageDialog.showMessageDialog(parentContainer, JDesgResource
                            .getMessage("SEND_OR_RECEIVE_MESSAGE_NOT_FINISH"));
                    return false;
                }
                RptAtomicAction rptAtomicAction = ((JSCFunctionDesc) function)
                        .getRptAtomicAction();
                action = actionLogic.createAction(new RptAtomicAction[]{rptAtomicAction});
            } else if (function instanceof CustomFuncDesc) {
                RptAtomicAction rptAtomicAction = ((CustomFuncDesc) function)
                        .getRptAtomicAction();
                action = actionLogic.createAction(new RptAtomicAction[]{rptAtomicAction});
            }
            if (action != null) {
                EventToActionInfo info = new EventToActionInfo(messageId, messageName, action);
                // Results are appended to receiveActions, which is cleared at the start of each
                // save attempt, so rows from an earlier attempt are not added again.
                receiveActions.add(info);
            }
        }
        return true;
    }

    /**
     * Returns the field itself, so a later save changes the contents the caller holds.
     */
    public Vector getReceiveActions() {
        return receiveActions;
    }

    /**
     * Returns false at the first failing row: IDs 1001 and 1500 pass, while 1000, an empty text or
     * "abc" fail.
     */
    private boolean validateMessageIds() {
        for (int i = 0; i < messageTable.getRowCount(); i++) {
            if (((IBasicRenderModel) messageTable.getValueAt(i, 0)).getType() == IActionType.MESSAGETYPE) {
                continue;
            }
            Integer id;
            try {
                id = Integer.valueOf(Integer.parseInt(((IBasicRenderModel) messageTable
                        .getValueAt(i, 0)).getModel().toString()));
                if (id.intValue() < 1001) {
                    return false;
                }
            } catch (NumberFormatException ex) {
                return false;
            }
            // Every row whose ID column is not a predefined type (MESSAGETYPE) is checked. Any
            // such row must parse to an integer of at least 1001.
        }
        return true;
    }

    /**
     * A row fails when its ID cell is null or its model is the empty string, which is how
     * addNewRow leaves a new row.
     */
    private boolean validateRows() {
        for (int i = 0; i < messageTable.getRowCount(); i++) {
            if (messageTable.getValueAt(i, 0) == null ||
                    ((IBasicRenderModel) messageTable.getValueAt(i, 0)).getModel().equals("")) {
                return false;
            }
            // Predefined rows need only an ID; other rows also need a non-empty name and a
            // non-null action cell.
            if (((IBasicRenderModel) messageTable.getValueAt(i, 0)).getType() == IActionType.MESSAGETYPE) {
                continue;
            }
            if (messageTable.getValueAt(i, 1) == null ||
                    messageTable.getValueAt(i, 1).equals("") ||
                    messageTable.getValueAt(i, 2) == null ||
                    messageTable.getValueAt(i, 2).equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stopping an active edit first commits the pending value into its own row before the new row
     * is appended.
     */
    private void addNewRow() {
        if (messageTable.isEditing() && messageTable.getRowCount() > 0) {
            messageTable.getCellEditor().stopCellEditing();
        }
        Vector row = new Vector();
        // The new row starts with an empty input ID, an empty name and a blank JSCFunctionDesc,
        // which validateRows rejects until the ID is filled in.
        row.add(UsedResourcesLogicFactory.factory().createModelForInputType("", 1));
        row.add("");
        row.add(new JSCFunctionDesc());
        tableModel.addRow(row);
    }

    /**
     * Removes the selected row and picks a neighbour to select; with no selection nothing is
     * removed and nothing is selected.
     */
    private void removeSelectedRow() {
        if (messageTable.isEditing()) {
            messageTable.getCellEditor().stopCellEditing();
        }

        int tempRow = messageTable.getSelectedRow();

        if (messageTable.getSelectedRow() != -1) {
            tableModel.removeRow(messageTable.getSelectedRow());
        }

        // Traced with five rows: removing row 4 leaves four rows and selects row 3; removing row 3
        // keeps tempRow 3 and selects the former row 4; removing row 1 selects row 0.
        if (tempRow != messageTable.getRowCount() - 1) {
            tempRow--;
        }

        // Removing row 0 drops tempRow to -1, so the first remaining row is selected; removing the
        // only row leaves nothing to select.
        if (tempRow == -1 && messageTable.getRowCount() > 0) {
            tempRow = 0;
        }

        if (tempRow > -1) {
            ((DefaultListSelectionModel) messageTable.getSelectionModel()).setSelectionInterval
                    (tempRow, tempRow);
        }
    }

    /**
     * True only for a String exactly equal to one of the two predefined labels; any other type
     * gives false.
     */
    public static boolean isKeyWords(Object obj) {
        if (obj instanceof String) {
            String key = (String) obj;
            if (key.equals(FILTER_MESSAGE) || key.equals(SORT_MESSAGE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns typed text in the ID combo into a value the ID column can hold.
     */
    class ReceiveMessageIDInputCellEditor extends InputComboBoxEditor {

        private static final long serialVersionUID = -5856681301687685038L;

        public ReceiveMessageIDInputCellEditor(JComboBox jComboBox) {
            super(jComboBox);
        }

        /**
         * For an input-type model, text below 1001 or not numeric, e.g. "42" or "abc", is wrapped
         * in a new ActionInputItemComboBoxItem with the model's icon and input type, while text
         * such as "1500" defers to the superclass value.
         */
        @Override
        public Object getCellEditorValue() {
            if (delegate.getCellEditorValue() instanceof String &&
                    model instanceof IInputType) {
                String str = delegate.getCellEditorValue().toString();

                ActionInputItemComboBoxItem item = new ActionInputItemComboBoxItem(str, model
                        .getIcon(), str, str, IActionType.INPUT,
                        ((IInputType) model).getInputType());
                try {
                    Integer inputValue = Integer.valueOf(Integer.parseInt(str));
                    if (inputValue.intValue() < 1001) {
                        return item;
                    } else {
                        return super.getCellEditorValue();
                    }
                } catch (NumberFormatException ex) {
                    return item;
                }
            }
            return delegate.getCellEditorValue();
        }
    }

    /**
     * Action column editor whose action event replaces the cell value with the result of
     * resolveActionFunction.
     */
    class ReceiveMessageActionCellEditor extends RenderActionCellEditor {

        private static final long serialVersionUID = -145597260000637357L;

        public ReceiveMessageActionCellEditor(Container parentContainer, RenderCustomComboBox
                actionCombo, IDataOwnerProvider dataOwnerProvider, ViewMediator viewMediator) {
            super(parentContainer, actionCombo, dataOwnerProvider, viewMediator);
        }

        /**
         * The resolved value is pushed into the delegate before editing stops, so the table stores
         * it; for a filter or sort row without a registered descriptor that value is null.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            setCurrentValue(resolveActionFunction());
            delegate.setValue(getCurrentValue());
            stopCellEditing();
        }
    }

    /**
     * Shows a function description by its function name; other values keep the text set by the
     * default renderer.
     */
    class ReceiveMessageActionCellRender extends DefaultTableCellRenderer {

        private static final long serialVersionUID = -7427187033361343892L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean
                isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (value instanceof IWebActionFuncDesc) {
                setText(((IWebActionFuncDesc) value).getFunctionName());
            }
            return this;
        }
    }
}
