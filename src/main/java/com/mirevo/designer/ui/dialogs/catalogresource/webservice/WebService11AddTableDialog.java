/*
 * Shows a dialog for picking a service, port type and operation from a web service connection's
 * definition, then either adds a new operation connection (table) or edits an existing one. The
 * constructor sets up the components and fills the three combo boxes. The combos list only
 * operations that have an output message and no operation connection yet. Then it shows the
 * dialog. A selection change rebuilds the lower combos and recreates opConnection, the shared
 * state that every later step reads; its input WS elements are mirrored into a tree table whose
 * Value column the user edits. On OK the timeout, edited element values and response-status flag
 * are written to opConnection, the connection is added to the web service connection, and the
 * catalog is notified with an add or edit event.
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
import javax.swing.JCheckBox;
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
import jet.universe.webservice.JetUWSElement;
import jet.universe.webservice.wsdl_1.JetUOperation;
import jet.universe.webservice.wsdl_1.JetUPortType;
import jet.universe.webservice.wsdl_1.JetUPortTypeMessageReference;
import jet.universe.webservice.wsdl_1.JetUService11;

/**
 * Serves as both the button listener and the combo item listener, dispatching on the event source;
 * its widgets are looked up from simpleContainer by string key.
 */
public class WebService11AddTableDialog extends CommonContainer implements ActionListener, ItemListener {
	
	private JDialog dialog = null;
	private JButton okButton =  null;
	private JButton cancelButton =  null;
	private JComboBox serviceCombo = null;
	private JComboBox portTypeCombo = null;
	private JComboBox operationCombo = null;
	private JTextField timeoutField = null;
	private JReportTreeTable messageTable;
	
	private JetUWebServiceConnection webServiceConnection = null;
	/**
	 * True only when the constructor received a non-null service, port type and operation; it
	 * switches the dialog to editing that existing operation connection and locks the combos.
	 */
	private boolean append = false;
	/**
	 * The operation connection being edited or built; setupComponents sets it and combo changes
	 * replace it, and hasWsElements, addRootNode, saveElementValues and the OK handler all read
	 * it. It stays null in add mode when creation fails.
	 */
	private JetUWSOperationConnection opConnection = null;
	/**
	 * Intermediate tree whose nodes carry the WS elements themselves; addChildNodes mirrors it
	 * into the table model.
	 */
	private ETreeNode rootNode = null;
	
	/**
	 * In edit mode these hold the constructor arguments; in add mode the combo handlers and the OK
	 * handler overwrite them from the current selections.
	 */
	private JetUService11 selectedService;
	private JetUPortType selectedPortType;
	private JetUOperation selectedOperation;
	
	private JCheckBox responseCheckBox = null;
	
	/**
	 * Opens the dialog in add mode, since the three selections are null.
	 */
	public WebService11AddTableDialog(Container parent, JetUWebServiceConnection webServiceConn) {
		this(parent, webServiceConn, null, null, null);
	}
	
	public WebService11AddTableDialog(Container parent, JetUWebServiceConnection webServiceConn, JetUService11 service, JetUPortType portType, JetUOperation operation) {
				super(parent);
		this.webServiceConnection = webServiceConn;
		this.selectedService = service;
		this.selectedPortType = portType;
		this.selectedOperation = operation;
		
		// Edit mode needs all three; if any one is null the dialog adds a new table instead.
		if (service != null && operation != null && portType != null) {
			append = true;
		}
		
		// Components must exist before prefillFields changes the combos, and both run before the
		// dialog is shown.
		setupComponents();		
		prefillFields();
		simpleContainer.showDialog();		
	}
	
