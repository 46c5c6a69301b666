/*
 * Displays a dialog that collects a data set name, a data source and a query or business logic
 * from the current universe. The choice comes back in one of two ways: through the getters after
 * the dialog closes, or, with the add button, through a DataSetEvent. The constructor fills the
 * data source combo, which loads the query tree for the first source. Tree selections, combo
 * changes and keystrokes all lead to updateButtons, which enables OK and add only when the name is
 * unique and both a source and a query are chosen. The dialog registers with
 * DataSetEntityChangeListenerManager so that entities created from the tree's create nodes are
 * inserted back into the tree, and it detaches when its window closes.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.cbuilders.BuilderNUObjectNode;
import com.mirevo.designer.convert.cbuilders.BuilderTQueriableModelSet;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.CatalogResourceCreateFactory;
import com.mirevo.designer.ui.dialogs.catalogresource.AddQueryDialog;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowser;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.psql.RptPsqlQuery;

/**
 * <code>DataSetNameDialog</code> shows a dialog for entering a data set name
 * and selecting a data source and query to add a data set. It loads the data
 * sources of the current universe and the queries of the selected data source.
 * 
 */
class DataSetNameDialog extends CommonContainer implements ActionListener,
		ItemListener, KeyListener, TreeSelectedChangeListener,
		IDataSetEntityChangeListener, IDataSetEntityObserver, WindowListener {
	// Dialog related
	private JDialog dialog = null;

	// Data set panel related
	private JTextField nameField = null;
	/**
	 * Its item listener rebuilds the query tree, so setDataSourceNames removes that listener while
	 * it repopulates the combo.
	 */
	private JComboBox dataSourceCombo = null;
	/**
	 * Replaced by a freshly built tree on each loadQueryTree; addEntity inserts into whichever
	 * tree is current.
	 */
	private JTree queryTree = null;
	private JScrollPane queryScrollPane = null;

	// Button related
	private JButton okButton, cancelButton;
	/**
	 * initComponents disables and hides it; when it is used, it fires a DataSetEvent without
	 * closing the dialog.
	 */
	public JButton addButton;

	// Others
	private Vector dataSourceNames = null;
	/**
	 * Existing names checked by isNameUnique; while this is null, every name counts as unique.
	 */
	private Vector dataSetDisplayNames = null;

	/**
	 * Set only by finish, so cancelling or closing the window leaves it false for IsClickOK.
	 */
	private boolean clickedOk = false;
	/**
	 * The node last reported by valueChanged; it is cleared whenever the tree is rebuilt, which
	 * makes getQueryName return null and disables the buttons.
	 */
	private ETreeNode selectedNode = null;

	/**
	 * Creates connections, queries and data sources when a create node is selected, using this
	 * dialog as the parent of its own dialogs.
	 */
	private CatalogResourceCreateFactory catalogFactory = null;

	/** Handles DataSetEvent. */
	private DataSetEvent dataSetEvent = null;

	/**
	 * Constructs a data set dialog.
	 * 
	 * @param parent
	 *            container for this dialog
	 */
	public DataSetNameDialog(Container parent) {
		super(parent);
		// Must run before loadDataSourceNames, which fills the combo fetched here.
		initComponents();
		loadDataSourceNames();
		this.catalogFactory = new CatalogResourceCreateFactory();
		this.catalogFactory.setParentDialog(this.dialog);
		this.catalogFactory.setCatalogUI(CatalogBrowser.getHandler(null).getCatalogUI());
		
		// From here on, addEntity receives entities created through catalogFactory until a window
		// event detaches the dialog.
		attachDataSetEntityObserver();
	}

	private void initComponents() {
		dialog = d.getDialog();

		nameField = (JTextField) d.getElement("nameTField");
		dataSourceCombo = (JComboBox) d.getElement("dsCbBox");
		queryScrollPane = (JScrollPane) d.getElement("qrySPane");
		queryTree = (JTree) d.getElement("qrySPane.queryTree");

		okButton = (JButton) d.getElement("okBtn");
		// OK starts disabled until updateButtons finds a valid name, source and query.
		okButton.setEnabled(false);
		addButton = (JButton) d.getElement("addBtn");
		addButton.setEnabled(false);
		addButton.setVisible(false);
		cancelButton = (JButton) d.getElement("cancelBtn");

		// Key releases re-check the buttons while typing, and the action listener lets Enter in
		// the field finish the dialog.
		nameField.addKeyListener(this);
		nameField.addActionListener(this);
		dataSourceCombo.addItemListener(this);
		okButton.addActionListener(this);
		addButton.addActionListener(this);
		cancelButton.addActionListener(this);

		dialog.addWindowListener(this);
	}

	private void loadDataSourceNames() {
		dataSourceNames = new Vector();
		Vector dbs = DataInfo.getCurUniverse().getAllDatabases();
		JetUDatabase db = null;

		for (int i = 0; i < dbs.size(); i++) {
			db = (JetUDatabase) dbs.get(i);
			// A database with an empty resource name is listed as "Data Source 1".
			dataSourceNames.addElement(
					db.getResourceName().length() == 0 ? "Data Source 1" :
						db.getResourceName());
		}

		// Fills the combo and loads the query tree for the first source.
		setDataSourceNames(dataSourceNames);
	}

	/**
	 * Shows dialog.
	 */
	public void show() {
		dialog.setVisible(true);
	}

	/**
	 * Sets the specified data set name into the name field.
	 * 
	 * @param name
	 *            the data set name to be set
	 */
	public void setDataSetName(String name) {
		nameField.setText(name);
	}

	/**
	 * Returns the data set name.
	 * 
	 * @return dataSetName
	 */
	public String getDataSetName() {
		// Once handleAddQuery has created a shared copy, the name captured at that moment wins
		// over later text in the field.
		if(newQueryName != null)
			return newQueryName;
		// Trimmed, so "  Sales " is returned as "Sales".
		return nameField.getText().trim();
	}
	
	/**
	 * Returns the data source name
	 * 
	 * @return dataSourceName
	 */
	public String getDataSourceName() {
		if (dataSourceCombo.getSelectedItem() == null)
			return null;
		return (String) dataSourceCombo.getSelectedItem();
	}

	/**
	 * Returns the resource (query object) name.
	 * 
	 * @return query name
	 */
	public String getQueryName() {
		if (selectedNode == null)
			return null;
		String queryName = null;
		// The name comes from whatever getUQueriable resolves: the new shared copy, a business
		// logic's query, or the node's own object.
		JetUQueriable queriable = this.getUQueriable();
		if (queriable != null)
			queryName = queriable.getResourceName();
		return queryName;
	}

	public JetUQueriable getUQueriable() {
		if (selectedNode == null)
			return null;

		// Precedence is the new shared copy, then the business logic's query, then the node's
		// object; any other node yields null, which keeps OK disabled.
		if (newQuery != null)
			return newQuery;

		if (bIsBusinessLogic()) {
			return (JetUQueriable) getBusinessLogic().getQuery();

		} else if (selectedNode.getUserObject() instanceof JetUQueriable) {
			return (JetUQueriable) selectedNode.getUserObject();
		}

		return null;
	}

	public JBusinessLogic getBusinessLogic() {

		if (bIsBusinessLogic()) {
			return (JBusinessLogic) selectedNode.getUserObject();
		}

		return null;
	}

	public boolean bIsBusinessLogic() {
		if (selectedNode == null) {
			return false;
		}

		// Nodes of type 37 are the ones whose user object getBusinessLogic and getBLName cast to
		// JBusinessLogic.
		return (selectedNode.iDataType == 37);
	}

	/**
	 * Returns the qualified name of the selected business logic.
	 * 
	 * @return business logic name
	 */
	public String getBLName() {
		if (selectedNode == null)
			return null;

		String qName = null;

		// For any other node, this returns null, which is what the add button passes to the
		// DataSetEvent.
		if (selectedNode.iDataType == 37) {
			JBusinessLogic bl = (JBusinessLogic) selectedNode.getUserObject();
			qName = bl.getBLQualifyName();
		}

		return qName;
	}

	/**
	 * Sets all data set display names to check duplication.
	 * 
	 * @param names
	 *            vector containing all data set display names
	 */
	public void setAllDataSetDisplayNames(Vector names) {
		// Kept by reference, so the names appended by the add button also appear in the caller's
		// vector.
		dataSetDisplayNames = names;
	}

	/**
	 * Sets the data source names shown in the data source combo box.
	 * 
	 * @param names
	 *            vector containing the data source names
	 */
	public void setDataSourceNames(Vector names) {
		// A null list is ignored, leaving the previous combo contents and tree in place.
		if (names == null) {
			return;
		}

		dataSourceNames = names;
		selectedNode = null;

		// Without this, removeAllItems and every addItem would fire itemStateChanged and rebuild
		// the tree; instead, the tree is loaded once, explicitly, below.
		dataSourceCombo.removeItemListener(this);
		dataSourceCombo.removeAllItems();

		for (int i = 0; i < dataSourceNames.size(); i++) {
			dataSourceCombo.addItem(dataSourceNames.get(i));
		}

		if (names.size() > 0) {
			dataSourceCombo.setSelectedIndex(0);
			loadQueryTree((String) dataSourceCombo.getSelectedItem());
		}

		// selectedNode is null at this point, so getQueryName is null and both buttons end up
		// disabled.
		updateButtons();
		dataSourceCombo.addItemListener(this);
	}

	private void updateButtons() {
		// Both buttons share one condition, but the add button stays invisible unless a caller
		// shows it.
		okButton
				.setEnabled(isNameUnique(nameField.getText().trim())
						&& getDataSourceName() != null
						&& getQueryName() != null);
		addButton
				.setEnabled(isNameUnique(nameField.getText().trim())
						&& getDataSourceName() != null
						&& getQueryName() != null);
	}

	private void loadQueryTree(String source) {
		// The database is looked up by the combo label, and its queriables are built into a new
		// tree that replaces the scroll pane's view.
		JetUDatabase db = DataInfo.getCurUniverse().getDatabase(source);
		BuilderTQueriableModelSet builder = new BuilderTQueriableModelSet(db);
		builder.build();

		queryTree = (JTree) builder.getEComponent();
		queryScrollPane.setViewportView(queryTree);
		// Registered on the builder so that selections in the new tree reach valueChanged.
		builder.addTreeSelectedChangeListener(this);
		// The previous selection belonged to the replaced tree.
		selectedNode = null;
	}

	private boolean isNameUnique(String name) {
		// Without a list of existing names, any name passes, even an empty one; an empty name is
		// rejected only when a list is set.
		if (dataSetDisplayNames == null)
			return true;

		if (name == null || name.length() == 0)
			return false;

		// The comparison ignores case, so "Orders" is rejected when "ORDERS" already exists.
		for (int i = 0; i < dataSetDisplayNames.size(); i++) {
			if (((String) dataSetDisplayNames.get(i)).toString().equalsIgnoreCase(name)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Detaches the combo and button listeners so that no further events from them reach this
	 * object after dispose.
	 */
	private void resetState() {
		dataSourceNames = null;
		dataSetDisplayNames = null;
		dataSourceCombo.removeItemListener(this);

		okButton.removeActionListener(this);
		addButton.removeActionListener(this);
		cancelButton.removeActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		// A name that is not unique closes the dialog without setting clickedOk. Otherwise a
		// private query is first copied as shared, and cancelling that step keeps this dialog
		// open.
		if (source == okButton) {
			if(!isNameUnique(getDataSetName()))
				dialog.dispose();
			else if (this.handleAddQuery())
				finish();
		}
		else if (source == addButton) {
			// Recorded before the event fires, so a second add with the same name fails
			// isNameUnique; the button stays disabled until updateButtons runs again.
			dataSetDisplayNames.add(getDataSetName());
			dataSetEvent.addDataSet(getUQueriable(),
					DataInfo.getCurIReport(),
					getDataSetName(),
					getDataSourceName(),
					getQueryName(),
					getBLName(),
					bIsBusinessLogic(),
					true);
			addButton.setEnabled(false);
		} else if (source == cancelButton) {
			// Closes with clickedOk still false.
			resetState();
			dialog.dispose();
		} else if (source == nameField) {
			// Enter finishes the dialog only when OK would be enabled, and unlike OK it skips
			// handleAddQuery.
			updateButtons();

			if (okButton.isEnabled()) {
				finish();
			} else if (addButton.isEnabled()) {
			}
		}
	}
	
	/**
	 * Set together by handleAddQuery once a shared copy exists; from then on they override
	 * getDataSetName and getUQueriable.
	 */
	private String newQueryName = null;
	private JetUQueriable newQuery = null;
	
	/**
	 * For a selected query that is not shared, asks for a name and adds a
	 * shared copy of it to its database.
	 * 
	 * @return false if the user cancelled the add query dialog
	 */
	private boolean handleAddQuery() {
		// Only a JetUQuery not marked as shared is copied; shared queries and other nodes fall
		// through and return true.
		if(selectedNode != null && selectedNode.getUserObject() instanceof JetUQuery) {
			JetUQuery query = (JetUQuery) selectedNode.getUserObject();
			if(query != null && !query.share.get()) {
				JetUDatabase db = query.getDatabase();
				// The share flag and the blank username and password are set on the object
				// returned by getCopy, which is then registered under the name entered in
				// AddQueryDialog.
				RptPsqlQuery psqlQuery = query.getPsqlQuery().getCopy();
				AddQueryDialog dlg = new AddQueryDialog(dialog, db.getResourceName());
				if(dlg.isOK()) {
					psqlQuery.setShare(true);
					psqlQuery.setUsername("");
					psqlQuery.setPassword("");
					query = db.addQuery(dlg.getQueryName(), psqlQuery);
					newQuery = query;
					newQueryName = nameField.getText().trim();
					// Tells the catalog about the new query with the "Add" operation.
					CatalogOperation.getHandler().notifyToCatalog(query,
							"Add");
				} else {
					return false;
				}
			}
		}
		return true;
	}

	private void finish() {
		// Set before resetState and dispose, so IsClickOK reports true once the dialog is gone.
		clickedOk = true;

		resetState();
		dialog.dispose();
	}

	public boolean IsClickOK() {
		return clickedOk;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == dataSourceCombo) {
			// Switching source rebuilds the tree and clears the selection, so the buttons stay
			// disabled until a query is picked.
			loadQueryTree((String) dataSourceCombo.getSelectedItem());
		}

		updateButtons();
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		// Runs on every key release so the buttons follow the name's uniqueness as it is typed.
		updateButtons();
	}

	public void keyTyped(KeyEvent e) {
	}

	// -- For selected query in the tree. --
	public void valueChanged(Object nodeObj) {
		if (nodeObj == null) {
			selectedNode = null;
		} else {
			selectedNode = (ETreeNode) nodeObj;

			if (selectedNode.getUserObject() instanceof JetUQueriable) {
				// Selecting a query or business logic overwrites the typed name with its own name,
				// and updateButtons then checks that name for uniqueness.
				nameField.setText(getQueryName());
			} else if (selectedNode.getUserObject() instanceof JBusinessLogic) {
				nameField.setText(getBLName());
			}
		}

		updateButtons();
		
		// A node of type 60 carries a mapping name for a create action, which runs against the
		// database of the source currently in the combo.
		if(selectedNode != null && selectedNode.iDataType == 60){
			String dsName = (String) dataSourceCombo.getSelectedItem();
			JetUDatabase db = DataInfo.getCurUniverse().getDatabase(dsName);
			String mappingName = selectedNode.getNodeMappingName();
			
			handleCreateAction(db,mappingName);
		}
	}
	
	private void handleCreateAction(JetUDatabase db, String mappingName) {
		// For procedure, SQL and query creation, a missing connection is created first; if
		// createConnection returns false, nothing more happens. The procedure path casts the
		// connection to JetUJDBCConnection.
		if(mappingName.equals("CREATE_PROCEDURE")) {
			JetUJDBCConnection conn = (JetUJDBCConnection) db.getConnection();
			if(conn == null) {
				if(this.catalogFactory.createConnection(db))
					this.catalogFactory.createProcedure((JetUJDBCConnection) db.getConnection());
			} else {
				this.catalogFactory.createProcedure(conn);
			}
		} else if(mappingName.equals("CREATE_SQL")) {
			JetUConnection conn = db.getConnection();
			if(conn == null) {
				if(catalogFactory.createConnection(db))
					catalogFactory.createFileQuery(db.getConnection());
			} else {
				catalogFactory.createFileQuery(conn);
			}
		} else if(mappingName.equals("CREATE_UDS")) {
			this.catalogFactory.createUserDataSource(db);
		} else if(mappingName.equals("CREATE_HDS_GEN")) {
			this.catalogFactory.createHDSGen(db);
		} else if(mappingName.equals("CREATE_HDS_XML")) {
			this.catalogFactory.createHDSXML(db);			
		} else if(mappingName.equals("CREATE_QUERY")) {
			// Query creation needs tables: createTables runs when the connection is new or has no
			// table views, and an error message is shown if there are still none.
			if (db.getConnection() == null) {
				if (catalogFactory.createConnection(db)) {
					catalogFactory.createTables(db.getConnection());
					if (db.getConnection().getTableViews(1).size() > 0) 
						catalogFactory.createQuery(db); 
					else 
						ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DATASET_EVENT_ERROR"));
				}
			} else {
				if(db.getConnection().getTableViews(1).size() == 0) {
					catalogFactory.createTables(db.getConnection());
				}
				if (db.getConnection().getTableViews(1).size() > 0) 
					catalogFactory.createQuery(db); 
				else 
					ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DATASET_EVENT_ERROR"));
			}
		} else if(mappingName.equals("CREATE_BL_MANUAL")) {
			catalogFactory.createBusinessLogicLayer(db);
		}
	}
	
	public void updateEntity(Object newEntity){
		
	}

	public void addEntity(Object newEntity){
		// Builds a tree node for the new entity; if no node results, the entity is ignored.
		BuilderNUObjectNode nuObjBuilder = new BuilderNUObjectNode(newEntity);
		nuObjBuilder.build();
		
		ETreeNode newNode = nuObjBuilder.getETreeNode();
		if(newNode == null){
			return;
		}
		// Unmapped node types go under a node of type 26. Each mapped type goes under a parent one
		// lower; for example, a type 15 node is appended under the first type 14 node.
		int dataSetDataType = 26;

		// Map the new node's type to the type of the tree node it is inserted under.
		switch(newNode.iDataType){
		case 12:	dataSetDataType = 11; break;
		case 15:	dataSetDataType = 14; break;
		case 18:	dataSetDataType = 17; break;
		case 21:	dataSetDataType = 20; break;
		case 26:	dataSetDataType = 25; break;
		case 37:	dataSetDataType = 36; break;
		}
		

		// The breadth-first walk picks the shallowest matching parent, appends the node as its
		// last child, then selects it and scrolls to it. If no parent matches, nothing is
		// inserted.
		Enumeration enumeration = ((ETreeNode)((DefaultTreeModel)queryTree.getModel()).getRoot()).breadthFirstEnumeration();
		ETreeNode curModelNode = null;
		while(enumeration.hasMoreElements()){
			curModelNode = (ETreeNode)enumeration.nextElement();

			if(curModelNode.iDataType == dataSetDataType){
				((DefaultTreeModel)queryTree.getModel()).insertNodeInto(newNode, curModelNode, curModelNode.getChildCount() );
				TreePath treePath = new TreePath(newNode.getPath());
				queryTree.setSelectionPath(treePath);
				queryTree.scrollPathToVisible(treePath);
				break;
			}
		}
		
		// If the resulting state has a unique name, a source and a query, the dialog finishes as
		// though OK had been pressed.
		updateButtons();
		
		if(okButton.isEnabled()) {
			finish();
		}
	}

	/**
	 * Must be set before the add button is used, because its handler calls this event directly.
	 */
	public void setEvent(DataSetEvent event) {
		this.dataSetEvent = event;
	}

	public void deleteEntity(String entityName, Object entity){
		
	}
	
	public void checkEntity(String entityName, Object entity){

	}
	
	public void unCheckEntity(String entityName, Object entity){
		
	}
	
	public void sortEntities(Object sourceEntity, Object targetEntity){
		
	}
	
	/*---------- attach & detach from the entity manager ----------*/

	public void attachDataSetEntityObserver(){
		 
		DataSetEntityChangeListenerManager.getInstance().attach(this);
	}

	public void detachDataSetEntityObserver(){
		DataSetEntityChangeListenerManager.getInstance().detach(this);
	}
	
	/*---------- WindowListener's methods ----------*/
	
	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
		// Detaching on both closing and closed stops entity notifications from reaching a dialog
		// that is no longer shown.
		detachDataSetEntityObserver();
	}

	public void windowClosing(WindowEvent e) {
		detachDataSetEntityObserver();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}
}
