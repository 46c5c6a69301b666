/*
 * Shows a dialog for picking a web service and one of its operations, or for editing an operation
 * that already has a connection, and lets the user set a timeout and values for the input message
 * elements. The constructor builds the widgets and fills the service and operation combo boxes.
 * Only operations with no connection yet and an "out" message reference are listed, in the order
 * DesignerWrapAPI.getSortVector gives. Picking an operation creates an operation connection, and
 * its first element is shown as a tree table. On OK the timeout is set, the connection is added,
 * the catalog is notified and the table values are written back into the elements.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.webservice;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.treetable.DefaultTreeTableModel;
import guitools.swing.component.treetable.JReportTreeTable;
import guitools.swing.component.treetable.TreeTableModel;
import guitools.swing.component.treetable.TreeTableModelAdapter;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.JRException;
import jet.controls.JetObject;
import jet.universe.JetUDatabase;
import jet.universe.JetUPath;
import jet.universe.JetUPrejoin;
import jet.universe.JetUWSOperationConnection;
import jet.universe.JetUWebServiceConnection;
import jet.universe.UniverseEditor;
import jet.universe.webservice.JetUInterfaceMessageReference;
import jet.universe.webservice.JetUInterfaceOperation;
import jet.universe.webservice.JetUService;
import jet.universe.webservice.JetUWSElement;

/**
 * A CommonContainer whose simpleContainer supplies the dialog and its named widgets; this instance
 * listens to both buttons and both combo boxes.
 */
public class WebServiceAddTableDialog extends CommonContainer implements ActionListener, ItemListener {

    /**
     * Tree table whose columns hold, per row, the node text, the displayed value, the element, the
     * value kind and a copy of the value; only the first two columns stay visible.
     */
    private JReportTreeTable messageTable;
    /**
     * Raw tree built from the connection's first element by buildNodeTree; the displayed tree is a
     * copy made by addTreeNodes.
     */
    private ETreeNode rootNode = null;
    private JDialog dialog = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JComboBox serviceComboBox = null;
    private JComboBox operationComboBox = null;
    /**
     * Starts at 180 and is replaced by the connection's timeout once an operation with elements is
     * shown.
     */
    private JTextField timeoutField = null;
    private JetUWebServiceConnection webServiceConnection = null;
    /**
     * Set only by OK in add mode and read through isOk, so edit mode always reports false.
     */
    private boolean appended = false;
    private JetUService service = null;
    private JetUInterfaceOperation operation = null;
    /**
     * In edit mode this is the existing connection; in add mode it is recreated from the combo box
     * selection each time the selection changes.
     */
    private JetUWSOperationConnection operationConnection = null;
    /**
     * True only when both a service and an operation were passed to the constructor.
     */
    private boolean editing = false;

    public WebServiceAddTableDialog(Container container, JetUWebServiceConnection webServiceConnection){
        this(container, webServiceConnection, null, null);
    }

    /**
     * Widgets must be built before configureEditMode reads the combo boxes, and both steps happen
     * before the dialog is shown.
     */
    public WebServiceAddTableDialog(Container container, JetUWebServiceConnection webServiceConnection, JetUService service, JetUInterfaceOperation operation) {
        super(container);
        this.webServiceConnection = webServiceConnection;
        this.service = service;
        this.operation = operation;
        editing = service != null && operation != null;

        initDialog();
        configureEditMode();
        simpleContainer.showDialog();
    }

    /**
     * Returns true as soon as any message reference is labelled "out", ignoring case; an operation
     * with no references returns false.
     */
    private boolean hasOutputMessage(JetUInterfaceOperation operation) {
        boolean hasOutput = false;
        Vector refs = operation.getAllInterfaceMessageRefs();
        for(int i = 0; i < refs.size(); i++) {
            if (((JetUInterfaceMessageReference) refs.elementAt(i)).getMessageLabel().equalsIgnoreCase("out")) {
                hasOutput = true;
                break;
            }
        }

        return hasOutput;
    }
    