	private void setupComponents() {
		dialog = simpleContainer.getDialog();
		
		String title;
		if (append)
			title = JDesgResource.getMessage("WEBSERVICE_EDITTABLEDIALOG");
		else 
			title = JDesgResource.getMessage("WEBSERVICE_ADDTABLEDIALOG");
		dialog.setTitle(title);
		
		okButton = (JButton)simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		
		timeoutField = (JTextField)simpleContainer.getElement("timeoutTField");
		// Default timeout, replaced below by the connection's own timeout when a connection
		// exists.
		timeoutField.setText("180");
		responseCheckBox = (JCheckBox)simpleContainer.getElement("responseCkBox");
		
		serviceCombo = (JComboBox)simpleContainer.getElement("serviceNameCbBox");
		portTypeCombo = (JComboBox)simpleContainer.getElement("portTypeCbBox");
		operationCombo = (JComboBox)simpleContainer.getElement("operationNameCbBox");
		// Filling the combos here, before the listeners are added at the end of this method, keeps
		// addItem's selection events from reaching itemStateChanged.
		populateServices();
		
		messageTable = (JReportTreeTable)simpleContainer.getElement("spane.messageTable");
		String[] colNames = {"Input Message", "Value"};
		((TreeTableModelAdapter)messageTable.getModel()).setColumnNames(colNames);
		Class[] colTypes = {TreeTableModel.class, Object.class};
		((TreeTableModelAdapter)messageTable.getModel()).setColumnTypes(colTypes);
		// Columns are removed from the highest index down so each removal leaves the lower indices
		// in place; only columns 0 and 1 stay visible, while the user objects still hold values at
		// indices 2 to 4.
		messageTable.getColumnModel().removeColumn(messageTable.getColumnModel().getColumn(4));
		messageTable.getColumnModel().removeColumn(messageTable.getColumnModel().getColumn(3));
		messageTable.getColumnModel().removeColumn(messageTable.getColumnModel().getColumn(2));
		messageTable.getColumnModel().getColumn(0).setHeaderValue("Input Message");
		messageTable.getColumnModel().getColumn(1).setHeaderValue("Value");
		ETreeNodeRenderer etnr = new ETreeNodeRenderer();
		messageTable.getTree().setCellRenderer(etnr);

		TableColumn col = messageTable.getColumn("Value");
		WebServiceElementValueEditor cellEditor = new WebServiceElementValueEditor();
		col.setCellEditor(cellEditor);
		cellEditor.setContainer(dialog);
		cellEditor.setDatabase(webServiceConnection.getDatabase());
		
		
		if (append) {	// edit an existing web service table (operation connection)
			// Edit mode fetches the stored connection for the three QNames, so the dialog's
			// changes go to that object.
			opConnection = webServiceConnection.getWSOpConn(
					selectedService.getQName(), selectedPortType.getQName(), selectedOperation.getQName());
			responseCheckBox.setSelected(opConnection.getUseResponseStatus());
		} else {	// prepare a new connection
			// no services or operations found
			if (serviceCombo.getItemCount() == 0 && portTypeCombo.getItemCount() == 0 && operationCombo.getItemCount() == 0) {
				messageTable.setVisible(false);
				okButton.setEnabled(false);
				return;
			}
			
			// populateServices left the first kept service, its first kept port type and that port
			// type's operations in the combos, so the default selections form a matching triple.
			Object selectedService_in = ((WebServiceInfo)serviceCombo.getSelectedItem()).getModel();
			Object selectedPortType_in = ((WebServiceInfo)portTypeCombo.getSelectedItem()).getModel();
			Object selectedOperation_in = ((WebServiceInfo)operationCombo.getSelectedItem()).getModel();
			
			try {
				opConnection = webServiceConnection.createOperationConnection(
					((JetUService11)selectedService_in).getQName(), 
					((JetUPortType)selectedPortType_in).getQName(), 
					((JetUOperation)selectedOperation_in).getQName());
			} catch (JRException e) {
				// A failure is only logged at trace level 2 and leaves opConnection null, which
				// the check below turns into a hidden table.
				if (JWLog.isTrace(2)) {
					JWLog.trace(2, e);
				}
			}
		}
		
		if (opConnection != null) {
			timeoutField.setText(String.valueOf(opConnection.getTimeout()));
			// check if the selected web service operation has no ws elements
			if (hasWsElements()) {
				addRootNode();
			} else {
				messageTable.setVisible(false);
			}
		} else {
			messageTable.setVisible(false);
		}
		// Listeners go on last so the filling and selecting done above fire no handler.
		serviceCombo.addItemListener(this);
		portTypeCombo.addItemListener(this);
		operationCombo.addItemListener(this);
	}
	
