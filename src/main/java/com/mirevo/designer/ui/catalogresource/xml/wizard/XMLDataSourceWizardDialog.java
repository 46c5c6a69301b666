/*
 * Runs a multi-page wizard inside a dialog. One page component at a time sits in the central
 * panel, and the Back, Next, Finish and Refresh buttons are kept in step with the current index.
 * Components added through addPage are matched by position with the wizard's page array, so both
 * must list the pages in the same order. Moving forward passes the left page's metadata container
 * to the next page and calls its intoProcess hook. When an existing connection is passed in, the
 * dialog works in edit mode: Finish is enabled at once, and the cancel button transforms that
 * connection before closing.
 */
package com.mirevo.designer.ui.catalogresource.xml.wizard;

import com.mirevo.designer.ui.wizard.IWizard;
import com.mirevo.designer.ui.wizard.IWizardPage;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.JWordWarpLabel;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ui.FontFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.JRException;
import jet.dataengine.api.DSException;
import jet.dataengine.api.datasource.xml.ElementTreeNode;
import jet.dataengine.api.datasource.xml.XmlTransformationService;
import jet.dataengine.xml.MetadataContainerImpl;
import jet.universe.JetUDatabase;
import jet.universe.JetUXMLConnection;

public class XMLDataSourceWizardDialog extends CommonContainer implements ActionListener {
    private JPanel contentPanel;
    /**
     * Components in the order they were added; the component at index i is shown together with
     * wizard.getPages()[i].
     */
    private List pageComponents = new ArrayList();
    private JLabel titleLabel;
    private JWordWarpLabel descriptionLabel;
    private JButton backButton;
    private JButton nextButton;
    private JButton finishButton;
    private JButton cancelButton;
    private JButton refreshButton;

    private IWizard wizard;

    /**
     * Zero-based index of the shown page, shared by every navigation and finish method. Back is
     * disabled at 0 and Next is disabled once the last component is shown.
     */
    private int pageIndex;
    /**
     * Set to true only in finish, once the current page accepts the finish, and the dialog is
     * disposed in the same step.
     */
    public boolean isFinish = false;
    // data source model for transform
    private JetUXMLConnection connection;
    // data source model which has useful parameter for parsing XML file
    private JetUXMLConnection metadataConnection;
    /**
     * In create mode, the connection built by the wizard is removed from this database when the
     * cancel button is pressed.
     */
    private JetUDatabase database;

    public XMLDataSourceWizardDialog(Container parent, IWizard wizard, JetUDatabase database) {
        this(parent, wizard, database, null);
    }

    public XMLDataSourceWizardDialog(Container parent, IWizard wizard, JetUDatabase database,
            JetUXMLConnection connection) {
        super(parent);
        titleLabel = null;
        descriptionLabel = null;

        metadataConnection = null;

        this.wizard = null;

        pageIndex = 0;
        this.wizard = wizard;
        this.database = database;
        this.connection = connection;
        if (connection != null) {
            // Built with createNew from the given connection. transform later reads its XML
            // metadata and start point.
            metadataConnection = (JetUXMLConnection) connection.createNew();
        }
        initComponents();
    }