    /**
     * Returns a two-element Vector: element 0 is the names ordered by
     * DesignerWrapAPI.getSortVector, element 1 is a Hashtable from name to service. If two
     * services share a name, the later one replaces the earlier one in the map.
     */
    private Vector sortServices(Vector services) {
        int size = services.size();
        Vector v = new Vector();
        Hashtable pairs = new Hashtable();
        for (int i = 0; i < size; i++) {
            JetUService service = (JetUService)services.elementAt(i);
            v.addElement(service.getResourceName());
            pairs.put(service.getResourceName(), service);
        }

        Vector sv = DesignerWrapAPI.getSortVector(v);
        Vector result = new Vector();
        result.addElement(sv);
        result.addElement(pairs);

        return result;
    }

    /**
     * Same pairing as sortServices, but keyed by the local part of each operation's QName, so
     * operations with equal local parts collapse to the last one in the map.
     */
    private Vector sortOperations(Vector operations) {
        int size = operations.size();
        Vector v = new Vector();
        Hashtable pairs = new Hashtable();
        for (int i = 0; i < size; i++) {
            JetUInterfaceOperation operation = (JetUInterfaceOperation)operations.elementAt(i);
            v.addElement(operation.getQName().getLocalPart());
            pairs.put(operation.getQName().getLocalPart(), operation);
        }

        Vector sv = DesignerWrapAPI.getSortVector(v);
        Vector result = new Vector();
        result.addElement(sv);
        result.addElement(pairs);

        return result;
    }

    /**
     * Order matters here. The combo boxes are filled before the item listeners are added at the
     * end, so filling them does not trigger itemStateChanged. The early return when nothing is
     * listed leaves both listeners off.
     */
    private void initDialog() {
        dialog = simpleContainer.getDialog();

        String title;
        if (editing) {
            title = JDesgResource.getMessage("WEBSERVICE_EDITTABLEDIALOG");
        } else {
            title = JDesgResource.getMessage("WEBSERVICE_ADDTABLEDIALOG");
        }  
        dialog.setTitle(title);

        // Widgets are fetched by the names the container layout defines; casts fail if a name maps
        // to another widget type.
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        timeoutField = (JTextField) simpleContainer.getElement("timeoutTField");
        timeoutField.setText("180");

        serviceComboBox = (JComboBox)simpleContainer.getElement("serviceNameCbBox");
        operationComboBox = (JComboBox) simpleContainer.getElement("operationNameCbBox");

        // A service is kept only if at least one of its operations passes the filter, and the
        // operation combo box is filled from the first service that is kept.
        Vector servicesResult = sortServices(webServiceConnection.getDescription().getServices());
        Vector s = (Vector)servicesResult.elementAt(0);
        Hashtable sh = (Hashtable)servicesResult.elementAt(1);
        int servicesSize = s.size();
        Vector<JetUInterfaceOperation> validOperationModels = new Vector<JetUInterfaceOperation>();
        for (int i = 0; i < servicesSize; i++) {
            // The vector is reused for each service, so it only counts the current service's
            // usable operations.
            validOperationModels.removeAllElements();
            JetUService service = (JetUService)sh.get((String)s.elementAt(i));
            Vector operationsResult = sortOperations(service.getRelatedOperations());
            Vector o = (Vector)operationsResult.elementAt(0);
            Hashtable oh = (Hashtable)operationsResult.elementAt(1);
            for (int j = 0; j < o.size(); j++) {
                JetUInterfaceOperation operation = (JetUInterfaceOperation)oh.get((String)o.elementAt(j));
                // Skips operations that already have a connection on this web service connection,
                // and operations without an "out" message.
                if (webServiceConnection.getWSOpConn(service.getQName(), operation.getQName()) == null && hasOutputMessage(operation)) {
                    validOperationModels.addElement(operation);

                    // Example: if the service at index 0 has no usable operation, it is removed, i
                    // drops to -1 and comes back to 0. The next service then sits at index 0 and
                    // its operations fill the operation combo box.
                    if (i == 0) {
                        operationComboBox.addItem(new WebServiceInfo(operation));
                    }
                }
            }
            if (validOperationModels.size() > 0) {
                serviceComboBox.addItem(new WebServiceInfo(service));
            } else {
                // Removing shifts later names left, so i and servicesSize are both lowered to
                // visit the shifted name and keep the loop bound right.
                s.remove(i);
                i--;
                servicesSize--;
            }
        }

        messageTable = (JReportTreeTable)simpleContainer.getElement("spane.messageTable");
        String[] columnNames = new String[]{"Input Message", "Value"};
        ((TreeTableModelAdapter) messageTable.getModel()).setColumnNames(columnNames);
        Class[] columnTypes = new Class[]{TreeTableModel.class, Object.class};
        ((TreeTableModelAdapter) messageTable.getModel()).setColumnTypes(columnTypes);

        // Removed from highest index down, because removing column 2 first would shift columns 3
        // and 4 to lower positions. The model still stores the element, kind and value copy in
        // those columns.
        messageTable.getColumnModel().removeColumn(messageTable.getColumnModel().getColumn(4));
        messageTable.getColumnModel().removeColumn(messageTable.getColumnModel().getColumn(3));
        messageTable.getColumnModel().removeColumn(messageTable.getColumnModel().getColumn(2));

        messageTable.getColumnModel().getColumn(0).setHeaderValue("Input Message");
        messageTable.getColumnModel().getColumn(1).setHeaderValue("Value");

        ETreeNodeRenderer etreeNodeRenderer = new ETreeNodeRenderer();
        messageTable.getTree().setCellRenderer(etreeNodeRenderer);

        // Only the Value column is editable through WebServiceElementValueEditor, which gets the
        // dialog as parent and the connection's database.
        TableColumn column = messageTable.getColumn("Value");
        WebServiceElementValueEditor editor = new WebServiceElementValueEditor();
        column.setCellEditor(editor);
        editor.setContainer(dialog);
        editor.setDatabase(webServiceConnection.getDatabase());

        if (editing) {
            // The operation being edited is excluded from the combo boxes, so its connection is
            // looked up directly instead of created.
            operationConnection = webServiceConnection.getWSOpConn(service.getQName(), operation.getQName());
        } else {
            // When both boxes are empty, the table is hidden and OK disabled, so nothing can be
            // added.
            if (serviceComboBox.getItemCount() != 0 || operationComboBox.getItemCount() != 0) {
                Object serviceModel = ((WebServiceInfo) serviceComboBox.getSelectedItem()).getModel();
                Object operationModel = ((WebServiceInfo) operationComboBox.getSelectedItem()).getModel();
                try {
                    // If creation throws, the error is only traced and operationConnection stays
                    // null, so hasWSElements below hides the table.
                    operationConnection = webServiceConnection.createOperationConnection(((JetUService) serviceModel).getQName(),
                            ((JetUInterfaceOperation) operationModel).getQName());
                } catch (JRException e) {
                    if (JWLog.isTrace(2)) {
                        JWLog.trace(2, e);
                    }
                }
            } else {
                messageTable.setVisible(false);
                okButton.setEnabled(false);
                return;
            }
        }

        // The stored timeout replaces the default 180 only when the connection has elements to
        // show.
        if (hasWSElements()) {
            timeoutField.setText(String.valueOf(operationConnection.getTimeout()));
            showOperationTree();
        } else {
            messageTable.setVisible(false);
        }

        operationComboBox.addItemListener(this);
        serviceComboBox.addItemListener(this);
    }