	/**
	 * Rebuilds the tree table from opConnection: it builds an element tree rooted at the input
	 * message name, copies it into the table model wrapped in WebServiceUserObjects and expands
	 * every row. Callers first check hasWsElements, since a null opConnection would fail here.
	 */
	private void addRootNode() {
		// set up the web service elements table
		rootNode = new ETreeNode(opConnection.getInputMessageName(), opConnection.getInputMessageName().getLocalPart());
		rootNode = addWsElementNodes(rootNode, opConnection);
		WebServiceUserObject userObj = new WebServiceUserObject();
		// User object slots: 0 display text, 1 editable value, 2 the model object, 3 the element
		// kind, 4 the stored value for kind 1; the root leaves 1, 3 and 4 empty.
		userObj.setValue(0, rootNode.getNodeText(), false);
		userObj.setValue(1, "", false);
		userObj.setValue(2, rootNode.getModel(), false);
		userObj.setValue(3, "", false);
		userObj.setValue(4, "", false);
		ETreeNode root = new ETreeNode(userObj, rootNode.getNodeText());
		root.setIcon(JDesgResource.getIcon("input-message"), null, null, null, null);
		((DefaultTreeTableModel)messageTable.getTree().getModel()).setRoot(root);
		addChildNodes(rootNode, root);
		
		DefaultMutableTreeNode rootNode1 = (DefaultMutableTreeNode)messageTable.getTree().getModel().getRoot();
		ExpandTree.expandTree(messageTable.getTree(), rootNode1);
	}
	
	/**
	 * In edit mode the combos are locked and made editable so that their editors can show the
	 * names of the fixed selection. Those names are missing from the lists, which exclude
	 * operations that already have a connection.
	 */
	private void prefillFields() {
		if (append) {
			serviceCombo.setEnabled(false);
			serviceCombo.setEditable(true);
			serviceCombo.getEditor().setItem(selectedService.getResourceName());
			
			portTypeCombo.setEnabled(false);
			portTypeCombo.setEditable(true);
			portTypeCombo.getEditor().setItem(selectedPortType.getQName().getLocalPart());
			
			operationCombo.setEnabled(false);
			operationCombo.setEditable(true);
			operationCombo.getEditor().setItem(selectedOperation.getQName().getLocalPart());
		}
	}
	
	/**
	 * Copies the subtree under node into the table model under parent, depth first, giving each
	 * child a WebServiceUserObject laid out like the root's.
	 */
	private void addChildNodes(ETreeNode node, ETreeNode parent) {
		int size = node.getChildCount();
		for (int i = 0; i < size; i++) {
			ETreeNode child = (ETreeNode)node.getChildAt(i);
			WebServiceUserObject childUserObj = new WebServiceUserObject();
			childUserObj.setValue(0, child.getNodeText(), false);
			childUserObj.setValue(1, "", false);
			childUserObj.setValue(2, child.getModel(), false);
			childUserObj.setValue(3, "", false);
			childUserObj.setValue(4, "", false);
			ETreeNode childNode = new ETreeNode(childUserObj, child.getNodeText());
			if (child.getUserObject() instanceof JetUWSElement) {
				JetUWSElement elm = (JetUWSElement)child.getUserObject();
				// Element types 11 and 10 get the attribute and simple-element icons; other types
				// get no icon here.
				if (elm.getElementType() == 11) {
					childNode.setIcon(JDesgResource.getIcon("xmlattribute13"), null, null, null, null);
				}
				else if (elm.getElementType() == 10){
					childNode.setIcon(JDesgResource.getIcon("xmlelmtsimple13"), null, null, null, null);
				}
				
				// Complex elements show Null or empty text instead of a value; saveElementValues
				// reads any non-empty text back as null.
				if (elementKind(elm) == 2) {
					childUserObj.setValue(1, elm.getIsNull() ? "Null" : "", false);
				} else {
					childUserObj.setValue(1, elm.getValue(), false);
				}
				// The kind is stored as an Integer, and saveElementValues compares its string form
				// with 0, 1 and 2.
				childUserObj.setValue(3, Integer.valueOf(elementKind(elm)), false);
				// Only kind 1 also keeps the element's value in slot 4.
				if (elementKind(elm) == 1) {
					childUserObj.setValue(4, elm.getValue(), false);
				}
			}
			((DefaultTreeTableModel)messageTable.getTree().getModel()).addNode(childNode, parent);
			// Leaves end the recursion; other children have their own subtree copied under the new
			// node.
			if (!child.isLeaf()) {
				addChildNodes(child, childNode);
			}
		}
	}
	
