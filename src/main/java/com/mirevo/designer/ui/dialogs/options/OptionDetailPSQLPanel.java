/*
 * Links a page of query options to a ReportOption object: the automatic join flags, the preview
 * record limits and several display and quoting flags. The constructor passes the dialog to
 * CommonContainer, and initComponents then finds each control by a key prefixed with the name of
 * its sub-pane. getValue loads the stored settings into the controls. setValue writes the controls
 * back, mostly through grouped setter calls, and returns true. The two null-conversion boxes are
 * hidden, yet both methods still read and write them.
 */
package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;

import guitools.swing.component.common.JWordWarpCheckBox;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OptionDetailPSQLPanel extends CommonContainer implements IOptionDetailPanel {

    private ReportOption    reportOption = ReportOption.getOption();
    Container       dialog;
    private JCheckBox       joinForeignCheckBox;
    private JCheckBox       joinPrimCheckBox;
    private JCheckBox       joinLikeCheckBox;
    private JTextField      maxRecordsField;
    private JTextField      recordsPerPageField;
    private JWordWarpCheckBox showAddCheckBox;
    private JCheckBox       showTableCheckBox;
    private JCheckBox       showMapCheckBox;
    private JCheckBox       addQuoteCheckBox;
    private JCheckBox       prohibitCheckBox;
    private JCheckBox       convertDBNullCheckBox;
    private JCheckBox       convertOtherNullCheckBox;
    private JButton         setDefaultButton;

    public OptionDetailPSQLPanel(Container dlg) {
        super(dlg);
        // The cast throws ClassCastException unless dlg is a JDialog.
        this.dialog = (JDialog) dlg;
        initComponents();
    }

    private void initComponents() {
        // Keys are prefixed with the name of a sub-pane, such as autojoinPane or otherPane, and
        // each result is cast to the control type expected, so a control of another type throws
        // ClassCastException.
        joinForeignCheckBox = (JCheckBox) simpleContainer.getElement("autojoinPane.joinForeignCkBox");
        joinPrimCheckBox = (JCheckBox) simpleContainer.getElement("autojoinPane.joinPrimCkBox");
        joinLikeCheckBox = (JCheckBox) simpleContainer.getElement("autojoinPane.joinLikeCkBox");
        maxRecordsField = (JTextField) simpleContainer.getElement("previewResultSet.textFieldMaxRecords");
        recordsPerPageField = (JTextField) simpleContainer.getElement("previewResultSet.textFieldRecordsPerPages");
        showAddCheckBox = (JWordWarpCheckBox) simpleContainer.getElement("prejoinPane.showAddCkBox");
        showTableCheckBox = (JCheckBox) simpleContainer.getElement("otherPane.showTableCkBox");
        showMapCheckBox = (JCheckBox) simpleContainer.getElement("otherPane.showMapCkBox");
        addQuoteCheckBox = (JCheckBox) simpleContainer.getElement("otherPane.addQuoteCkBox");
        prohibitCheckBox = (JCheckBox) simpleContainer.getElement("otherPane.prohibitCkBox");
        convertDBNullCheckBox = (JCheckBox) simpleContainer.getElement("otherPane.convertDBNullCkBox");
        convertOtherNullCheckBox = (JCheckBox) simpleContainer.getElement("otherPane.convertOtherNullCkBox");

        // These boxes are hidden from the user, but getValue still sets them and setValue still
        // stores their states.
        convertDBNullCheckBox.setVisible(false);
        convertOtherNullCheckBox.setVisible(false);
        setDefaultButton = (JButton) simpleContainer.getElement("setDefaultBtn");
    }

    /**
      * Fills in the panel.
      */
    @Override
    public void getValue() {
        joinForeignCheckBox.setSelected(reportOption.isAutoJoinForeign());
        joinPrimCheckBox.setSelected(reportOption.isAutoJoinPrimary());
        joinLikeCheckBox.setSelected(reportOption.isAutoJoinName());
        // The two preview limits are shown as decimal text, and setValue parses that text back.
        maxRecordsField.setText(String.valueOf(reportOption.getReportMaxRecordSet()));
        recordsPerPageField.setText(String.valueOf(reportOption.getReportRecordPerPage()));
        showAddCheckBox.setSelected(reportOption.getPrejoinShowWarning());
        showTableCheckBox.setSelected(reportOption.getShowTableName());
        showMapCheckBox.setSelected(reportOption.getShowMappingName());
        prohibitCheckBox.setSelected(reportOption.getProhibitCartesian());
        addQuoteCheckBox.setSelected(reportOption.getAutoQuote());
        convertDBNullCheckBox.setSelected(reportOption.isConvertDBNull());
        convertOtherNullCheckBox.setSelected(reportOption.isConvertOtherNull());
    }

    @Override
    public boolean setValue() {
        // The three join flags go into one call in the order foreign key, primary key, like name,
        // which must match the order of setAutoJoin's parameters.
        reportOption.setAutoJoin(joinForeignCheckBox.isSelected(), joinPrimCheckBox.isSelected(), joinLikeCheckBox.isSelected());
        // The argument order is table name, mapping name, prohibit, quote, while getValue reads
        // these one by one. A swap here would store each flag under another option.
        reportOption.setPsqlOthers(showTableCheckBox.isSelected(), showMapCheckBox.isSelected(), prohibitCheckBox.isSelected(), addQuoteCheckBox.isSelected());
        // The warning setter is called only when the box differs from the stored flag, so an
        // unchanged box never calls setPrejoinShowWarning.
        if (reportOption.getPrejoinShowWarning() != showAddCheckBox.isSelected()) {
            reportOption.setPrejoinShowWarning(showAddCheckBox.isSelected());
        }
        // If either field is blank after trimming, both stored preview values are kept. The null
        // checks can never be true, because trim() never returns null. Surrounding spaces are
        // ignored, and non-blank text that is not an integer also keeps both stored preview
        // values.
        if ((maxRecordsField.getText().trim() == null) || (maxRecordsField.getText().trim().length() == 0) || (recordsPerPageField.getText().trim() == null) || (recordsPerPageField.getText().trim().length() == 0)) {
            reportOption.setReportPreView(reportOption.getReportMaxRecordSet(), reportOption.getReportRecordPerPage());
        } else {
            try {
                // Both numbers are parsed before anything is stored, so one bad value also drops
                // the good one. For example, "500" and "x" keep both old values. There is no range
                // check, so "0" or "-5" is passed on as it is.
                reportOption.setReportPreView(Integer.parseInt(maxRecordsField.getText().trim()), Integer.parseInt(recordsPerPageField.getText().trim()));
            } catch (NumberFormatException e) {
                reportOption.setReportPreView(reportOption.getReportMaxRecordSet(), reportOption.getReportRecordPerPage());
            }
        }
        reportOption.setConvertDBNull(convertDBNullCheckBox.isSelected());
        reportOption.setConvertOtherNull(convertOtherNullCheckBox.isSelected());
        // Returns true on every path, because a parse failure of the preview limits is caught
        // above.
        return true;
    }

/**
  * Gets the value of panel.
  */
    @Override
    public JPanel getPanel() {
        // The panel is the one that simpleContainer holds, not this object.
        return simpleContainer.getPanel();
    }

    @Override
    public void setVisible(boolean isVisible) {
        // Shows or hides the panel held by simpleContainer.
        simpleContainer.getPanel().setVisible(isVisible);
    }

    @Override
    public JButton getSetDefaultBtn() {
        // The button found in initComponents. This class adds no listener to it, so a click is
        // handled by the caller.
        return setDefaultButton;
    }
}
