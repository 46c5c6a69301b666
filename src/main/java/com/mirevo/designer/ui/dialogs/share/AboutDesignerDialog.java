package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.ReportEnv;
import jet.util.JHelp;

public class AboutDesignerDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;

    //buttons
    private JButton okButton = null;
    private JButton informationButton = null;

    //labels
    private JLabel jreportLabel = null;
    private JLabel buildLabel = null;
    private JLabel copyLabel = null;
    private JLabel userIdLabel = null;
    private JLabel restrictLabel = null;
    private JLabel expirationLabel = null;
    private JLabel typeLabel = null;
    private JLabel restrictLabel1 = null;
    /**
     * Optional table of display values; when it is null or empty, populateFields uses environment
     * values instead.
     */
    private Hashtable message = null;
    private JPanel labelPanel = null;

    //constants
    public static final String year = " 1998-2012 ";

    /**
     * Working text for the labels, filled by populateFields.
     */
    String productName = null;
    String buildInfo = null;
    String copyrightText = null;
    String userIdText = null;
    String restrictText = null;
    String expirationText = null;
    String concurrentUsersText = null;
    String concurrentReportsText = null;
    String restrictId = null;
    String servicePackText = null;
    String licenseTypeText = null;
    String resizableText = null;
    String textValue = null;
    String versionText = null;


    /**
     * Leaves message null, so populateFields takes the environment branch.
     */
    public AboutDesignerDialog(Container container) {
        super(container);
        initComponents();
        this.dialog = simpleContainer.getDialog();
        populateFields();
        dialog.setResizable(false);
    }

    public AboutDesignerDialog(Container container, Hashtable message) {
        super(container);
        // Must be stored before populateFields, which picks its data source from it.
        this.message = message;
        initComponents();
        this.dialog = simpleContainer.getDialog();
        populateFields();
        dialog.setResizable(false);
    }

    private void initComponents() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        informationButton = (JButton) simpleContainer.getElement("informationBtn");
        informationButton.addActionListener(this);

        labelPanel = (JPanel) simpleContainer.getElement("labelPanel");
        labelPanel.setBackground(Color.white);

        //labels on panels
        jreportLabel = (JLabel) simpleContainer.getElement("labelPanel.jreportLabel");
        buildLabel = (JLabel) simpleContainer.getElement("labelPanel.buildLabel");
        copyLabel = (JLabel) simpleContainer.getElement("labelPanel.copyLabel");

        //licensed panel
        userIdLabel = (JLabel) simpleContainer.getElement("licensedPanel.UserIDLabel");
        restrictLabel = (JLabel) simpleContainer.getElement("licensedPanel.restrict");
        expirationLabel = (JLabel) simpleContainer.getElement("licensedPanel.expitation");
        typeLabel = (JLabel) simpleContainer.getElement("licensedPanel.typeLabel");
        restrictLabel1 = (JLabel) simpleContainer.getElement("licensedPanel.restrictLabel1");
    }


    private void populateFields() {
        // Shown in place of the user id when the environment has none.
        String keyValueNull = "";
        String updateValue;

        // An empty table counts the same as no table, so defaults are used rather than lookups
        // that would find nothing.
        if (message == null || message.size() == 0) {
            //using default values
            productName = ReportEnv.getProductionName();
            updateValue = Integer.toString(ReportEnv.updates);
            // The build text is the localized prefix followed by a fixed build number.
            buildInfo = JDesgResource.getMessage("BUILD") + 1101;
            copyrightText = JDesgResource.getMessage("COPYRIGHT") + year + JDesgResource.getMessage("MIREVO_SOFTWARE");
            userIdText = JDesgResource.getMessage("USERID") + " : " +
                    (ReportEnv.getuid() == null ? keyValueNull : ReportEnv.getuid());
            // Restriction text is built in two steps: a caption with a marker and product wording,
            // then a sentence chosen by ReportEnv.rid().
            restrictText = JDesgResource.getMessage("RESTRICT_ID") + " : " +
                    (ReportEnv.rid() ?
                    JDesgResource.getMessage("RESTRICT_ID_YES") :
                    JDesgResource.getMessage("RESTRICT_ID_YES")) +
                    JDesgResource.getMessage("DESIGNER_DIALOG_IE") +
                    JDesgResource.getLabel("Proudcts");

            // Restricted means products must share the user id; otherwise the sentence says they
            // may use different ones.
            restrictText += " " + (ReportEnv.rid() ?
                    JDesgResource.getMessage("MUST_LICENSED_SAME_USERID") :
                    JDesgResource.getMessage("CAN_LICENSED_DIFFERENT_USERID"));

            expirationText = JDesgResource.getMessage("EXPIRATION") + " : " + ReportEnv.expire();
            versionText = ReportEnv.getVersionNumber();

            //update license Type
            if (ReportEnv.ltype().equals("MAINTAIN")) {
                licenseTypeText = JDesgResource.getMessage("USER");
            } else if (ReportEnv.ltype().equals("USER")) {
                licenseTypeText = JDesgResource.getMessage("MAINTENANCE_NONE_LICENSE_TYPE_USER");
            } else if (ReportEnv.ltype().equals("Evaluation")) {
                licenseTypeText = JDesgResource.getMessage("EVALUSTION");
            } else if (ReportEnv.ltype().equals("Temporary")) {
                licenseTypeText = JDesgResource.getMessage("TEMPORARY");
            } else {
                licenseTypeText = ReportEnv.ltype();
            }


        } else {
            //using values from message.
            productName = message.get(JDesgResource.getMessage("PRODUCTNAME")).toString();
            updateValue = message.get(JDesgResource.getMessage("UPDATEID")).toString();
            buildInfo = message.get(JDesgResource.getMessage("BUILDID")).toString();
            // Joined with string concatenation rather than toString, so a missing entry shows as
            // the text null instead of throwing.
            copyrightText = JDesgResource.getMessage("COPYRIGHT") +
                    message.get(JDesgResource.getMessage("COPYRIGHTTEXT"));
            userIdText = JDesgResource.getMessage("USERID") + " : " +
                    message.get(JDesgResource.getMessage("USERID"));
            // Taken whole from the table, and it must still be at least 30 characters long for the
            // two-line split below.
            restrictText = message.get(JDesgResource.getMessage("RESTRICTID")).toString();
            expirationText = JDesgResource.getMessage("EXPIRATION") + " : " +
                    message.get(JDesgResource.getMessage("EXPIRATIONDATE")).toString();
            licenseTypeText = message.get(JDesgResource.getMessage("LICENSETYPE")).toString();
            versionText = message.get(JDesgResource.getMessage("VERSIONNUMBER")).toString();
        }


        // The service pack always comes from the environment, even when a message table was given.
        int servicepack = ReportEnv.servicepack;

        //setting the label texts
        jreportLabel.setText(productName);

        String serviceInfo = null;
        String updateInfo = null;

        // An update of 0 or an empty one produces no text; for example "3" gives the update
        // message, a space and 3.
        if (updateValue.equals("0") || updateValue.equals("")) {
            updateInfo = "";
        }
        else {
            updateInfo = JDesgResource.getMessage("ABOUT_UPDATE") + " " + updateValue;
        }

        // Same rule for the service pack: 0 gives no text.
        if (servicepack == 0) {
            serviceInfo = "";
        }
        else {
            serviceInfo = JDesgResource.getMessage("ABOUT_SERVICEPACK") + " " + servicepack;
        }


        // Built only when no version was supplied: fixed number parts followed by the service pack
        // and update parts, either of which may be empty.
        if( versionText == null || versionText.equals("")){
        	versionText = JDesgResource.getMessage("ABOUT_VERSION") + " " + 11 + "." + 0 + "." + 1 + " " + serviceInfo + " " + updateInfo;
        }
        buildLabel.setText(versionText);

        copyLabel.setText(copyrightText);
        userIdLabel.setText(userIdText);

        //two lines for restrict text
        String text = restrictText.substring(0, restrictText.length() - 30);
        restrictLabel.setText(text);
        text = restrictText.substring(restrictText.length() - 30);
        restrictLabel1.setText(text);

        expirationLabel.setText(expirationText);

        //concurrent users
        if (ReportEnv.getUsers() == 0) {
            concurrentUsersText = JDesgResource.getMessage("CONCURRENT_USERS") + " : " + JDesgResource.getMessage("UNLIMITED_USERS");
        } else {
            concurrentUsersText = JDesgResource.getMessage("CONCURRENT_USERS") + " : " + ReportEnv.getUsers();
        }

        //concurrent reports
        if (ReportEnv.getR() == 0) {
            concurrentReportsText = JDesgResource.getMessage("CONCURRENT_REPORTS") + " : " + JDesgResource.getMessage("UNLIMITD_REPORTS");
        } else {
            concurrentReportsText = JDesgResource.getMessage("CONCURRENT_REPORTS") + " : " + ReportEnv.getR();
        }


        // The license type always gets its localized caption in front.
        typeLabel.setText(JDesgResource.getMessage("LICENSE_TYPE") + " : " + licenseTypeText);


    }

    public void actionPerformed(ActionEvent event) {
        Object obj = event.getSource();
        if (obj == okButton) {
            dialog.dispose();
        } else if (obj == informationButton) {
            try {
                // The guards skip building log calls when trace level 6 is off.
                if (JWLog.isTrace(6)) {
                    JWLog.trace(6, "Start URL begin");
                }
                // The help address is the environment's help path joined with the link id for the
                // home topic.
                JHelp.startURL(ReportEnv.helpPath + JDesgResource.getHelpLinkId("HOME"));
                if (JWLog.isTrace(6)) {
                    JWLog.trace(6, "Start URL end");
                }
            } catch (IOException e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, "IOException");
                }
            }
        }
    }

    /**
     * Returns the dialog taken from the container; the builder hands this to its caller.
     */
    public Dialog getDialog() {
        return dialog;
    }
}