	// 2 for complex elements, 1 for value types 1 and 2, else 0
	private int elementKind(JetUWSElement element) {
		// Children are checked first, so an element with children is kind 2 whatever its value
		// type; an element with no children and value type 2 gives 1, and value types other than
		// 0, 1 and 2 give 0.
		int elementKind = 0; 
		
		if (element.getElementChildren().length > 0) 
			elementKind = 2;
		else if (element.getValueType().get() == 0)
			elementKind = 0;
		else if ((element.getValueType().get() == 2) || (element.getValueType().get() == 1))
			elementKind = 1;
		return elementKind;
	}
	
	
	/*
	 *  Populates the wsRefNode with the ws elements of the operation connection. 
	 */
	private ETreeNode addWsElementNodes(ETreeNode wsRefNode, JetUWSOperationConnection wsOpConn) {
		// must add each child as child to the wsRefNode
		JetUWSElement[] children = wsOpConn.getWSElements();
		// A null array leaves the node childless; addRootNode only runs after hasWsElements has
		// ruled this out.
		if (children == null) return wsRefNode;
		for (int i = 0; i < children.length; i++) {
			JetUWSElement elementField = children[i];
			// Each tree node carries the WS element itself as user object, labelled with its local
			// part.
			ETreeNode node = new ETreeNode(elementField, elementField.getLocalpart());
			addChildElementNodes(node, elementField);	// recursively add child nodes of the ws element field
			wsRefNode.add(node);
		}
		return wsRefNode;
	}
	
	/**
	 * Adds every child element under parentNode recursively and returns parentNode itself, so the
	 * reassignment in the recursive call keeps the same node; getElementChildren must not return
	 * null.
	 */
	private ETreeNode addChildElementNodes(ETreeNode parentNode, JetUWSElement parentElement) {
		JetUWSElement[] children = parentElement.getElementChildren();
		for (int i = 0; i < children.length; i++) {
			JetUWSElement element = children[i];
			ETreeNode node = new ETreeNode(element, element.getLocalpart());
			// if node has children, add them too
			if (element.getElementChildren().length > 0) {
				node = addChildElementNodes(node, element);
			}
			parentNode.add(node);
		}
		return parentNode;
	}

	/**
	 * Fills the combos for add mode, walking services, port types and operations in sorted name
	 * order. An operation is kept only if it has an output message and no operation connection
	 * yet; a port type only with a kept operation, and a service only with a kept port type. Every
	 * kept service is listed, but only the first kept service's port types and only the operations
	 * of that service's first kept port type.
	 */
	private void populateServices() {
		// get definitions
		Vector services = webServiceConnection.getDefinition().getServices();
		Vector v = sortServices(services);
		Vector serviceNames = (Vector)v.elementAt(0);
		Hashtable serviceHash = (Hashtable)v.elementAt(1);
		JetUService11 service = null;
		JetUPortType portType = null;
		JetUOperation operation = null;
		
		Vector portTypeNames;
		Hashtable portTypeHash;
		Vector operationNames;
		Hashtable operationHash;
		Vector valid_portTypes = new Vector();
		Vector valid_operations = new Vector();
		String serviceName;
		
		for (int i = 0, size = serviceNames.size(); i < size; i++) {
			// Cleared for each service and port type; only their sizes are used, to decide whether
			// the enclosing level is kept.
			valid_portTypes.removeAllElements();
			serviceName = (String)serviceNames.elementAt(i);
			service = (JetUService11)serviceHash.get(serviceName);
			v = sortPortTypes(service.getRelatedPortTypes());
			portTypeNames = (Vector)v.elementAt(0);
			portTypeHash = (Hashtable)v.elementAt(1);
			for (int j = 0, portTypeSize1 = portTypeNames.size(); j < portTypeSize1; j++) {
				valid_operations.removeAllElements();
				portType = (JetUPortType)portTypeHash.get(portTypeNames.elementAt(j));
				v = sortOperations(portType.getRelatedOperations());
				operationNames = (Vector)v.elementAt(0);
				operationHash = (Hashtable)v.elementAt(1);
				for (int k = 0, operationSize1 = operationNames.size(); k < operationSize1; k++) {
					operation = (JetUOperation)operationHash.get(operationNames.elementAt(k));
					if (webServiceConnection.getWSOpConn(service.getQName(), portType.getQName(), operation.getQName()) == null && hasOutputMessage(operation)) {
						valid_operations.addElement(operation);
						// i and j are 0 only for the first kept service and port type, because
						// discarded entries below are removed and the index stepped back.
						if (i == 0 && j == 0) {
							operationCombo.addItem(new WebServiceInfo(operation));
						}
					}
				}
				if (valid_operations.size() > 0) {
					valid_portTypes.addElement(portType);
					if (i == 0) {
						portTypeCombo.addItem(new WebServiceInfo(portType));
					}
				}
				else {
					// Removing the entry and stepping j and the bound back puts the next port type
					// at index j; for example if the first of three port types keeps no operation,
					// the second is handled as j == 0.
					portTypeNames.remove(j); // removes the invalid elements make the indexing correct
					j--;
					portTypeSize1--;
				}
			}
			if (valid_portTypes.size() > 0) {
				serviceCombo.addItem(new WebServiceInfo(service));
			}
			else {
				// Same step-back as for port types, so i == 0 always refers to the first kept
				// service.
				serviceNames.remove(i); // removes the invalid elements make the indexing correct
				i--;
				size--;
			}
		}
	}
	
