/*
 * Shows the element trees of an XML metadata container in a tree and lets the user edit the
 * selected node's properties in a SchemaProperties sheet. setInput stores the container and marks
 * the tree stale, and intoProcess rebuilds the tree only when it is stale and then reads the
 * connection from the previous page, so setInput and setPreviousPage must be called before
 * intoProcess. A tree selection goes through valueChanged into the property sheet, and an
 * "IsMultiple" edit comes back through schemaPropertyChangeEvent to update the tree node.
 * performFinish validates with isPageComplete, stores the container in the connection and runs an
 * automatic transformation from a chosen root tree.
 */
package com.mirevo.designer.ui.catalogresource.xml.wizard;

import com.mirevo.designer.convert.cbuilders.BuilderNUXMLSchema;
import com.mirevo.designer.convert.cbuilders.BuilderXMLSchemaTree;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.wizard.IWizard;
import com.mirevo.designer.ui.wizard.IWizardPage;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ScrollOptionPane;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.SelectNode;

import java.awt.Container;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import jet.JRException;
import jet.controls.JetObject;
import jet.dataengine.api.DSException;
import jet.dataengine.api.datasource.xml.ElementNode;
import jet.dataengine.api.datasource.xml.ElementTreeNode;
import jet.dataengine.api.datasource.xml.MetadataContainer;
import jet.dataengine.api.datasource.xml.XmlTransformationService;
import jet.dataengine.xml.MetadataContainerImpl;
import jet.universe.JetUTransformRelationSchema;
import jet.universe.JetUXMLConnection;

/**
 * Wizard page which contains a TreeView to display
 * all the possible nodes of the XMLDocument to select and a property table
 * displaying all the properties of the selected node.
 */
