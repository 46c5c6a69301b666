/*
 * Wizard page that lists the element tree nodes of a metadata container and runs an automatic
 * XML-to-relational transform for the chosen node. setInput stores the container and marks the
 * page for refresh. intoProcess then takes the previous page's connection and refills the list,
 * preselecting the node named by the connection's start point. isPageComplete, also used by
 * performFinish, needs a selection and reruns the transform only while needsRefresh is set. The
 * resulting connection, transformation service and relation schema are what the next page reads
 * through getConnection, getTransformService and getRrelationSchema.
 */
package com.mirevo.designer.ui.catalogresource.xml.wizard;

import com.mirevo.designer.ui.wizard.IWizard;
import com.mirevo.designer.ui.wizard.IWizardPage;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Image;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.JRException;
import jet.dataengine.api.DSException;
import jet.dataengine.api.datasource.xml.ElementTreeNode;
import jet.dataengine.api.datasource.xml.MetadataContainer;
import jet.dataengine.api.datasource.xml.XmlTransformationService;
import jet.dataengine.xml.MetadataContainerImpl;
import jet.universe.JetUTransformRelationSchema;
import jet.universe.JetUXMLConnection;

public class TransformTableWzdPage extends CommonContainer implements IWizardPage
{

	private JScrollPane transformScrollPane = null;

	private JList list = null;

	private DefaultListModel listModel = null;

	/**
	 * Source of the list entries and of the schema URI for a newly created connection.
	 */
	private MetadataContainer metadataContainer;

	/**
	 * Set by new input and by any selection change; cleared in isPageComplete just before a
	 * transform.
	 */
	private boolean needsRefresh = false;

	/**
	 * Replaced by the previous page's connection on each intoProcess; isPageComplete builds one
	 * only if it is null.
	 */
	private JetUXMLConnection xmlConnection = null;

	private Container parentContainer = null;

	private String title = "";

	private String description = "";

	private XmlTransformationService transformService = null;

	private JetUTransformRelationSchema relationSchema = null;

	private IWizardPage previousPage = null;


	public TransformTableWzdPage(Container container)
	{
		super(container);
		parentContainer = container;
		createControl(container);
	}


	public void createControl(Container container)
	{
		transformScrollPane = (JScrollPane) simpleContainer.getElement("transformSPane");
		listModel = new DefaultListModel();
		list = new JList(listModel);
		transformScrollPane.setViewportView(list);
		list.addListSelectionListener(new ListSelectionListener()
		{

			public void valueChanged(ListSelectionEvent e)
			{
				// Any selection change, including the one intoProcess makes, forces the next
				// completeness check to transform again.
				needsRefresh = true;
			}
		});
		// Single selection, since the transform takes one node.
		list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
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
		// With no selected node, an error message is shown and the page cannot complete.
		if (list.getSelectedValue() == null)
		{
			ShowMessageDialog.showMessageDialog(parentContainer, JDesgResource.getMessage("TRANSFORM_ERROR1"));
			return false;
		}
		if (needsRefresh)
		{
			// The flag is cleared before the transform and set again when it fails, so the next
			// check runs the transform again.
			needsRefresh = false;
			if (xmlConnection == null)
			{
				// When the previous page gave no connection, one is created and named after the
				// container's schema URI.
				xmlConnection = new JetUXMLConnection();
				xmlConnection.setResourceName(metadataContainer.getSchemaURI());
			}
			// The cast needs the container to be a MetadataContainerImpl; the connection receives
			// the current metadata on every transform.
			xmlConnection.setXMLMetadata((MetadataContainerImpl) metadataContainer);
			try
			{
				transformService = new XmlTransformationService(xmlConnection);
				ElementTreeNodeInfo node = (ElementTreeNodeInfo) list.getSelectedValue();
				// The service is replaced before the transform runs, but the schema only when it
				// succeeds.
				relationSchema = transformService.automaticTransfrom(node.getElementTreeNode(), "TransformedSchema");
			}
			catch (DSException e)
			{
				if (JWLog.isTrace(2))
					JWLog.trace(2, e);
				ShowMessageDialog.showMessageDialog(parentContainer, e.getMessage());
				needsRefresh = true;
				return false;
			}
			catch (JRException e)
			{
				if (JWLog.isTrace(2))
					JWLog.trace(2, e);
				ShowMessageDialog.showMessageDialog(parentContainer, e.getMessage());
				needsRefresh = true;
				return false;
			}
		}
		// Also reached when nothing changed since the last successful transform, in which case the
		// earlier schema is kept.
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
		// Overwrites any connection built here with the previous page's connection, which may be
		// null.
		xmlConnection = previousPage.getConnection();
		String startPoint = "";
		if (xmlConnection != null)
			startPoint = xmlConnection.getStartPoint();
		// The list is rebuilt only after new input or a selection change; otherwise the user's
		// earlier selection stays.
		if (needsRefresh)
		{
			listModel.removeAllElements();
			ElementTreeNode[] elementTreeNodes = metadataContainer.getTreeList();
			int curRow = 0;
			for (int i = 0; i < elementTreeNodes.length; i++)
			{
				ElementTreeNodeInfo node = new ElementTreeNodeInfo(elementTreeNodes[i]);
				listModel.addElement(node);
				// With duplicate names the last match wins; with no match or no start point, row 0
				// is selected. Example: nodes a, b, c with start point "b" select row 1.
				if (startPoint != null && startPoint.length() > 0 && startPoint.equals(node.getName()))
					curRow = i;
			}
			// Selecting a row fires the listener, so needsRefresh stays set for the next check.
			if (listModel.getSize() > 0)
				list.setSelectionInterval(curRow, curRow);
		}
	}


	public void leaveProcess()
	{
	}


	public void setInput(Object object)
	{
		if (metadataContainer != object)
		{
			if (object instanceof MetadataContainer)
				metadataContainer = (MetadataContainer) object;
			needsRefresh = true;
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
		return xmlConnection;
	}


	@Override
	public JetUTransformRelationSchema getRrelationSchema()
	{
		return relationSchema;
	}


	@Override
	public XmlTransformationService getTransformService()
	{
		return transformService;
	}


	@Override
	public boolean performRefresh()
	{
		return false;
	}
}