	/* 
	 * @return true if the operation has any output messages else false.
	 */
	private boolean hasOutputMessage(JetUOperation operation) {
		// Stops at the first reference labelled out in any case; an operation with no references
		// yields false.
		boolean hasOutputMessage = false;
		Vector messageRefs = operation.getRelatedMessageRefs();
		for (int i = 0; i < messageRefs.size(); i++) {
			JetUPortTypeMessageReference messageRef = (JetUPortTypeMessageReference)messageRefs.elementAt(i);
			if (messageRef.getMessageLabel().equalsIgnoreCase("out")) {
				hasOutputMessage = true;
				break;
			}
		}
		return hasOutputMessage;
	}
	
	/**
	 * Returns a two-element Vector: at 0 the resource names sorted by
	 * DesignerWrapAPI.getSortVector, at 1 a Hashtable from name to service; callers look up each
	 * sorted name to visit the services in that order.
	 */
	private Vector sortServices(Vector services) {
		int size = services.size();
		Vector srvNames = new Vector();
		Hashtable srvHash = new Hashtable();
		JetUService11 srv;
		String name;
		for (int i = 0; i < size; i++) {
			srv = (JetUService11)services.elementAt(i);
			name = srv.getResourceName();
			srvNames.addElement(name);
			// If two services share a resource name the hash keeps only the last, so both name
			// entries resolve to it.
			srvHash.put(name, srv);
		}
		// now we have to order the list
		Vector sortedNames = DesignerWrapAPI.getSortVector(srvNames);
		Vector retVect = new Vector();
		retVect.addElement(sortedNames);
		retVect.addElement(srvHash);
		return retVect;
	}
	
	/**
	 * Same pair layout as sortServices, keyed by the local part of each port type's QName.
	 */
	private Vector sortPortTypes(Vector portTypes) {
		int size = portTypes.size();
		Vector ptNames = new Vector();
		Hashtable ptHash = new Hashtable();
		JetUPortType pt;
		String name;
		for (int i = 0; i < size; i++) {
			pt = (JetUPortType)portTypes.elementAt(i);
			name = pt.getQName().getLocalPart();
			ptNames.addElement(name);
			ptHash.put(name, pt);
		}
		Vector sortedNames = DesignerWrapAPI.getSortVector(ptNames);
		Vector retVect = new Vector();
		retVect.addElement(sortedNames);
		retVect.addElement(ptHash);
		return retVect;
	}
	
	/**
	 * Same pair layout, keyed by each operation's getName().
	 */
	private Vector sortOperations(Vector operations) {
		int size = operations.size();
		Vector opNames = new Vector();
		Hashtable opHash = new Hashtable();
		JetUOperation op;
		String name;
		for (int i = 0; i < size; i++) {
			op = (JetUOperation)operations.elementAt(i);
			name = op.getName();
			opNames.addElement(name);
			opHash.put(name, op);
		}
		Vector sortedNames = DesignerWrapAPI.getSortVector(opNames);
		Vector retVect = new Vector();
		retVect.addElement(sortedNames);
		retVect.addElement(opHash);
		return retVect;
	}
	
