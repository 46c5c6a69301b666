package com.mirevo.designer.ui.wizard;

import java.awt.Container;
import java.awt.Image;

import javax.swing.JComponent;

import jet.dataengine.api.datasource.xml.XmlTransformationService;
import jet.universe.JetUTransformRelationSchema;
import jet.universe.JetUXMLConnection;

/**
 * One page of a wizard. A page reads what it works on from the page set as its previous page.
 */
public interface IWizardPage {

    public void createControl(Container container);

    public JComponent getControl();

    public void dispose();

    public String getName();

    public String getTitle();

    public void setTitle(String title);

    public String getDescription();

    public void setDescription(String description);

    public String getMessage();

    public String getErrorMessage();

    public Image getImage();

    public void setVisible(boolean visible);

    public IWizard getWizard();

    public void setWizard(IWizard wizard);

    public IWizardPage getNextPage();

    /**
     * The page set by setPreviousPage, from which this page reads its input.
     */
    public IWizardPage getPreviousPage();

    public void setPreviousPage(IWizardPage previousPage);

    /**
     * True when the user may move on to the next page.
     */
    public boolean canFlipToNextPage();

    /**
     * True when the page has what it needs.
     */
    public boolean isPageComplete();

    /**
     * Called when the page becomes the current page.
     */
    public void intoProcess();

    /**
     * Called when the page stops being the current page.
     */
    public void leaveProcess();

    public boolean performFinish();

    public boolean performRefresh();

    /**
     * Passes what the previous page produced to this page.
     */
    public void setInput(Object input);

    /**
     * What the page works on, read from its previous page as the type comment describes.
     */
    public Object getMetadataContainer();

    /**
     * The XML connection the page works on.
     */
    public JetUXMLConnection getConnection();

    public XmlTransformationService getTransformService();

    public JetUTransformRelationSchema getRrelationSchema();
}
