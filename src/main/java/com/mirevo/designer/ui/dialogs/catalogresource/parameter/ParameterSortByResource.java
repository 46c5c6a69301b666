/*
 * Builds the field tree for one named resource by looking the name up as a table or view on the
 * current connection, a user data source, a procedure and a file query. The first match in that
 * order becomes the root node, and DataResource adds its field nodes beneath it. The result goes
 * into the inherited tree and model, which the sort-by dialog reads through getTree after calling
 * getElementResource.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.ui.catalogresource.element.ElementResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUProcedure;
import jet.universe.JetUTableView;
import jet.universe.JetUUserDataSource;

public class ParameterSortByResource extends ElementResource {

	public JetUDatabase udb;
	private String resourceName;
	
	public ParameterSortByResource(JetUDatabase udb,String resourceName) {
		this.udb = udb;
		this.resourceName=resourceName;
	}
	
	public DefaultTreeModel getElementResource(){
		
		// Returns null without touching the tree when either input is null.
		if (udb == null || resourceName == null)return null;
		JetUTableView view = udb.GetTableOrViewByResourceName(udb.getConnection().name.get(),resourceName);
		
		JetUUserDataSource dataSource= udb.getDataSourceByResourceName(resourceName);
		JetUProcedure procedure = udb.getConnection().getProcedureByResourceName(resourceName);
		
		JetUFileQuery fileQuery = udb.getConnection().GetFileQueryByResourceName(resourceName);
		
		// All four lookups run, but only the first non-null result in this order is used; if none
		// matches, the method returns null and leaves the tree unchanged.
		if (view != null){
			top = new DefaultMutableTreeNode(view);
			top=DataResource.initFieldItems(top,view);
		}else if(dataSource != null){
			top = new DefaultMutableTreeNode(dataSource);
			top=DataResource.initDataSourceFieldItems(top,dataSource);		
		}else if(procedure != null){
			top = new DefaultMutableTreeNode(procedure);
			top=DataResource.initProcFieldItems(top, procedure);			
		}else if(fileQuery != null){
			top = new DefaultMutableTreeNode(fileQuery);
			top=DataResource.initFileQueryFieldItems(top, fileQuery);						
		}else return null;
				
		tree = new JTree(top);
		tree.setShowsRootHandles(true);	
		renderDataSelectBrowser();
		model = (DefaultTreeModel) tree.getModel();
		return model;
	}


	
	
}