public class EditSchemaWzdPage extends CommonContainer implements
		IWizardPage, TreeSelectedChangeListener,ISchemaPropertyChangeListener {
	/**
	 * Receives the built schema tree as its viewport in intoProcess.
	 */
	private JScrollPane dataScrollPane;
	
	/**
	 * Set only by setInput and null when the input was not a MetadataContainer; isPageComplete,
	 * intoProcess and performFinish use it without a null check.
	 */
	private MetadataContainer metadataContainer;
	
	/**Indicates that the schema tree has to be rebuilt
	 * from the current metadata container.*/
	private boolean treeNeedsBuild = true;
	
	/**Builds the schema tree.*/
	private BuilderXMLSchemaTree treeBuilder;
	
	/**
	 * Hosts the schemaProperties sheet, which createControl sets as its viewport.
	 */
	private JScrollPane propertiesScrollPane;
	
	private Container parent;
	
	/**
	 * Created in the constructor with this page as its only schema listener, so property edits
	 * call back into schemaPropertyChangeEvent.
	 */
	private SchemaProperties schemaProperties;
	
	/**
	 * Maps a selected node's path array to its user object; valueChanged clears it first, so it
	 * holds at most one entry.
	 */
	private Hashtable pathObjects = new Hashtable();
	
	/**
	 * The node valueChanged reselects when an invalid pattern edit must keep the user on the
	 * current node.
	 */
	private DefaultMutableTreeNode lastSelectedNode = null;
	
	private String title = "";

	private String description = "";
	
	/**
	 * Source of the connection that intoProcess reads.
	 */
	private IWizardPage previousPage = null;
	
	/**
	 * Read from the previous page on each intoProcess; while it is null, performFinish does
	 * nothing and returns false.
	 */
	private JetUXMLConnection connection = null;
	
	
	public EditSchemaWzdPage(Container parent) {
		super(parent);
		this.parent = parent;
		schemaProperties = new SchemaProperties(null);
		schemaProperties.addSchemaPropertyChangeListener(this);
		// Runs after schemaProperties is created because createControl puts that sheet into its
		// scroll pane.
		createControl(parent);		
	}

	/**
	 * @see com.mirevo.designer.ui.wizard.IWizardPage#createControl(Container)
	 */
	public void createControl(Container parent) {
		// Both panes are looked up by name in the inherited simpleContainer layout; a missing name
		// would fail at the setViewportView call below.
		dataScrollPane = (JScrollPane) simpleContainer.getElement("dataSPane");
		propertiesScrollPane = (JScrollPane) simpleContainer.getElement("propertiesSPane");
		propertiesScrollPane.setViewportView(schemaProperties);
	}
	
	/**
	 * @see com.mirevo.designer.ui.wizard.IWizardPage#dispose()
	 */
	public void dispose() {
	}

	/**
	 * @see com.mirevo.designer.ui.wizard.IWizardPage#getControl()
	 */
	public JComponent getControl() {
		return simpleContainer.getPanel();
	}
	
	/**
	 * @see com.mirevo.designer.ui.wizard.IWizardPage#getDescription()
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @see com.mirevo.designer.ui.wizard.IWizardPage#getErrorMessage()
	 */
	public String getErrorMessage() {
		return null;
	}

	/**
	 * @see com.mirevo.designer.ui.wizard.IWizardPage#getImage()
	 */
	public Image getImage() {
		return null;
	}

	/**
	 * @see com.mirevo.designer.ui.wizard.IWizardPage#getMessage()
	 */
	public String getMessage() {
		return null;
	}

	/**
	 * @see com.mirevo.designer.ui.wizard.IWizardPage#getTitle()
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @see com.mirevo.designer.ui.wizard.IWizardPage#setDescription(String)
	 */
	public void setDescription(String newDesc) {
		description = newDesc;
	}

	/**
	 * @see com.mirevo.designer.ui.wizard.IWizardPage#setTitle(String)
	 */
	public void setTitle(String newTitle) {
		this.title = newTitle;
	}

	/**
	 * @see com.mirevo.designer.ui.wizard.IWizardPage#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
	}

	public boolean canFlipToNextPage() {
		return false;
	}

	public String getName() {
		return null;
	}

	public IWizardPage getNextPage() {
		return null;
	}

	public IWizardPage getPreviousPage() {
		return previousPage;
	}

	public IWizard getWizard() {
		return null;
	}

	public boolean isPageComplete() {
		// Commits any cell edit in progress first, so the pattern check sees the value just typed;
		// an invalid pattern blocks the page.
		if(schemaProperties.getCellEditor() != null) {
			schemaProperties.getCellEditor().stopCellEditing();
			if(!schemaProperties.checkFormatPattern()){
				return false;
			}
		}
		//check all node in UFile, give notice to user
		try {			
			// Node paths that the container reports as still needing a pattern; with none, the
			// page is complete.
			String [] patterNodePathStrs = metadataContainer.getNeedPattNodePaths();
			if(patterNodePathStrs.length<=0){
				return true;
			}else{
				StringBuffer nodeList = new StringBuffer();
				for(int i=0;i<patterNodePathStrs.length;i++){
					nodeList.append(patterNodePathStrs[i]+"\n");
				}	
				
				int userResult = JOptionPane.YES_OPTION;//show the user option
				// Fewer than 10 paths use a plain confirm dialog, and 10 or more use a scrolling
				// one. For example, 12 paths give 12 lines and go to the scrolling dialog.
				if(patterNodePathStrs.length<10){
				    userResult =  ShowMessageDialog.showConfirmDialog(
				    		parent,
							JDesgResource.getMessage("CHECK_NODE_PATH",
									nodeList.toString()),
							JDesgResource.getMessage("WARNING"),
							JOptionPane.YES_NO_OPTION);
				}else{
					userResult =  ScrollOptionPane.showConfirm(parent, 
							JDesgResource.getMessage("CHECK_NODE_PATH", 
							nodeList.toString()), 
							JDesgResource.getMessage("WARNING"), 
							JOptionPane.YES_NO_OPTION, 
							JOptionPane.WARNING_MESSAGE);
				}
				// Only an explicit No blocks the page; Yes, or closing the dialog, which returns
				// neither option, accepts it.
				switch(userResult){
					case JOptionPane.YES_OPTION:
						return true;
					case JOptionPane.NO_OPTION:
						return false;
					default:
						return true;						
				}
			}			
		} catch (DSException eee) {
			if (JWLog.isTrace(2)) {
				JWLog.trace(2, eee);
			}
			// A failed check is logged at trace level 2 and does not block the page.
			return true;
		}
	}

	public void setPreviousPage(IWizardPage page) {
		previousPage = page;
	}

	public void setWizard(IWizard wizard) {
	}

	public void intoProcess() {
		if(treeNeedsBuild==true) {
			treeNeedsBuild=false;
			// The builder is created once and reused, so each later rebuild only resets its model
			// and builds again.
			if(treeBuilder==null) {
				treeBuilder = new BuilderXMLSchemaTree(metadataContainer);
			}
			
			treeBuilder.setModel(metadataContainer);
			treeBuilder.build();
			treeBuilder.addTreeSelectedChangeListener(this);
			((JTree) treeBuilder.getEComponent()).getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			dataScrollPane.setViewportView(treeBuilder.getEComponent());
		}
		//get connection info from previous page
		connection = previousPage.getConnection();
	}

	public void leaveProcess() {
	}

	public void setInput(Object selection) {
		// Compares by identity, so passing the same container again keeps the current tree; any
		// other value, including a non-container, marks it for rebuilding.
		if(metadataContainer!=selection) {
			if(selection instanceof MetadataContainer) {
				metadataContainer = (MetadataContainer)selection;
			}
			else {
				metadataContainer = null;
			}
		 	treeNeedsBuild = true;
		}
	}

	/**
	 * @see com.mirevo.designer.jec.TreeSelectedChangeListener#valueChanged(Object)
	 */
	public void valueChanged(Object changedValue) {
		// If the node being left has an invalid pattern edit, the tree selection is moved back to
		// it and the property table keeps its content.
		if(lastSelectedNode!=null) {
			if(schemaProperties.getCellEditor() != null) {
				schemaProperties.getCellEditor().stopCellEditing();
				if(!schemaProperties.checkFormatPattern()){
					SelectNode.selectNode(((JTree) treeBuilder.getEComponent()), lastSelectedNode);
					return;
				}			
			}
		}
		// Cleared so the sheet shows only the newly selected node.
		pathObjects.clear();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)changedValue;
		// A cleared selection refreshes the sheet with an empty table.
		if(node==null){
			schemaProperties.refreshProperties(parent, pathObjects);
			return;
		}

		// The tree's user objects are expected to be JetObjects; any other type throws
		// ClassCastException here.
		JetObject element =  (JetObject) node.getUserObject();// node's
		// attrib.
		pathObjects.put(node.getPath(), element);

		schemaProperties.refreshProperties(parent, pathObjects);
		// Updated only after a successful refresh, so a rejected selection leaves the previous
		// node as the one to restore.
		lastSelectedNode = node;
	}

	public boolean performFinish() {
		// Runs the same pattern and confirmation checks as page completion before anything is
		// written.
		if(!isPageComplete()) {
			return false;
		}
		if(connection!=null) {
			// The container must be a MetadataContainerImpl for this cast to succeed.
			connection.setXMLMetadata((MetadataContainerImpl)metadataContainer);
			try{
				XmlTransformationService xmlservice = new XmlTransformationService(connection);
				//**choose the transform root**//
				ElementTreeNode rootNode = (ElementTreeNode)metadataContainer.getTreeList()[0];
				// Starts from the first tree and replaces it with the first tree whose XPath
				// equals the connection's start point. With no match, the first tree stays the
				// root. The tree list must not be empty.
				for(int i =0;i<metadataContainer.getTreeList().length;i++){
					ElementTreeNode node = ((ElementTreeNode) metadataContainer
							.getTreeList()[i]);
					if(node.getXPathExpression().equals(connection.getStartPoint())){
						rootNode = node;
						break;
					}
				}
				//automatically transform the xml data-source.
				xmlservice.automaticTransfrom(rootNode,
						"TransformedSchema");
				return true;
			}
			catch(DSException dse){
				// A transformation failure is logged, shown to the user, and keeps the wizard open
				// by returning false.
				if (JWLog.isTrace(2)) {
					JWLog.trace(2, dse);
				}
				ShowMessageDialog.showMessageDialog(parent, dse.getMessage());
				return false;				
			}
			catch(JRException jre){
				if (JWLog.isTrace(2)) {
					JWLog.trace(2, jre);
				}
				ShowMessageDialog.showMessageDialog(parent, jre.getMessage());
				return false;				
			}
		}
		return false;
	}

	public Object getMetadataContainer() {
		return metadataContainer;
	}

	public JetUXMLConnection getConnection() {
		return connection;
	}

	public void schemaPropertyChangeEvent(Object selectedObject,String propertyName, String propertyValue) {
		// Only "IsMultiple", matched without regard to case, is handled; the tree's last selected
		// node is rebuilt from the edited ElementNode and the tree is repainted through updateUI.
		if (propertyName.equalsIgnoreCase("IsMultiple")){
			if (treeBuilder.getLastSelectedObject() != null && selectedObject instanceof ElementNode) {
				ETreeNode selectedNode = 
					((ETreeNode)treeBuilder.getLastSelectedObject());
				BuilderNUXMLSchema builder = new BuilderNUXMLSchema();
				builder.updateNode(selectedNode, (ElementNode)selectedObject);
				((JTree)treeBuilder.getEComponent()).updateUI();
			}
		}
	}

	public JetUTransformRelationSchema getRrelationSchema() {
		return null;
	}

	public XmlTransformationService getTransformService() {
		return null;
	}

	public boolean performRefresh() {
		return false;
	}
}