    private void initComponents() {
        // This element is used as a plain panel with BorderLayout so that exactly one page
        // component occupies CENTER.
        contentPanel = (JPanel) simpleContainer.getElement("tabbedPane");
        contentPanel.setLayout(new BorderLayout());

        ((JPanel) simpleContainer.getElement("title")).setBackground(Color.white);

        titleLabel = (JLabel) simpleContainer.getElement("title.pagetitleLabel");
        titleLabel.setFont(FontFactory.TitleFont);

        descriptionLabel = (JWordWarpLabel) simpleContainer.getElement("title.pagedescriptionLabel");
        descriptionLabel.setBackground(Color.white);

        backButton = (JButton) simpleContainer.getElement("backBtn");
        backButton.addActionListener(this);
        backButton.setEnabled(false);

        nextButton = (JButton) simpleContainer.getElement("nextBtn");
        // Edit mode starts with Next off and Finish on. Create mode starts the other way round.
        nextButton.setEnabled(connection == null);

        finishButton = (JButton) simpleContainer.getElement("finishBtn");
        finishButton.setEnabled(connection != null);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");

        refreshButton = (JButton) simpleContainer.getElement("refreshBtn");
        // Refresh is offered only in edit mode.
        refreshButton.setVisible(connection != null);
        refreshButton.addActionListener(this);

        nextButton.addActionListener(this);
        finishButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    public void addPage(JComponent component) {
        // The first component added becomes the visible page at once; later ones wait until
        // nextPage swaps them in.
        if (pageComponents.size() == 0) {
            component.setVisible(true);
            contentPanel.add(component, BorderLayout.CENTER);
        }
        pageComponents.add(component);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        if (o == backButton) {
            previousPage();
        } else if (o == nextButton) {
            nextPage();
        } else if (o == finishButton) {
            finish();
        } else if (o == cancelButton) {
            // The cancel button runs transform, which disposes the dialog in both modes.
            transform();
        } else if (o == refreshButton) {
            refresh();
        }
    }

    /**
     * Shows the title and description of the current page, as Next and Back do for the page they
     * turn to.
     */
    void showPageTitle() {
        titleLabel.setText(getCurrentWizardPage().getTitle());
        descriptionLabel.setText(getCurrentWizardPage().getDescription());
    }

    public IWizardPage getCurrentWizardPage() {
        return wizard.getPages()[pageIndex];
    }

    private void nextPage() {
        IWizardPage[] allPages = wizard.getPages();
        IWizardPage currentPage = allPages[pageIndex];
        // An incomplete page blocks moving forward and leaves every button and the index
        // unchanged.
        if (!currentPage.isPageComplete())
            return;
        // Read before the index moves, so the container comes from the page being left.
        Object metadataContainer = currentPage.getMetadataContainer();
        backButton.setEnabled(true);
        JComponent component = (JComponent) pageComponents.get(pageIndex);
        contentPanel.remove(component);

        pageIndex++;
        // With three components, moving to index 2 disables Next. In create mode Finish turns on
        // only at that last index; in edit mode it stays on.
        nextButton.setEnabled(pageIndex != pageComponents.size() - 1);
        if (connection == null)
            finishButton.setEnabled(pageIndex == pageComponents.size() - 1);
        else
            finishButton.setEnabled(true);
        // The index has just been incremented and is at least 1 here, so this line hides Refresh.
        refreshButton.setVisible(pageIndex == 0);

        component = (JComponent) pageComponents.get(pageIndex);
        contentPanel.add(component, BorderLayout.CENTER);
        component.setVisible(true);
        // Hides every other component so that only the current page is visible.
        for (int i = 0; i < pageComponents.size(); i++) {
            if (i != pageIndex) {
                ((JComponent) pageComponents.get(i)).setVisible(false);
            }
        }
        // Only a non-null container is forwarded; otherwise the target page keeps whatever input
        // it had.
        if (metadataContainer != null)
            allPages[pageIndex].setInput(metadataContainer);
        titleLabel.setText(allPages[pageIndex].getTitle());
        descriptionLabel.setText(allPages[pageIndex].getDescription());

        // Called last, after the input and the title are in place.
        allPages[pageIndex].intoProcess();
    }

    private void previousPage() {
        nextButton.setEnabled(true);
        // Going back leaves the last page, so Finish is turned off in create mode and kept on in
        // edit mode.
        finishButton.setEnabled(connection != null);
        JComponent component = (JComponent) pageComponents.get(pageIndex);
        contentPanel.remove(component);
        pageIndex--;
        if (pageIndex == 0)
            backButton.setEnabled(false);

        // Refresh reappears only on the first page and only in edit mode.
        refreshButton.setVisible(connection != null && pageIndex == 0);

        component = (JComponent) pageComponents.get(pageIndex);
        contentPanel.add(component, BorderLayout.CENTER);
        component.setVisible(true);
        for (int i = 0; i < pageComponents.size(); i++) {
            if (i != pageIndex)
                ((JComponent) pageComponents.get(i)).setVisible(false);
        }
        IWizardPage[] allPages = wizard.getPages();
        IWizardPage prePage = allPages[pageIndex];
        // leaveProcess is called on the page being returned to, not on the page that was left.
        prePage.leaveProcess();
        titleLabel.setText(prePage.getTitle());
        descriptionLabel.setText(prePage.getDescription());
    }

    private void finish() {
        IWizardPage currentPage = wizard.getPages()[pageIndex];

        // Create mode requires the page to be complete before performFinish. Edit mode asks only
        // performFinish.
        if (connection == null) {
            if (currentPage.isPageComplete() && currentPage.performFinish())
                isFinish = true;
        } else if (currentPage.performFinish()) {
            isFinish = true;
        }
        // If the finish is refused, the dialog stays open on the same page.
        if (isFinish) {
            wizard.dispose();
            simpleContainer.getDialog().dispose();
        }
    }

    private void transform() {
        IWizardPage currentPage = wizard.getPages()[pageIndex];

        if (connection != null) {
            // Starts from the first tree, so the tree list must be non-empty. The loop then
            // switches to the node whose XPath equals the stored start point, if one matches.
            MetadataContainerImpl metadataContainer = metadataConnection.getXMLMetadata();
            ElementTreeNode startPoint = metadataContainer.getTreeList()[0];
            for (int i = 0; i < metadataContainer.getTreeList().length; i++) {
                ElementTreeNode node = metadataContainer.getTreeList()[i];
                if (node.getXPathExpression().equals(metadataConnection.getStartPoint())) {
                    startPoint = node;
                    break;
                }
            }
            // The metadata is placed on the edited connection before the transformation service is
            // built from it.
            connection.setXMLMetadata(metadataContainer);

            try {
                new XmlTransformationService(connection).automaticTransfrom(startPoint, "TransformedSchema");
            } catch (DSException dse) {
                if (JWLog.isTrace(2))
                    JWLog.trace(2, dse);
            } catch (JRException jre) {
                if (JWLog.isTrace(2))
                    JWLog.trace(2, jre);
            }
        } else {
            // In create mode the connection the current page built is taken and removed from the
            // database, so an abandoned wizard does not leave it there.
            connection = currentPage.getConnection();
            if (connection != null)
                database.removeConnection(connection);
        }

        // Both modes end by disposing the wizard and then the dialog.
        wizard.dispose();
        simpleContainer.getDialog().dispose();
    }

    private void refresh() {
        IWizardPage currentPage = wizard.getPages()[pageIndex];
        // A successful refresh enables Next; a failed one leaves it as it was.
        if (currentPage.performRefresh())
            nextButton.setEnabled(true);
    }
}
