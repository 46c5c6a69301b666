/*
 * Hosts a ReportWizardDetailSortPanel inside the dialog's tabbedPane element and records whether
 * the user confirmed it. The constructor stores its arguments before calling initControls, because
 * that method passes them on to the panel. Callers show the dialog, then check isClickOk and read
 * the edited sort entries through getNewDetailSortInfos.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DetailSortDialog
        extends CommonContainer
        implements ActionListener, WindowListener {
    private JPanel tabbedPane;
    private JButton okButton;
    private JButton cancelButton;
    private ReportWizardDetailSortPanel detailSortPanel;
    private boolean clickOk = false;
    private EDataSetModel dataSetModel;
    protected IReportWizardPanelable lastListener;
    private Container container;
    private boolean newDetailSortInfos = false;
    private Object panelObject = null;
    private IWizardType wizardType;

    public DetailSortDialog(Container container, boolean newDetailSortInfos,
                            Object panelObject, EDataSetModel dataSetModel,
                            IWizardType wizardType) {
        super(container);
        this.container = container;
        this.newDetailSortInfos = newDetailSortInfos;
        this.panelObject = panelObject;
        this.wizardType = wizardType;
        this.dataSetModel = dataSetModel;
        initControls();
    }

    /**
     * Gives the host panel a BorderLayout so the sort panel fills its center, wires OK and Cancel,
     * and registers this as the dialog's window listener.
     */
    private void initControls() {
        tabbedPane = (JPanel) this.simpleContainer.getElement("tabbedPane");
        tabbedPane.setLayout(new BorderLayout());
        tabbedPane.setBackground(Color.red);
        okButton = (JButton) this.simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) this.simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        detailSortPanel = new ReportWizardDetailSortPanel(container, newDetailSortInfos, panelObject,
            dataSetModel, wizardType);
        tabbedPane.add(detailSortPanel.getPanel(), BorderLayout.CENTER);
        simpleContainer.getDialog().addWindowListener(this);
    }

    public void show() {
        simpleContainer.getDialog().show();
    }

    /**
     * Both buttons dispose the dialog; only OK sets clickOk first.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == cancelButton) {
            this.simpleContainer.getDialog().dispose();
        } else if (source == okButton) {
            clickOk = true;
            this.simpleContainer.getDialog().dispose();
        }
    }

    public boolean isClickOk() {
        return clickOk;
    }

    /**
     * Delegates to the panel whatever button closed the dialog, so callers check isClickOk before
     * using the result.
     */
    public Vector getNewDetailSortInfos() {
        return detailSortPanel.getNewDetailSortInfos();

    }

    /**
     * Every window callback is empty, so closing the window from its frame leaves clickOk false.
     */
    public void windowClosed(WindowEvent event) {
    }

    public void windowClosing(WindowEvent event) {
    }

    public void windowDeactivated(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowOpened(WindowEvent event) {
    }

    public void windowActivated(WindowEvent event) {
    }
}