	/**
	 * On OK writes the dialog state into opConnection, registers it and notifies the catalog; on
	 * Cancel closes without calling saveElementValues or touching the timeout.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		// check if OK clicked
		if (ae.getSource() == okButton) {
		   	try {
				// Any exception here, not only a malformed number, shows the timeout error and
				// returns with the dialog still open and nothing saved.
				int timeout = Integer.parseInt(timeoutField.getText().trim());
				opConnection.setTimeout(timeout);
			} catch (Exception e) {
				if (JWLog.isTrace(2)) {
					JWLog.trace(2, ae);
				}
				ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("WEBSERVICE_TIMEOUT_ERROR"));
				return;
			}
			
			// Commits the table's values into opConnection's elements ahead of the schema refresh
			// that follows.
			saveElementValues();
			
			try {
				// If refreshConSchema throws, setUseResponseStatus is skipped and the failure is
				// only traced; the connection is still added below.
				webServiceConnection.refreshConSchema(opConnection, responseCheckBox.isSelected());
				opConnection.setUseResponseStatus(responseCheckBox.isSelected());
			} catch (JRException e) {
				if (JWLog.isTrace(2)) {
					JWLog.trace(2, ae);
				}
			}
			if (append) { // edit the existing table
				// Edit mode passes the connection fetched in setupComponents to
				// addOperationConnection and notifies with the constructor's selections.
				webServiceConnection.addOperationConnection(opConnection);
				CatalogOperation.getHandler().notifyToCatalog(new Object[]{selectedService, selectedPortType, selectedOperation, webServiceConnection}, "EditWebService11Table");
			} else { // add new table to webservice catalog resource
				if (opConnection != null) {
					webServiceConnection.addOperationConnection(opConnection);
					webServiceConnection.preJoin.set(true);
					JetUDatabase database = null;
					String dbName = null;

					database = webServiceConnection.getDatabase();
					dbName = database.getResourceName();
					try {
						UniverseEditor universeEditor = database.getUniverse().editor;
						JetUPrejoin[] prejoin = opConnection.getAllPrejoin();
						// A path is created only when the connection has prejoins; mergePrejoin
						// below runs either way.
						if (prejoin.length > 0) {
							JetUPath path = new JetUPath();
							String pathName = "TransformedDefaultPath";
							int count = 1;
							String nextPathName = pathName;
							// Finds the first unused name: with TransformedDefaultPath and
							// TransformedDefaultPath1 present, the loop ends at
							// TransformedDefaultPath2.
							while (universeEditor.getPath(dbName, nextPathName) != null) {
								nextPathName = pathName + count;
								count++;
							}
							path.pathName.set(nextPathName);
							for (int i = 0; i < prejoin.length; i++) {
								// The path receives clones of the prejoins, while the originals go
								// to mergePrejoin.
								path.add((JetObject)prejoin[i].clone());
							}
							universeEditor.addPath(dbName, path);
						}
						universeEditor.mergePrejoin(dbName, prejoin);
					} catch (JRException e) {
						if (JWLog.isTrace(2)) {
							JWLog.trace(2, ae);
						}
					}
				}
				// Reads the selections at OK time, so the add notification names what is chosen
				// now; this runs even when opConnection is null.
				selectedService = (JetUService11)((WebServiceInfo)serviceCombo.getSelectedItem()).getModel();
				selectedPortType = (JetUPortType)((WebServiceInfo)portTypeCombo.getSelectedItem()).getModel();
				selectedOperation = (JetUOperation)((WebServiceInfo)operationCombo.getSelectedItem()).getModel();
				CatalogOperation.getHandler().notifyToCatalog(new Object[]{selectedService, selectedPortType, selectedOperation, webServiceConnection}, "AddWebService11Table");
			}
					
			dialog.dispose();
	   } else if (ae.getSource() == cancelButton) {
		   dialog.dispose();
	   }
	}
	
	/**
	 * Writes the edited Value column back into the WS elements and replaces opConnection's element
	 * array with the top-level ones.
	 */
	private void saveElementValues() {
		// The table is hidden whenever there is no connection or no element, so nothing is read
		// then.
		if (!messageTable.isVisible()) {
			return;  // no web service parameters to save
		}
		
		// stop editing
		if (messageTable.isEditing()) {
			// Ends an active edit so the text in the open cell reaches the user object before it
			// is read.
			messageTable.getCellEditor().stopCellEditing();
		}
		
		// from the root of the tree get the JetUWSElement's in a list and save them
    	ArrayList list = new ArrayList();
    	// Every node of the tree is visited, also those under collapsed paths.
    	Enumeration nodes = ((DefaultMutableTreeNode)messageTable.getTree().getModel().getRoot()).preorderEnumeration();
    	while (nodes.hasMoreElements()) {
			ETreeNode node = (ETreeNode)nodes.nextElement();
			// The root stands for the input message and carries no element to save.
			if (node.isRoot()) {
				continue;
			}
			WebServiceUserObject userObj = (WebServiceUserObject)node.getUserObject();
			JetUWSElement el = (JetUWSElement)userObj.getValue(2);
			// Slot 3 holds the kind set in addChildNodes; comparing string forms matches the
			// Integer stored there.
			if (userObj.getValue(3).toString().equals(String.valueOf(2))) {
				// For a complex element any non-empty text, such as Null, sets the null flag;
				// empty text clears it.
				el.setIsNull(userObj.getValue(1).toString().length() != 0);
				
			} else if (userObj.getValue(3).toString().equals(String.valueOf(0))) {
				el.setValue(userObj.getValue(1).toString(), 0);
				
			} else if (userObj.getValue(3).toString().equals(String.valueOf(1))) {
				String value = userObj.getValue(1).toString();
				// Kind 1 text is resolved by name: a universe resource of that name gives value
				// type 1, else a database formula gives type 2; text naming a formula but no
				// resource is stored with type 2.
				if (webServiceConnection.getUniverse().getAnyResourceByName(value) != null) {
					el.setValue(value, 1);
				} else if (webServiceConnection.getDatabase().getFormulaByResourceName(value) != null) {
					el.setValue(value, 2);
				} else {
					// neither a field nor a formula: keep the text as a static value
					el.setValue(value, 0);			
				}
			}
			// Only direct children of the root are collected; deeper elements were updated in
			// place through the objects in slot 2.
			if (((ETreeNode)node.getParent()).isRoot()) {
				list.add(el);
			}
		}
    	// The array keeps the preorder order of the top-level elements.
    	opConnection.setWSElements((JetUWSElement[])list.toArray(new JetUWSElement[list.size()]));
	}

