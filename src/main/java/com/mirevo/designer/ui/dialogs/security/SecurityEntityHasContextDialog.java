/*
 * Edits a user or role together with its record and column access policies in a single dialog,
 * with widgets looked up by name from the descriptor d. The constructor runs initControls, which
 * configures the general fields, puts a record policy panel and a column policy panel into two
 * tabs, and groups the limit and no-limit radio buttons. It then runs setFieldValues, which fills
 * the fields and picks the radio from entityInfo. actionPerformed sends OK to applyChanges, cancel
 * to dispose and help to a help link, while the radios enable or disable both policy panels.
 * applyChanges writes into the same SecurityEntityInfo and sets clickedOk before closing.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.security.SecurityEntityInfo;
import com.mirevo.designer.security.SecurityInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class SecurityEntityHasContextDialog extends CommonContainer implements ActionListener {
    JDialog dialog = null;

    private JLabel userLabel = null;
    protected JTextField userTField = null;
    private JTextField sourceField = null;
    private JLabel titleLabel = null;
    private JTextField titleTField = null;
    private JLabel emailLabel = null;
    private JTextField emailTField = null;
    protected JButton okBtn = null;
    private JButton cancelBtn = null;
    private JButton helpBtn = null;

    private JRadioButton limitRadio = null, noLimitRadio = null;

    private JTabbedPane policyTabs;
    private JPanel recordPane;
    private JPanel columnPane;

    private SecurityRecordPolicyPanel recordPolicyPanel = null;
    private SecurityColumnPolicyPanel columnPolicyPanel = null;


    private SecurityEntityInfo entityInfo = null;
    private boolean clickedOk = false;

    String titlePrefix = null;

    public SecurityEntityHasContextDialog(Container parent, SecurityEntityInfo info) {
        super(parent);
        entityInfo = info;
        initControls();
        setFieldValues();
    }

    public void initControls() {
        boolean isUser = entityInfo.isUser();
        boolean isServerObj = entityInfo.isFromServer();

        dialog = d.getDialog();
        // Anything that is not a user is treated as a role, both for this title and for the name
        // label below.
        titlePrefix = isUser ? JDesgResource.getMessage("COLUMN_USER") + " - " : JDesgResource.getMessage("COLUMN_ROLE") + " - ";
        dialog.setTitle(titlePrefix + entityInfo.getName());

        userLabel = (JLabel) d.getElement("securityEntityGeneralPanel.userLabel");
        if (!isUser)
            userLabel.setText("Role:");

        userTField = (JTextField) d.getElement("securityEntityGeneralPanel.userTField");
        userTField.setEditable(!entityInfo.isFromServer());
        userTField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent event) {
                okBtn.setEnabled(userTField.getText().trim().length() != 0);
                dialog.setTitle(titlePrefix + userTField.getText());
            }
        });

        sourceField = (JTextField) d.getElement("securityEntityGeneralPanel.sourceTField");
        sourceField.setEditable(false);

        titleLabel = (JLabel) d.getElement("securityEntityGeneralPanel.titleLabel");
        titleLabel.setVisible(isUser);
        titleTField = (JTextField) d.getElement("securityEntityGeneralPanel.titleTField");
        titleTField.setVisible(isUser);

        emailLabel = (JLabel) d.getElement("securityEntityGeneralPanel.emailLabel");
        // Unlike the title field, email is hidden entirely for server entities rather than shown
        // read-only.
        emailLabel.setVisible(!isServerObj && isUser);
        emailTField = (JTextField) d.getElement("securityEntityGeneralPanel.emailTField");
        emailTField.setVisible(!isServerObj && isUser);

        okBtn = (JButton) d.getElement("okBtn");
        okBtn.addActionListener(this);
        cancelBtn = (JButton) d.getElement("cancelBtn");
        cancelBtn.addActionListener(this);
        helpBtn = (JButton) d.getElement("helpBtn");
        helpBtn.addActionListener(this);

        policyTabs = (JTabbedPane) d.getElement("policyTPane");
        // The first tab is selected before the panels are built; the record panel goes into
        // recordPane and the column panel into columnPane.
        policyTabs.setSelectedIndex(0);
        buildRecordPolicyPanel();
        buildColumnPolicyPanel();

        limitRadio = (JRadioButton) d.getElement("limitRBtn");
        noLimitRadio = (JRadioButton) d.getElement("nolimitRBtn");
        ButtonGroup group = new ButtonGroup();
        group.add(limitRadio);
        group.add(noLimitRadio);
        // Default choice only; setFieldValues replaces it with the stored setting once the
        // constructor continues.
        limitRadio.setSelected(true);

        limitRadio.addActionListener(this);
        noLimitRadio.addActionListener(this);
    }

    private void buildRecordPolicyPanel() {
        recordPane = (JPanel) d.getElement("policyTPane.recordPane");
        // Null layout, so the setBounds call below fixes the record panel at (20, 15), 422 by 200
        // pixels.
        recordPane.setLayout(null);

        recordPolicyPanel = new SecurityRecordPolicyPanel(dialog, entityInfo);
        recordPolicyPanel.setBounds(20, 15, 422, 200);

        recordPane.add(recordPolicyPanel);
    }

    private void buildColumnPolicyPanel() {
        columnPane = (JPanel) d.getElement("policyTPane.columnPane");
        columnPane.setLayout(null);

        // Built with the descriptor's container and the resource name from SecurityInfo.udb; only
        // its panel field is added to the tab.
        columnPolicyPanel = new SecurityColumnPolicyPanel(d.getContainer(), entityInfo, SecurityInfo.udb.getResourceName());
        columnPane.add(columnPolicyPanel.panel);
    }

    public void show() {
        d.showDialog();
    }

    private void setFieldValues() {
        userTField.setText(entityInfo.getName());
        sourceField.setText(entityInfo.getSource());
        emailTField.setText(entityInfo.getEmail());
        titleTField.setText(entityInfo.getTitle());

        // The flag that applyChanges saves through setPolicyLimit is noLimitRadio's state, so
        // reading it back here selects the same radio, and limitRadio is set to the opposite.
        noLimitRadio.setSelected(entityInfo.isPolicyLimit());
        limitRadio.setSelected(!noLimitRadio.isSelected());
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source.equals(okBtn)) {
            applyChanges();
        } else if (source.equals(cancelBtn)) {
            dialog.dispose();
        } else if (source.equals(helpBtn)) {
            if (entityInfo.isUser())
                JDesignerHelp.helpLink(279);
            else
                JDesignerHelp.helpLink(280);
        }
            else if (source.equals(limitRadio)) {
                // Both radios apply the same rule: the policy panels are enabled only while
                // limitRadio is selected, so choosing no limit disables both.
                columnPolicyPanel.setEnabled(limitRadio.isSelected());
                recordPolicyPanel.setEnabled(limitRadio.isSelected());
        } else if (source.equals(noLimitRadio)) {
            columnPolicyPanel.setEnabled(limitRadio.isSelected());
            recordPolicyPanel.setEnabled(limitRadio.isSelected());
        }
    }

    /**
     * Both the unchanged-name path and the rename path save email, title and policies. The rename
     * path also rejects a name already in use and needs removeItselfFromParent to succeed before
     * newEntity. A rejection shows a message and leaves the dialog open.
     */
    private void applyChanges() {
        String str = userTField.getText().trim();
        if (str.length() == 0) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SECURITY_ENTITY_MESSAGE1"));
            return;
        }

        if (str.equals(entityInfo.getName())) {

            entityInfo.setEmail(emailTField.getText());
            entityInfo.setTitle(titleTField.getText());
            entityInfo.setPolicyLimit(noLimitRadio.isSelected());

            // No limit stores empty record and column policies. A limit saves the record panel
            // data, then either the selected column nodes with the deny flag, or allow-all, which
            // is checked before deny-all. If neither flag is set, the column policy is left
            // untouched here.
            if (noLimitRadio.isSelected()) {
                // nolimit
                entityInfo.setRecordPolicy(new Vector(1));
                entityInfo.setColumnPolicy(new Vector(1), false);
            }
            else {
                // limit some
                entityInfo.setRecordPolicy(recordPolicyPanel.getData());
                if (columnPolicyPanel.isSelectCol()) {
                    entityInfo.setColumnPolicy(columnPolicyPanel.getSelectedNode(), columnPolicyPanel.isDeny());
                }
                else{
                    if (columnPolicyPanel.isAllowAll())
                        entityInfo.setColumnPolicyAllowAll();
                    else if (columnPolicyPanel.isDenyAll())
                        entityInfo.setColumnPolicyDenyAll();
                }
            }

            clickedOk = true;
            dialog.dispose();
        } else {
            if (entityInfo.isNameExist(str)) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SECURITY_ENTITY_MESSAGE2"));
                return;
            }

            if (!entityInfo.removeItselfFromParent()) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SECURITY_ENTITY_MESSAGE3"));
                return;
            }

            // Reached only after the name check and the detach both succeed; the same policy rules
            // as the unchanged-name path follow.
            entityInfo.newEntity(str);
            entityInfo.setEmail(emailTField.getText());
            entityInfo.setTitle(titleTField.getText());
            entityInfo.setPolicyLimit(noLimitRadio.isSelected());
            if (noLimitRadio.isSelected()) {
                // nolimit
                entityInfo.setRecordPolicy(new Vector(1));
                entityInfo.setColumnPolicy(new Vector(1), false);
            }
            else {
                // limit some
                entityInfo.setRecordPolicy(recordPolicyPanel.getData());
                if (columnPolicyPanel.isSelectCol()) {
                    entityInfo.setColumnPolicy(columnPolicyPanel.getSelectedNode(), columnPolicyPanel.isDeny());
                }
                else{
                    if (columnPolicyPanel.isAllowAll())
                        entityInfo.setColumnPolicyAllowAll();
                    else if (columnPolicyPanel.isDenyAll())
                        entityInfo.setColumnPolicyDenyAll();
                }
            }

            clickedOk = true;
            dialog.dispose();
        }
    }

    /**
     * True only when applyChanges reached its end; cancel leaves it false.
     */
    public boolean isClickOk() {
        return clickedOk;
    }
}
