/*
 * Lets the user pick a report set file and then one report inside it. The Browse handler opens a
 * chooser, loads the chosen set through a report loader, refills the report combo box with the
 * set's report names, and records the first one as the current report. Later combo selections
 * update that report through the item listener. Callers read the outcome through the getters; isOK
 * turns true only when OK closed the dialog.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.ui.dialogs.common.SelectReportDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class ImportRptFromRptSetDialog extends CommonContainer implements ActionListener, ItemListener {

    private JButton browseButton = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JTextField reportSetField = null;
    private JComboBox reportComboBox = null;
    private JLabel reportSetLabel = null;
    private JLabel reportLabel = null;
    private JDialog parentDialog;
    private JetRptReportSet reportSet;
    private JetRptReport report;
    private boolean okPressed = false;

    /**
     * The controls must be looked up and wired before showDialog runs, because the dialog is
     * displayed from inside the constructor.
     */
    public ImportRptFromRptSetDialog(Container parent) {
        super(parent);
        initControls();
        parentDialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }

    private void initControls() {
        reportSetLabel = (JLabel) simpleContainer.getElement("selectreportsetLabel");
        reportLabel = (JLabel) simpleContainer.getElement("reportLabel");
        browseButton = (JButton) simpleContainer.getElement("browseBtn");
        browseButton.addActionListener(this);
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        reportSetField = (JTextField) simpleContainer.getElement("selectreportsetTField");
        reportSetField.setEditable(false);

        reportComboBox = (JComboBox) simpleContainer.getElement("selectreportCbBox");
    }

    /**
     * OK and Cancel both dispose the dialog, and only OK sets okPressed, so a caller tells them
     * apart through isOK.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == browseButton) {
            clickBrowseBtn();
        } else if (source == okButton) {
            okPressed = true;
            parentDialog.dispose();
        } else if (source == cancelButton) {
            parentDialog.dispose();
        }
    }

    /**
     * Loads the named file and casts the result to a report set. If the read fails, a message is
     * shown and whatever reportSet held before is returned. clickBrowseBtn clears reportSet first,
     * so a null result there means the load failed.
     */
    public JetRptReportSet getSelectedRptSet(String rptName) {
        ReportLoader loader = new ReportLoader(rptName);
        try {
            reportSet = (JetRptReportSet) loader.load();
        } catch (ReadFailureException e) {
            ShowMessageDialog.showMessageDialog(this.parentDialog, e.getMessage());
        }
        return reportSet;
    }

    /**
     * Fills the combo box before the item listener is attached. Adding the first item to an empty
     * combo box selects it and fires an event, and that event reaches no handler here. The caller
     * therefore sets the first report itself.
     */
    public void setReportCbBox(JetRptReportSet rptSet) {
        for (int i = 0; i < rptSet.getAllReportsName().length; i++) {
            reportComboBox.addItem(rptSet.getAllReportsName()[i]);
        }

        reportComboBox.addItemListener(this);
    }

    /*
    * handle browse button click
    */
    protected void clickBrowseBtn() {
        String rptSetName = null;
        String rptName = null;
        // The chooser's report name is the file handed to the loader, and its set name is only
        // displayed. Nothing happens unless the chooser returned a report name.
        SelectReportDialog dlg = new SelectReportDialog(parentDialog, JDesgResource.getLabel("SelectReportSet"), false);
        if (dlg.getRptName() != null) {
            rptName = dlg.getRptName();
            rptSetName = dlg.getRptSetName();
        }
        if (rptSetName != null) {
            // The listener is detached before the items are cleared, so the removal events do not
            // look up reports in a set that is about to be replaced. The stale report and set are
            // then dropped.
            reportComboBox.removeItemListener(this);
            reportComboBox.removeAllItems();
            reportSet = null;
            report = null;
            // On a failed load the dialog keeps an empty combo box and null report, and the set
            // field still shows its previous text.
            if (getSelectedRptSet(rptName) == null) {
                return;
            }
            reportSetField.setText(rptSetName);
            setReportCbBox(reportSet);
            // An empty set leaves the combo box empty and no report selected.
            if (reportComboBox.getItemCount() > 0) {
                reportComboBox.setSelectedIndex(0);
                report = reportSet.getReport(reportComboBox.getSelectedItem().toString());
            }
        }
    }


    /*
    * handle clean button click
    */
    protected void clickCleanBtn() {
        // Detaches the listener before clearing, so the removals do not trigger a report lookup.
        // setReportCbBox attaches the listener again on the next fill.
        reportSetField.setText("");
        reportComboBox.removeItemListener(this);
        reportComboBox.removeAllItems();
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == reportComboBox) {
            // Reached only while the listener is attached, which is after setReportCbBox has
            // filled the box from the current reportSet.
            report = reportSet.getReport(reportComboBox.getSelectedItem().toString());
        }
    }

    public String getReportSetName() {
        return reportSetField.getText().trim();
    }

    public String getReportName() {
        if (reportComboBox.getItemCount() > 0) {
            return reportComboBox.getSelectedItem().toString();
        } else {
            return null;
        }
    }

    public JetRptReport getReport() {
        return report;
    }

    public boolean isOK() {
        return okPressed;
    }
}