	/**
	 * Keeps the combos, opConnection and the tree table in step with the selection. A change in a
	 * higher combo rebuilds the combos below it with the same filter as populateServices,
	 * detaching their listeners meanwhile so the rebuild does not re-enter this method.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == operationCombo) {
			// recreate the operation connection for the selected operation
			Object service_in = ((WebServiceInfo)serviceCombo.getSelectedItem()).getModel();
			Object portType_in = ((WebServiceInfo)portTypeCombo.getSelectedItem()).getModel();
			Object operation_in = ((WebServiceInfo)operationCombo.getSelectedItem()).getModel();
			try {
				opConnection = webServiceConnection.createOperationConnection(
					((JetUService11)service_in).getQName(), 
					((JetUPortType)portType_in).getQName(), 
					((JetUOperation)operation_in).getQName());
			} catch (JRException ex) {
				if (JWLog.isTrace(2)) {
					JWLog.trace(2, e);
				}
			}
			
			// check if the selected web service operation has no ws elements
			if (!hasWsElements()) {
				// Returns with the OK button's enabled state as it was.
				messageTable.setVisible(false);
				return; // no ws elements set
			}
			
			okButton.setEnabled(true);
			messageTable.setVisible(true);
			addRootNode();
		} else if (e.getSource() == portTypeCombo) {
			// Detached so removeAllItems and addItem do not run the operation branch.
			operationCombo.removeItemListener(this);
			operationCombo.removeAllItems();
			selectedService = (JetUService11)((WebServiceInfo)serviceCombo.getSelectedItem()).getModel();
			selectedPortType = (JetUPortType)((WebServiceInfo)portTypeCombo.getSelectedItem()).getModel();
			Vector v = sortOperations(selectedPortType.getRelatedOperations());
			Vector operationNames = (Vector)v.elementAt(0);
			Hashtable operationHash = (Hashtable)v.elementAt(1);
			JetUOperation operation;
			for (int i = 0; i < operationNames.size(); i++) {
				operation = (JetUOperation)operationHash.get(operationNames.elementAt(i));
				if (webServiceConnection.getWSOpConn(selectedService.getQName(), selectedPortType.getQName(), operation.getQName()) == null && hasOutputMessage(operation)) {
					operationCombo.addItem(new WebServiceInfo(operation));
				}
			}
			// With no eligible operation, opConnection keeps the connection of the previous
			// selection.
			if (operationCombo.getItemCount() > 0) {
				selectedOperation = (JetUOperation)((WebServiceInfo)
						operationCombo.getSelectedItem()).getModel();		
				try {
					opConnection = webServiceConnection.createOperationConnection(
								selectedService.getQName(), 
								selectedPortType.getQName(), 
								selectedOperation.getQName());
				} catch (JRException ex) {
					if (JWLog.isTrace(2)) {
						JWLog.trace(2, e);
					}
				}
			}
			
			// check if the selected web service operation has ws elements
			if (hasWsElements()) {
				messageTable.setVisible(true);
				addRootNode();
			} else {
				messageTable.setVisible(false);
			}
			// The operation listener is added back whether or not ws elements are found.
			operationCombo.addItemListener(this);
		} else if (e.getSource() == serviceCombo) {
			// Both lower combos are detached because both are refilled below.
			portTypeCombo.removeItemListener(this);
			portTypeCombo.removeAllItems();
			operationCombo.removeItemListener(this);
			operationCombo.removeAllItems();
			selectedService = (JetUService11)((WebServiceInfo)serviceCombo.getSelectedItem()).getModel();
			Vector v = sortPortTypes(selectedService.getRelatedPortTypes());
			Vector portTypeNames = (Vector)v.elementAt(0);
			Hashtable portTypeHash = (Hashtable)v.elementAt(1);
			Vector operationNames;
			Hashtable operationHash;
			JetUPortType portType;
			JetUOperation operation;
			for (int i = 0, size = portTypeNames.size(); i < size; i++) {
				portType = (JetUPortType)portTypeHash.get(portTypeNames.elementAt(i));
				// Only port type 0 has its operations loaded; if none qualify it is removed and i
				// stepped back, so the next port type becomes index 0 and is tried. Once
				// operations are loaded, each later port type is listed too.
				if (i == 0) {
					selectedPortType = portType;
					v = sortOperations(portType.getRelatedOperations());
					operationNames = (Vector)v.elementAt(0);
					operationHash = (Hashtable)v.elementAt(1);
					for (int j = 0; j < operationNames.size(); j++) {
						operation = (JetUOperation)operationHash.get(operationNames.elementAt(j));
						if (webServiceConnection.getWSOpConn(selectedService.getQName(), portType.getQName(), operation.getQName()) == null && hasOutputMessage(operation)) {
							operationCombo.addItem(new WebServiceInfo(operation));
						}
					}
				}
				if (operationCombo.getItemCount() > 0) {
					selectedOperation = (JetUOperation)((WebServiceInfo)operationCombo.getSelectedItem()).getModel();
					portTypeCombo.addItem(new WebServiceInfo(portType));
					try {
						// The connection is built from selectedPortType, the first listed port
						// type, whichever port type this pass holds.
						opConnection = webServiceConnection.createOperationConnection(
								selectedService.getQName(), 
								selectedPortType.getQName(), 
								selectedOperation.getQName());
					} catch (JRException ex) {
						if (JWLog.isTrace(2)) {
							JWLog.trace(2, e);
						}
					}
				}
				else {	// no operations, remove it from vector (index adjustment)
					portTypeNames.remove(i);
					i--;
					size--;
				}
			}
			
			// check if the selected web service operation has ws elements
			if (hasWsElements()) {
				messageTable.setVisible(true);
				addRootNode();
			} else {
				messageTable.setVisible(false);
			}
			portTypeCombo.addItemListener(this);
			operationCombo.addItemListener(this);
		}
	}

	/**
	 * False for a null connection, a null element array or an empty one; callers use it to show or
	 * hide the tree table.
	 */
	private boolean hasWsElements() {
		if (opConnection == null || opConnection.getWSElements() == null || opConnection.getWSElements().length <= 0) {
			return false;
		}
		return true;
	}
}
