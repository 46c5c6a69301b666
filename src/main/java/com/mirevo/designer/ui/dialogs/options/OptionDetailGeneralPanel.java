/*
 * Links the general options page of an options dialog to a ReportOption object. The constructor
 * passes the dialog to CommonContainer and then runs initComponents. initComponents finds each
 * control by its string key in the inherited simpleContainer and wires the check boxes that enable
 * a dependent text field or combo box. getValue copies the stored settings into the controls, and
 * setValue writes the controls back into the same ReportOption. Several controls are found and
 * then hidden, but both methods still load and save their values.
 */
package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OptionDetailGeneralPanel extends CommonContainer implements IOptionDetailPanel {

    /**
     * Fetched once when the panel is built; getValue reads from this object and setValue writes to
     * it.
     */
    private ReportOption    reportOption  = ReportOption.getOption();
    Container       dialog;
    private JCheckBox   welcomeCheckBox;
    private JCheckBox   versionCheckBox;
    private JCheckBox   msgBlankReportCheckBox;
    private JCheckBox   invisibleCheckBox;
    private JCheckBox   realSubReportCheckBox;
    private JCheckBox   openReportMaxNumCheckBox;
    private JCheckBox   recentOpenMaxNumCheckBox;
    private JCheckBox   reimportSubreportCheckBox;
    private JCheckBox   autosaveReportCheckBox;
    private JTextField minutesField;
    private JTextField  openReportMaxNumField;
    private JTextField  recentOpenMaxNumField;
    private JCheckBox   backupFileCheckBox;
    private JCheckBox   convertCheckBox;
    private JComboBox   conComboBox;
    private JButton     setDefaultButton;
    private JCheckBox   preciseViewCheckBox;
    private JCheckBox screenTipCheckBox;
	private JCheckBox showUnsupportCSSPropCheckBox;
	private JCheckBox forExcelCheckBox;

    public OptionDetailGeneralPanel(Container dlg) {
        super(dlg);
        // The field is typed Container, but the cast throws ClassCastException unless dlg is a
        // JDialog.
        this.dialog = (JDialog) dlg;
        // initComponents reads controls from the inherited simpleContainer, so it can run only
        // after the superclass constructor has finished.
        initComponents();
    }

    private void initComponents() {
        // Each key has to name an element of the page layout, and each result is cast to the
        // control type this class expects, so a control of another type throws ClassCastException.
        welcomeCheckBox = (JCheckBox) simpleContainer.getElement("showWelcomeCkBox");
        versionCheckBox = (JCheckBox) simpleContainer.getElement("showVersionCkBox");
        msgBlankReportCheckBox = (JCheckBox) simpleContainer.getElement("showMsgBlankReportCkBox");
        invisibleCheckBox = (JCheckBox) simpleContainer.getElement("showInvisibleCkBox");
        realSubReportCheckBox = (JCheckBox) simpleContainer.getElement("showRealSubReportCkBox");
        openReportMaxNumCheckBox = (JCheckBox) simpleContainer.getElement("openReportMaxNumberCkBox");
        openReportMaxNumField = (JTextField) simpleContainer.getElement("openReportMaxNumberTextBox");
        // On each click the field's enabled and editable states follow the box, so the number can
        // be typed only while the limit is switched on.
        openReportMaxNumCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                openReportMaxNumField.setEnabled(openReportMaxNumCheckBox.isSelected());
                openReportMaxNumField.setEditable(openReportMaxNumCheckBox.isSelected());
            }
        });
        recentOpenMaxNumCheckBox = (JCheckBox) simpleContainer.getElement("recentOpenMaxNumberCkBox");
        recentOpenMaxNumField = (JTextField) simpleContainer.getElement("recentOpenMaxNumberTextBox");
        recentOpenMaxNumCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                recentOpenMaxNumField.setEnabled(recentOpenMaxNumCheckBox.isSelected());
                recentOpenMaxNumField.setEditable(recentOpenMaxNumCheckBox.isSelected());
            }
        });
        reimportSubreportCheckBox = (JCheckBox) simpleContainer.getElement("reimportSubreportCkBox");
        // The reimport box is hidden from the user, yet getValue still sets it and setValue still
        // stores its state.
        reimportSubreportCheckBox.setVisible(false);
        minutesField = (JTextField) simpleContainer.getElement("minutesTextBox");
        autosaveReportCheckBox = (JCheckBox) simpleContainer.getElement("autosaveReportCkBox");
        autosaveReportCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                minutesField.setEnabled(autosaveReportCheckBox.isSelected());
                minutesField.setEditable(autosaveReportCheckBox.isSelected());
            }
        });
        // The autosave box, the minutes field and the minutes label are all hidden, but the
        // minutes text is still parsed in setValue.
        minutesField.setVisible(false);
        autosaveReportCheckBox.setVisible(false);
        ((JLabel) simpleContainer.getElement("minutesLabel")).setVisible(false);
        backupFileCheckBox = (JCheckBox) simpleContainer.getElement("backupFileCkBox");
        convertCheckBox = (JCheckBox) simpleContainer.getElement("convertCkBox");
        conComboBox = (JComboBox) simpleContainer.getElement("conCbBox");
        // The encoding choice can be changed only while the conversion box is selected.
        convertCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                conComboBox.setEnabled(convertCheckBox.isSelected());
            }
        });
        preciseViewCheckBox = (JCheckBox) simpleContainer.getElement("preciseViewCkBox");
        setDefaultButton = (JButton) simpleContainer.getElement("setDefaultBtn");
        screenTipCheckBox = (JCheckBox) simpleContainer.getElement("screenTipCkBox");
		showUnsupportCSSPropCheckBox = (JCheckBox) simpleContainer.getElement("showUnsupportCSSPropCkBox");
		forExcelCheckBox = (JCheckBox) simpleContainer.getElement("forExcelCkBox");
    }

    /**
     * Fills in the panel.
     */
    @Override
    public void getValue() {

        welcomeCheckBox.setSelected(reportOption.isShowWelcomePage());
        versionCheckBox.setSelected(reportOption.isVersionMessageShow());
        msgBlankReportCheckBox.setSelected(reportOption.isShowMsgBlankReport());
        invisibleCheckBox.setSelected(reportOption.isVisibleObjectsShow());
        realSubReportCheckBox.setSelected(reportOption.isShowRealSubReport());
        // Each int setting is shown as its decimal text, and setValue parses that text back.
        openReportMaxNumCheckBox.setSelected(reportOption.isMaxOpenReportNum());
        openReportMaxNumField.setText(String.valueOf(reportOption.getOpenReportMaxNum()));
        // setSelected does not fire an ActionEvent, so the listener from initComponents does not
        // run here, and the field's enabled and editable states are set by hand.
        openReportMaxNumField.setEnabled(openReportMaxNumCheckBox.isSelected());
        openReportMaxNumField.setEditable(openReportMaxNumCheckBox.isSelected());

        recentOpenMaxNumCheckBox.setSelected(reportOption.isMaxRecentReportNum());
        recentOpenMaxNumField.setText(String.valueOf(reportOption.getRecentReportMaxNum()));
        recentOpenMaxNumField.setEnabled(recentOpenMaxNumCheckBox.isSelected());
        recentOpenMaxNumField.setEditable(recentOpenMaxNumCheckBox.isSelected());

        reimportSubreportCheckBox.setSelected(reportOption.isReimportSubreport());
        autosaveReportCheckBox.setSelected(reportOption.isAutosaveReport());
        minutesField.setText(String.valueOf(reportOption.getAutosaveMinutes()));
        minutesField.setEnabled(autosaveReportCheckBox.isSelected());
        minutesField.setEditable(autosaveReportCheckBox.isSelected());
        backupFileCheckBox.setSelected(reportOption.getSaveBakFileAuto());
        convertCheckBox.setSelected(reportOption.getConvertEncodingEnabled());
        // This repeats the conversion listener's enable rule, because the listener does not fire
        // when the box is selected from code.
        conComboBox.setEnabled(convertCheckBox.isSelected());

        // If the stored encoding matches "BIG5 to GB2312", ignoring case, item 0 is selected, and
        // any other string selects item 1. If the call throws, for example a NullPointerException
        // when the stored encoding is null, the catch falls back to item 0.
        try {
            if (reportOption.getConvertEncoding().equalsIgnoreCase("BIG5 to GB2312")) {
                conComboBox.setSelectedIndex(0);
            } else {
                conComboBox.setSelectedIndex(1);
            }
        } catch (Exception e) {
            conComboBox.setSelectedIndex(0);
        }
        preciseViewCheckBox.setSelected(reportOption.isHighPreciseView());
        screenTipCheckBox.setSelected(reportOption.getShowJetObjTip());
		showUnsupportCSSPropCheckBox.setSelected(reportOption.getShowUnsupportCSSProp());
		forExcelCheckBox.setSelected(reportOption.getChartForExcel());
    }

    @Override
    public boolean setValue() {
        reportOption.setShowWelcomePage(welcomeCheckBox.isSelected());
        reportOption.setVersionMessageShow(versionCheckBox.isSelected());
        reportOption.setShowMsgBlankReport(msgBlankReportCheckBox.isSelected());
        reportOption.setAllInvisibleShow(invisibleCheckBox.isSelected());
        reportOption.setShowRealSubReport(realSubReportCheckBox.isSelected());
        reportOption.setMaxOpenReportNum(openReportMaxNumCheckBox.isSelected());
        // Blank text counts as 1, and any parsed value below 1 is raised to 1. For example, ""
        // stores 1, "0" stores 1, "-3" stores 1 and "8" stores 8. Text that is not an integer,
        // including a number with spaces around it, makes parseInt throw a NumberFormatException,
        // and setValue exits before the later settings are written.
        int openNum = 1;
        if (!openReportMaxNumField.getText().equals("")) {
            openNum = Integer.parseInt(openReportMaxNumField.getText());
        }
        reportOption.setOpenReportMaxNum(openNum < 1 ? 1 : openNum);
        reportOption.setMaxRecentReportNum(recentOpenMaxNumCheckBox.isSelected());
        // Uses the same rule as the open-report limit: blank text counts as 1 and results are
        // clamped to at least 1.
        int recentOpenNum = 1;
        if (!recentOpenMaxNumField.getText().equals("")) {
            recentOpenNum = Integer.parseInt(recentOpenMaxNumField.getText());
        }
        reportOption.setRecentReportMaxNum(recentOpenNum < 1 ? 1 : recentOpenNum);
        reportOption.setReimportSubreport(reimportSubreportCheckBox.isSelected());
        reportOption.setAutosaveReport(autosaveReportCheckBox.isSelected());
        // The minutes text gets no blank check and no clamp, so empty or non-numeric text throws
        // NumberFormatException here. Settings applied earlier in this method have already been
        // stored by then.
        reportOption.setAutosaveMinutes(Integer.parseInt(minutesField.getText()));
        reportOption.setSaveBakFileAuto(backupFileCheckBox.isSelected());
        reportOption.setConvertEncodingEnabled(convertCheckBox.isSelected());
        // String.valueOf stores the selected item's text, and getValue compares that text with
        // "BIG5 to GB2312". A null selection is stored as the string "null".
        reportOption.setConvertEncoding(String.valueOf(conComboBox.getSelectedItem()));

        reportOption.setHighPreciseView(preciseViewCheckBox.isSelected());
        reportOption.setShowJetObjTip(screenTipCheckBox.isSelected());
		reportOption.setShowUnsupportCSSProp(showUnsupportCSSPropCheckBox.isSelected());
		reportOption.setChartForExcel(forExcelCheckBox.isSelected());
        // Returns true whenever the method finishes; a parse failure leaves through the exception
        // instead.
        return true;
    }

  /*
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
        // The button found in initComponents. This class adds no listener to it, so whatever it
        // does on a click is set up by the caller.
        return setDefaultButton;
    }


}