    /**
     * Recursively copies each child of node into the table model under treeNode, depth first,
     * building a five-slot user object per row. Children that do not hold a JetUWSElement keep
     * empty value, kind and copy slots.
     */
    private void addTreeNodes(ETreeNode node, ETreeNode treeNode) {
        int childCount = node.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ETreeNode childNode = (ETreeNode) node.getChildAt(i);
            WebServiceUserObject userObject = new WebServiceUserObject();
            userObject.setValue(0, childNode.getNodeText(), false);
            userObject.setValue(1, "", false);
            userObject.setValue(2, childNode.getModel(), false);
            userObject.setValue(3, "", false);
            userObject.setValue(4, "", false);
            ETreeNode node1 = new ETreeNode(userObject, childNode.getNodeText());
            if (childNode.getUserObject() instanceof JetUWSElement) {
                JetUWSElement wse = (JetUWSElement) childNode.getUserObject();
                int elementType = wse.getElementType();
                // Element type 11 gets the icon named xmlattribute13 and 10 gets xmlelmtsimple13;
                // any other type keeps the node's default icon.
                if (elementType == 11) {
                    node1.setIcon(JDesgResource.getIcon("xmlattribute13"), null, null, null, null);
                } else if (elementType == 10) {
                    node1.setIcon(JDesgResource.getIcon("xmlelmtsimple13"), null, null, null, null);
                }
                // An element with children has no editable text, so its value column shows "Null"
                // when the element is flagged null and stays empty otherwise.
                if (getValueKind(wse) == 2) {
                    userObject.setValue(1, wse.getIsNull() ? "Null" : "", false);
                } else {
                    userObject.setValue(1, wse.getValue(), false);
                }
                // The kind is stored as an Integer, and applyElementValues later compares it via
                // toString with "0", "1" and "2".
                userObject.setValue(3, Integer.valueOf(getValueKind(wse)), false);
                // Kind 1 values are also kept in slot 4, next to the displayed value in slot 1.
                if (getValueKind(wse) == 1) {
                    userObject.setValue(4, wse.getValue(), false);
                }
            }
            ((DefaultTreeTableModel) messageTable.getTree().getModel()).addNode(node1, treeNode);
            if (!childNode.isLeaf())
                addTreeNodes(childNode, node1);
        }
    }

    // 0: constant value, 1: formula or resource, 2: complex element
    private int getValueKind(JetUWSElement wse) {
        // A value type outside 0, 1 and 2 falls through and returns 0, the same as a constant.
        int ret = 0;
        if (wse.getElementChildren().length > 0) {
            ret = 2;   
        } else {
            if (wse.getValueType().get() == 0) {
                ret = 0;
            } else if (wse.getValueType().get() == 2 || wse.getValueType().get() == 1) {
                ret = 1;
            }
        }

        return ret;
    }

    /**
     * Adds a node for each child element under leaf, recursing into children that have their own
     * children, and returns the same leaf it was given. Nodes hold the JetUWSElement itself as
     * user object, which addTreeNodes checks for.
     */
    private ETreeNode buildNodeTree(ETreeNode leaf, JetUWSElement wse) {
        ETreeNode newNode;
        JetUWSElement[] wses = wse.getElementChildren();
        for (int i = 0; i < wses.length; i++) {
            JetUWSElement child = wses[i];
            newNode = new ETreeNode(child, child.getLocalpart());
            if (child.getElementChildren().length > 0) {
                newNode = buildNodeTree(newNode, child);
            }
            leaf.add(newNode);
        }

        return leaf;
    }

    /**
     * Both boxes are made editable but disabled, so the editor text can show the names of the
     * service and operation that are not in their item lists.
     */
    private void configureEditMode() {
        if (editing) {
            serviceComboBox.setEnabled(false);
            serviceComboBox.setEditable(true);
            serviceComboBox.getEditor().setItem(service.getResourceName());
            operationComboBox.setEnabled(false);
            operationComboBox.setEditable(true);
            operationComboBox.getEditor().setItem(operation.getQName().getLocalPart());
        }
    }

    /**
     * Does nothing when the table is hidden, so no element values or element array are written in
     * that case.
     */
    private void applyElementValues() {
        if (!messageTable.isVisible()) {
            return;
        }
        // Stops an open cell edit first so the last typed value is in the user object before it is
        // read.
        if (messageTable.isEditing()) {
            messageTable.getCellEditor().stopCellEditing();
        }

        ETreeNode rootNode = null;
        // Preorder visits the root first, so rootNode is set before the loop ends; the root's row
        // carries no value to apply.
        Enumeration nodes = ((DefaultMutableTreeNode) messageTable.getTree().getModel().getRoot()).preorderEnumeration();
        while (nodes.hasMoreElements()) {
            ETreeNode node = (ETreeNode) nodes.nextElement();
            if (node.isRoot()) {
                rootNode = node;
                continue;
            }
            WebServiceUserObject userObject = (WebServiceUserObject) node.getUserObject();
            JetUWSElement wse = (JetUWSElement) userObject.getValue(2);
            // For kinds with children, any non-empty text in the value column, such as "Null",
            // marks the element null; empty text clears the flag.
            if (userObject.getValue(3).toString().equals(String.valueOf(2))) {
                wse.setIsNull(userObject.getValue(1).toString().length() != 0);
            } else {
                if (userObject.getValue(3).toString().equals(String.valueOf(0))) {
                    wse.setValue(userObject.getValue(1).toString(), 0);
                } else if (userObject.getValue(3).toString().equals(String.valueOf(1))) {
                    // A name is matched first against universe resources and then against database
                    // formulas, giving value types 1 and 2. Any other text is stored as a constant
                    // with type 0.
                    String var = userObject.getValue(1).toString();
                    if (webServiceConnection.getUniverse().getAnyResourceByName(var) != null) {
                        wse.setValue(var, 1);
                    } else if (webServiceConnection.getDatabase().getFormulaByResourceName(var) != null) {
                        wse.setValue(var, 2);
                    } else {
                        wse.setValue(var, 0);
                    }
                }
            }
        }
        // Only the root's element is written back, as a one-element array, matching the single
        // element shown in showOperationTree.
        ArrayList wses = new ArrayList();
        wses.add((JetUWSElement) ((WebServiceUserObject) rootNode.getUserObject()).getValue(2));

        operationConnection.setWSElements((JetUWSElement[]) wses.toArray(new JetUWSElement[wses.size()]));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            try {
                // A timeout that is not an integer shows an error and returns without closing, so
                // the user can correct it.
                int timeout = Integer.parseInt(timeoutField.getText().trim());
                operationConnection.setTimeout(timeout);
            } catch (Exception ex) {
                if (JWLog.isTrace(2)) {
                    JWLog.trace(2, e);
                }
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("WEBSERVICE_TIMEOUT_ERROR"));
                return;
            }
            // In edit mode the existing connection is added again and the catalog is told about
            // the edit before the element values are applied.
            if (editing) {
                webServiceConnection.addOperationConnection(operationConnection);
                Object[] data = new Object[] {service, operation, webServiceConnection};
                CatalogOperation.getHandler().notifyToCatalog(data, "EditWebServiceTable");

                // write the edited values back to the elements
                applyElementValues();
            } else {
                if (operationConnection != null) {
                    webServiceConnection.addOperationConnection(operationConnection);
                    // Sets preJoin on the web service connection before the new connection's
                    // prejoins are merged into the universe.
                    webServiceConnection.preJoin.set(true);
                    Object msg = null;
                    JetUDatabase db = webServiceConnection.getDatabase();
                    // date holds the database's resource name and is the key for the path lookup
                    // and the merge below.
                    String date = db.getResourceName();
                    try {
                        UniverseEditor e1 = db.getUniverse().editor;
                        JetUPrejoin[] jps = operationConnection.getAllPrejoin();
                        if (jps.length > 0){
                            JetUPath path = new JetUPath();
                            String name = "TransformedDefaultPath";
                            String newName = name;
                            // Finds a free path name by numeric suffix. Example: if
                            // TransformedDefaultPath and TransformedDefaultPath1 both exist, the
                            // loop checks 1, then 2, and uses TransformedDefaultPath2.
                            int i = 1;
                            while (e1.getPath(date, newName) != null) {
                                newName = name + i;
                                i++;
                            }
                            path.pathName.set(newName);
                            for (int j = 0; j < jps.length; j++) {
                                // Each prejoin is cloned, so the new path holds its own copies
                                // rather than the connection's objects.
                                path.add((JetObject) jps[j].clone());
                            }
                            e1.addPath(date, path);
                        }                        
                        // The merge runs even when there are no prejoins and no path was added.
                        e1.mergePrejoin(date, jps);
                        
                    } catch (JRException ex) {
                        if (JWLog.isTrace(2)) {
                            JWLog.trace(2, e);
                        }
                    }
                }
                // Marked as added even when operationConnection is null; service and operation are
                // then read from the current combo box selection for the notification.
                appended = true;
                service = (JetUService) ((WebServiceInfo) serviceComboBox.getSelectedItem()).getModel();
                operation = (JetUInterfaceOperation) ((WebServiceInfo) operationComboBox.getSelectedItem()).getModel();

                Object[] data = new Object[] {service, operation, webServiceConnection};
                CatalogOperation.getHandler().notifyToCatalog(data, "AddWebServiceTable");

                // write the edited values back to the elements
                applyElementValues();
            }

            dialog.dispose();
        }
        else if (e.getSource() == cancelButton) {
            dialog.dispose();
        }
    }

    /**
     * Builds the raw tree from the connection's first element, then makes a separate root row with
     * the input-message icon. addTreeNodes copies the raw tree below that row, and the whole tree
     * is then expanded.
     */
    private void showOperationTree() {
        rootNode = new ETreeNode(operationConnection.getWSElements()[0], operationConnection.getWSElements()[0].getLocalpart());
        rootNode = buildNodeTree(rootNode, operationConnection.getWSElements()[0]);

        WebServiceUserObject userObject = new WebServiceUserObject();
        userObject.setValue(0, rootNode.getNodeText(), false);
        userObject.setValue(1, "", false);
        userObject.setValue(2, rootNode.getModel(), false);
        userObject.setValue(3, "", false);
        userObject.setValue(4, "", false);
        ETreeNode messageNode = new ETreeNode(userObject, rootNode.getNodeText());
        messageNode.setIcon(JDesgResource.getIcon("input-message"), null, null, null, null);
        ((DefaultTreeTableModel) messageTable.getTree().getModel()).setRoot(messageNode);
        addTreeNodes(rootNode, messageNode);
        ExpandTree.expandTree(messageTable.getTree(), (DefaultMutableTreeNode) messageTable.getTree().getModel().getRoot());
    }

    /**
     * No check on getStateChange, so a selection change that fires both a deselect and a select
     * event runs the branch twice.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == operationComboBox) {
            Object serviceModel = ((WebServiceInfo) serviceComboBox.getSelectedItem()).getModel();
            Object operationModel = ((WebServiceInfo) operationComboBox.getSelectedItem()).getModel();
            try {
                // Each selection creates a fresh connection for the selected pair; on an exception
                // the earlier connection remains.
                operationConnection =
                        webServiceConnection.createOperationConnection(((JetUService) serviceModel).getQName(), ((JetUInterfaceOperation) operationModel).getQName());
            } catch (JRException JRE) {
                if (JWLog.isTrace(2)) {
                    JWLog.trace(2, e);
                }
            }
            // OK is enabled again once a connection exists, even if it turns out to have no
            // elements.
            if (operationConnection == null) {
                messageTable.setVisible(false);
                return;
            } else {
                okButton.setEnabled(true);
            }
            if (!hasWSElements()) {
                messageTable.setVisible(false);
                return;
            } else {
                messageTable.setVisible(true);
                showOperationTree();
            }
        } else if (e.getSource() == serviceComboBox) {
            // The operation listener is removed while the list is rebuilt, so clearing and adding
            // items does not run the operation branch, and it is added back at the end.
            operationComboBox.removeItemListener(this);
            operationComboBox.removeAllItems();
            service = (JetUService) ((WebServiceInfo) serviceComboBox.getSelectedItem()).getModel();
            Vector operationsResult = sortOperations(service.getRelatedOperations());
            Vector o = (Vector)operationsResult.elementAt(0);
            Hashtable oh = (Hashtable)operationsResult.elementAt(1);
            for (int i = 0; i < o.size(); i++) {
                JetUInterfaceOperation operation = (JetUInterfaceOperation)oh.get((String)o.elementAt(i));
                // Same filter as in initDialog: no existing connection and an "out" message.
                if (webServiceConnection.getWSOpConn(service.getQName(), operation.getQName()) == null && hasOutputMessage(operation)) {
                    operationComboBox.addItem(new WebServiceInfo(operation));
                }
            }
            // A new connection is created only when the rebuilt list has an operation; otherwise
            // operationConnection is left as it was.
            if (operationComboBox.getItemCount() > 0) {
                operation = (JetUInterfaceOperation)((WebServiceInfo)operationComboBox.getSelectedItem()).getModel();
                try {
                    operationConnection =
                            webServiceConnection.createOperationConnection(service.getQName(), operation.getQName());
                } catch (JRException JRE) {
                    if (JWLog.isTrace(2)) {
                        JWLog.trace(2, JRE);
                    }
                }
            }
            if (hasWSElements()) {
                messageTable.setVisible(true);
                showOperationTree();
            } else {
                messageTable.setVisible(false);
            }
            operationComboBox.addItemListener(this);
        }
    }

    /**
     * True only for a non-null connection whose element array is non-null and non-empty, which
     * showOperationTree needs because it reads element 0.
     */
    private boolean hasWSElements() {
        if (operationConnection != null && operationConnection.getWSElements() != null
                && operationConnection.getWSElements().length > 0) {
            return true;
        }
        return false;
    }

    /**
     * Reports whether OK completed an add; edit mode and cancel leave it false.
     */
    public boolean isOk() {
        return appended;
    }

}
