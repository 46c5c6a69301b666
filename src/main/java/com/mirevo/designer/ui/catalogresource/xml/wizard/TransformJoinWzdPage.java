/*
 * Last transform wizard page: it shows the previous page's relation schema as a tree and, on
 * completion, saves the transform to the connection. intoProcess takes the schema from the
 * previous page and builds the tree. isPageComplete, which performFinish also calls, takes the
 * previous page's transformation service and runs saveTransformSchemaToConnection, showing any
 * error in a message box. setPreviousPage must come before both, since each reads from that page.
 * The page passes on the previous page's connection but returns null for its own schema and
 * service.
 */
package com.mirevo.designer.ui.catalogresource.xml.wizard;

import com.mirevo.designer.convert.cbuilders.BuilderRelationSchemaTree;
import com.mirevo.designer.ui.wizard.IWizard;
import com.mirevo.designer.ui.wizard.IWizardPage;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import jet.dataengine.api.DSException;
import jet.dataengine.api.datasource.xml.MetadataContainer;
import jet.dataengine.api.datasource.xml.XmlTransformationService;
import jet.universe.JetUTransformRelationSchema;
import jet.universe.JetUXMLConnection;

public class TransformJoinWzdPage extends CommonContainer implements IWizardPage
{

	private Container parentContainer = null;

	private String title = "";

	private String description = "";

	private MetadataContainer metadataContainer = null;

	private boolean inputChanged = false;

	private BuilderRelationSchemaTree relationSchemaTree = null;

	private JScrollPane treeScrollPane = null;

	private IWizardPage previousPage = null;

	private XmlTransformationService transformService = null;

	private JetUTransformRelationSchema relationSchema = null;


	public TransformJoinWzdPage(Container container)
	{
		super(container);
		// Kept as the owner of the error message boxes.
		parentContainer = container;
		createControl(container);
	}


	public void createControl(Container container)
	{
		// Only the scroll pane is fetched here; its content is set on each intoProcess.
		treeScrollPane = (JScrollPane) simpleContainer.getElement("tableSPane");
	}


	public void dispose()
	{
	}


	public JComponent getControl()
	{
		return simpleContainer.getPanel();
	}


	public String getDescription()
	{
		return description;
	}


	public String getErrorMessage()
	{
		return null;
	}


	public Image getImage()
	{
		return null;
	}


	public String getMessage()
	{
		return null;
	}


	public String getTitle()
	{
		return title;
	}


	public void setDescription(String description)
	{
		this.description = description;
	}


	public void setTitle(String title)
	{
		this.title = title;
	}


	public void setVisible(boolean visible)
	{
	}


	public boolean canFlipToNextPage()
	{
		return false;
	}


	public String getName()
	{
		return null;
	}


	public IWizardPage getNextPage()
	{
		return null;
	}


	public IWizardPage getPreviousPage()
	{
		return previousPage;
	}


	public IWizard getWizard()
	{
		return null;
	}


	public boolean isPageComplete()
	{
		// Fetched again on each check, so it reflects the service the previous page holds now; a
		// null service makes the page incomplete with no message.
		transformService = previousPage.getTransformService();
		if (transformService == null)
			return false;
		try
		{
			// Runs on every completeness check, so each call saves again.
			transformService.saveTransformSchemaToConnection();
		}
		catch (DSException e)
		{
			if (JWLog.isTrace(2))
				JWLog.trace(2, e);
			ShowMessageDialog.showMessageDialog(parentContainer, e.getMessage());
			// The error text is shown and the page stays incomplete.
			return false;
		}
		return true;
	}


	public void setPreviousPage(IWizardPage previousPage)
	{
		this.previousPage = previousPage;
	}


	public void setWizard(IWizard wizard)
	{
	}


	public void intoProcess()
	{
		relationSchema = previousPage.getRrelationSchema();
		// A new tree is built each time the page is entered, so a changed schema from the previous
		// page is shown.
		relationSchemaTree = new BuilderRelationSchemaTree(relationSchema);
		relationSchemaTree.setModel(relationSchema);
		relationSchemaTree.build();
		treeScrollPane.setViewportView(relationSchemaTree.getEComponent());
	}


	public void leaveProcess()
	{
	}


	public void setInput(Object object)
	{
		// inputChanged is set for any different object, even one that is not a MetadataContainer;
		// in that case the stored container is kept.
		if (metadataContainer != object)
		{
			if (object instanceof MetadataContainer)
				metadataContainer = (MetadataContainer) object;
			inputChanged = true;
		}
	}


	public boolean performFinish()
	{
		return isPageComplete();
	}


	public Object getMetadataContainer()
	{
		return metadataContainer;
	}


	@Override
	public JetUXMLConnection getConnection()
	{
		// Delegated, so this page reports the previous page's connection.
		return previousPage.getConnection();
	}


	@Override
	public JetUTransformRelationSchema getRrelationSchema()
	{
		return null;
	}


	@Override
	public XmlTransformationService getTransformService()
	{
		return null;
	}


	@Override
	public boolean performRefresh()
	{
		return false;
	}
}
