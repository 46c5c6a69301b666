/*
 * Dialog that hosts the report wizard's table group-column page so the user can edit the grouping
 * of an existing table. It works on transfer table info obtained from the table logic, which is
 * handed to the wizard panel and returned by getInfo. getSelRBtn forwards the panel's radio
 * selection. Callers show the dialog, check isOk and then read both values.
 */
package com.mirevo.designer.ui.dialogs.table;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.dialogs.wizard.ReportWizardTableGroupColumnPanel;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jet.report.table.JetRptNewTable;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;

public class GroupColumnDlg extends CommonContainer implements ActionListener {

    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JPanel groupColumnPanel;
    private ReportWizardTableGroupColumnPanel wizardPanel;

    private boolean okPressed = false;

    private TransferTableInfo transferTableInfo;

    /**
     * Creates new form of the <CODE>GroupColumnDlg</CODE>.
     */
    public GroupColumnDlg(Container parent, JetRptNewTable rptTable) {
        super(parent);
        // initComponents must run first, because it creates the host panel with the BorderLayout
        // that initWizardPanel adds to.
        initComponents();
        initWizardPanel(parent, rptTable);
    }

    private void initWizardPanel(Container parent, JetRptNewTable rptTable) {
        JetRptDataSet rptDataSet = DesignerWrapAPI.getRptDataSetByRptObject(rptTable);
        transferTableInfo = ObjectLogicFactory.getTableLogic().getTranferedTableInfo(rptTable);

        // When the table inherits data, its info is pointed at the data set resolved from the
        // table, so the model below is built on that data set.
        if (rptTable.dataInherit.get()) {
            transferTableInfo.getTableInfo().setDataSet(rptDataSet);
        }
        EDataSetModel tempModel = new EDataSetModel(transferTableInfo.getTableInfo().getDataSet());
        IWizardType type = WizardTypeFactory.getInstance().getWizardType(20);
        // The wizard type is based on the current report before the panel is created with it.
        type.setBasedModel(DataInfo.getCurIReport());
        wizardPanel = new ReportWizardTableGroupColumnPanel(parent, transferTableInfo, tempModel, type);
        // The page is prepared with enterProcess before its component is added to the dialog.
        wizardPanel.enterProcess();
        groupColumnPanel.add(wizardPanel.getPanel());
    }

    /**
     * Initialize and add action listeners to all components of the form.
     */
    private void initComponents() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.setMargin(new Insets(0, 0, 0, 0));
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cBtn");
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.addActionListener(this);

        helpButton = (JButton) simpleContainer.getElement("hBtn");
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.setEnabled(true);

        groupColumnPanel = (JPanel) simpleContainer.getElement("GroupColumnPanel");
        groupColumnPanel.setLayout(new BorderLayout());
    }

    public void actionPerformed(ActionEvent event) {
        Object src = event.getSource();

        if (src == okButton) {
            // OK only records the choice; reading the edited info is left to the caller.
            okPressed = true;
            dispose();
        } else if (src == cancelButton) {
            dispose();
        } else if (src == helpButton) {
            //do nothing!
        }
    }

    public void dispose() {
        okButton.removeActionListener(this);
        cancelButton.removeActionListener(this);
        simpleContainer.getDialog().dispose();
    }

    public void show() {
        simpleContainer.getDialog().setVisible(true);
    }

    public boolean isOk() {
        return okPressed;
    }

    /**
     * Returns the info that was handed to the wizard panel, whether or not OK was pressed.
     */
    public TransferTableInfo getInfo() {
        return transferTableInfo;
    }

    public int getSelRBtn() {
        // Delegates to the wizard panel, so this works only after the constructor has built it.
        return (wizardPanel.getSelRBtn());
    }

}
