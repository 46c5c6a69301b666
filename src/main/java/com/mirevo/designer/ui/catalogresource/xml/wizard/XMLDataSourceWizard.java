/*
 * Wizard for setting up an XML data source. It creates the wizard dialog and then adds the pages
 * in order: import schema, edit schema, transform table, transform join and, only when no existing
 * connection is passed, add table. Each page's control goes into the dialog, and the page is
 * registered with the wizard, given a title and description from resources, and linked to the page
 * before it. Those links are how later pages reach the connection, schema and service built
 * earlier. The connection reported is whatever the current page reports, and finishing follows the
 * dialog's isFinish flag.
 */
package com.mirevo.designer.ui.catalogresource.xml.wizard;

import com.mirevo.designer.ui.wizard.AWizard;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;

import jet.universe.JetUDatabase;
import jet.universe.JetUXMLConnection;

public class XMLDataSourceWizard extends AWizard
{

	private XMLDataSourceWizardDialog dialog = null;

	private ImportSchemaWzdPage importSchemaPage = null;

	private EditSchemaWzdPage editSchemaPage = null;

	private TransformTableWzdPage transformTablePage = null;

	private TransformJoinWzdPage transformJoinPage = null;

	private AddTableWzdPage addTablePage = null;
	
	private JetUXMLConnection connection = null;
	
    private JetUDatabase database = null;
    

	public XMLDataSourceWizard(Container container, JetUDatabase database)
	{
		this(container, database, null);
	}


	public XMLDataSourceWizard(Container container, JetUDatabase database, JetUXMLConnection xmlConnection)
	{
		super(container);
		// Database and connection are stored before createControls because the dialog and the
		// pages are built from them.
		this.database = database;
		this.connection = xmlConnection;
        createControls(container);
	}


	public boolean performFinish()
	{
        // Always false here.
        return false;
    }		
	

    public void createControls(Container container)
    {
        // The dialog must exist before addPages, which adds each page's control to it.
        dialog = new XMLDataSourceWizardDialog(container, this, database, connection);
        addPages();
    }
    
    
	public void show()
	{
        // The current page's title is set before the dialog is shown.
        dialog.showPageTitle();
        dialog.simpleContainer.showDialog();
	}


    public void addPages()
    {
        importSchemaPage = new ImportSchemaWzdPage(getContainer(), database, connection);
        dialog.addPage(importSchemaPage.getControl());
        addPage(importSchemaPage);
        importSchemaPage.setTitle(JDesgResource.getMessage("IMPORT_SCHEMA_WZDPAGE_TITLE"));
        importSchemaPage.setDescription(JDesgResource.getMessage("IMPORT_SCHEMA_WZDPAGE_DESCRIPTION"));
        editSchemaPage = new EditSchemaWzdPage(getContainer());
        dialog.addPage(editSchemaPage.getControl());
        addPage(editSchemaPage);
        editSchemaPage.setTitle(JDesgResource.getMessage("EDIT_SCHEMA_WZDPAGE_TITLE"));
        editSchemaPage.setDescription(JDesgResource.getMessage("EDIT_SCHEMA_WZDPAGE_DESCRIPTION"));
        // Each setPreviousPage call chains a page to the one before it; the import page has none.
        editSchemaPage.setPreviousPage(importSchemaPage);
        transformTablePage = new TransformTableWzdPage(getContainer());
        dialog.addPage(transformTablePage.getControl());
        addPage(transformTablePage);
        transformTablePage.setTitle(JDesgResource.getMessage("TRANS_TABLE_WZDPAGE_TITLE"));
        transformTablePage.setDescription(JDesgResource.getMessage("TRANS_TABLE_WZDPAGE_DESCRIPTION"));
        transformTablePage.setPreviousPage(editSchemaPage);
        transformJoinPage = new TransformJoinWzdPage(getContainer());
        dialog.addPage(transformJoinPage.getControl());
        addPage(transformJoinPage);
        transformJoinPage.setTitle(JDesgResource.getMessage("TRANS_JOIN_WZDPAGE_TITLE"));
        transformJoinPage.setDescription(JDesgResource.getMessage("TRANS_JOIN_WZDPAGE_DESCRIPTION"));
        transformJoinPage.setPreviousPage(transformTablePage);
        // The add table page appears only for a new connection; when an existing connection is
        // edited, the transform join page is last.
        if (connection == null)
        {
            addTablePage = new AddTableWzdPage(getContainer(), database);
            dialog.addPage(addTablePage.getControl());
            addPage(addTablePage);
            addTablePage.setTitle(JDesgResource.getMessage("ADD_TABLE_WZDPAGE_TITLE"));
            addTablePage.setDescription(JDesgResource.getMessage("ADD_TABLE_WZDPAGE_DESCRIPTION"));      
            addTablePage.setPreviousPage(transformJoinPage);
        }        
    } 
    
    
    public JetUXMLConnection getConnection()
    {
        // Delegates to the page now shown, so the result changes as the user moves between pages;
        // on the transform join page it is the transform table page's connection.
        return dialog.getCurrentWizardPage().getConnection();
    }


	public boolean canFinish()
	{
		// Read from the dialog's isFinish flag, not worked out from the pages.
		return dialog.isFinish;
	}
}
