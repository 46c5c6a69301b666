/*
 * Edits one security entity (a user, role or group) in a dialog whose widgets are looked up by
 * element name from the CommonContainer descriptor d. The constructor calls initControls, which
 * configures the general fields, sets the per-type title and help, and creates a member-list panel
 * for each of the other two entity types plus a policy dialog. It then calls setFieldValues, which
 * loads name, source, email, title and member data from the SecurityEntityInfo. Button clicks go
 * through actionPerformed, where OK runs applyChanges. applyChanges writes edits back into the
 * same SecurityEntityInfo and sets clickedOk before disposing, so callers check isClickOk
 * afterwards.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.security.SecurityConstant;
import com.mirevo.designer.security.SecurityEntityInfo;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SecurityEntityDialog extends CommonContainer implements ActionListener, SecurityConstant {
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
    private JHelpButton helpBtn = null;

    private JButton parentBtn = null;
    private JButton permissionBtn = null;

    /**
     * Indexed directly by entity type code, so only the slots of the two types other than this
     * entity's own are filled. Slot 0 and the own-type slot stay null, which is why every loop
     * over entityList skips entityType before touching a panel.
     */
    private SecurityEntityMemberListPanel[] memberPanels = new SecurityEntityMemberListPanel[4];
    private SecurityPolicyDialog policyDialog = null;
    private SecurityEntityParentDialog parentDialog = null;

    private SecurityEntityInfo entityInfo = null;
    /**
     * Set to true only at the end of a successful applyChanges; cancel or a rejected OK leaves it
     * false.
     */
    private boolean clickedOk = false;
    // entity types: 1 = user, 2 = role, 3 = group
    protected int[] entityList = {1, 2, 3};

    /**
     * Set per entity type in initControls and reused by the name field's key listener, so the
     * window title follows the typed name.
     */
    String titlePrefix = null;
    private int entityType;

    public SecurityEntityDialog(Container parent, SecurityEntityInfo info) {
        super(parent);
        entityInfo = info;
        initControls();
        setFieldValues();
    }

    /**
     * Must run before setFieldValues, which writes into the widgets and member panels created
     * here.
     */
    public void initControls() {
        entityType = entityInfo.entityType();
        boolean isUser = entityInfo.isUser();
        boolean isServerObj = entityInfo.isFromServer();

        dialog = d.getDialog();
        userLabel = (JLabel) d.getElement("securityEntityGeneralPanel.userLabel");

        userTField = (JTextField) d.getElement("securityEntityGeneralPanel.userTField");
        // Names of entities from the server are read-only; the email field follows the same rule
        // below.
        userTField.setEditable(!entityInfo.isFromServer());
        userTField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent event) {
                // okBtn is assigned later in this method, but the listener fires only on key
                // events after construction, so it is set by then. A blank or all-space name
                // disables OK.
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
        emailLabel.setVisible(isUser);
        emailLabel.setEnabled(!isServerObj && isUser);
        emailTField = (JTextField) d.getElement("securityEntityGeneralPanel.emailTField");
        emailTField.setVisible(isUser);
        emailTField.setEditable(!isServerObj && isUser);

        parentBtn = (JButton) d.getElement("parentBtn");
        parentBtn.addActionListener(this);

        helpBtn = (JHelpButton) d.getElement("helpBtn");

        // Chooses the title prefix, name label, parent button and help topic by type. Users get no
        // parent button, while roles and groups show it but enable it only for server entities.
        switch (entityType) {
            case 1:
                titlePrefix = JDesgResource.getMessage("COLUMN_USER") + " - ";
                parentBtn.setEnabled(false);
                parentBtn.setVisible(false);
                helpBtn.setHelp("user");
                break;
            case 2:
                titlePrefix = JDesgResource.getMessage("COLUMN_ROLE") + " - ";
                userLabel.setText("Role:");
                if (isServerObj) {
                    parentBtn.setEnabled(true);
                } else {
                    parentBtn.setEnabled(false);
                }
                parentBtn.setText("Parent Roles");
                helpBtn.setHelp("role");
                break;
            case 3:
                titlePrefix = JDesgResource.getMessage("COLUMN_GROUP") + " - ";
                userLabel.setText("Group:");
                if (isServerObj) {
                    parentBtn.setEnabled(true);
                } else {
                    parentBtn.setEnabled(false);
                }
                parentBtn.setText("Parent Groups");
                helpBtn.setHelp("group");
                break;
        }
        dialog.setTitle(titlePrefix + entityInfo.getName());

        permissionBtn = (JButton) d.getElement("permissionBtn");
        permissionBtn.addActionListener(this);

        okBtn = (JButton) d.getElement("okBtn");
        okBtn.addActionListener(this);
        cancelBtn = (JButton) d.getElement("cancelBtn");
        cancelBtn.addActionListener(this);

        // loop counts the panels already added: the first keeps its own location and the second is
        // placed at (5, 245). For a role (type 2), panels for types 1 and 3 are made, and panel 3
        // is the one moved.
        int loop = 0;
        for (int i = 0; i < entityList.length; i++) {
            if (entityList[i] == entityType)
                continue;
            memberPanels[entityList[i]] = new SecurityEntityMemberListPanel(isServerObj, entityType, entityList[i]);
            dialog.getContentPane().add(memberPanels[entityList[i]].getPanel());
            if (loop != 0) memberPanels[entityList[i]].getPanel().setLocation(5, 245);
            loop++;
        }

        // The same instance is shown on each permission click and queried by applyChanges, so its
        // current settings are what a rename saves.
        policyDialog = new SecurityPolicyDialog(dialog, entityInfo);
    }

    public void show() {
        d.showDialog();
    }

    private void setFieldValues() {
        userTField.setText(entityInfo.getName());
        sourceField.setText(entityInfo.getSource());
        emailTField.setText(entityInfo.getEmail());
        titleTField.setText(entityInfo.getTitle());

        for (int i = 0; i < entityList.length; i++) {
            if (entityList[i] == entityType)
                continue;
            try {
                // The branch is taken when the source text is "UserDefined". In that case the
                // all-members list comes from getAllMem for both arguments.
                if (entityType == 2 && "UserDefined".equals(entityInfo.getSource())) {
                    memberPanels[entityList[i]].setData(entityInfo.getAllMem(entityList[i]),
                            entityInfo.getAllMem(entityList[i]),
                            entityInfo.getUsedMembers(entityList[i]),
                            entityInfo.getServerRole()
                    );
                } else {
                    memberPanels[entityList[i]].setData(entityInfo.getAllMem(entityList[i]),
                            entityInfo.getAllMembers(entityList[i]),
                            entityInfo.getUsedMembers(entityList[i]),
                            entityInfo.getServerRole()
                    );
                }
            } catch (Exception e) {
                // A failure loading one member panel is logged when JWLog's level-2 error check
                // passes, and the loop goes on to the next type.
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
        }
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source.equals(okBtn)) {
            applyChanges();
        } else if (source.equals(cancelBtn)) {
            dialog.dispose();
        } else if (source.equals(parentBtn)) {
            openParentDialog();
        } else if (source.equals(permissionBtn)) {
            showPolicies();
        }
    }

    private void showPolicies() {
        policyDialog.show();       
    }

    private void openParentDialog() {
        // A new parent dialog is built on every click, so it always works on the current
        // entityInfo.
        parentDialog = new SecurityEntityParentDialog(dialog, entityInfo);
        parentDialog.show();
    }

    /**
     * An unchanged name only updates email, title and member lists. A changed name must not clash
     * with an existing one, and the entity must first be detached from its parent. After that,
     * newEntity takes the new name and the policies from policyDialog are applied as well. Any
     * rejection shows a message and returns with the dialog still open and clickedOk false.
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
            for (int i = 0; i < entityList.length; i++) {
                if (entityList[i] == entityType)
                    continue;
                entityInfo.setUsedMembers(memberPanels[entityList[i]].getData(), entityList[i]);
            }

            clickedOk = true;
            dialog.dispose();
        } else {
            if (entityInfo.isNameExist(str)) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SECURITY_ENTITY_MESSAGE2"));
                return;
            }

            // Detaching comes before newEntity; if it reports false, the rename stops before any
            // field is written back.
            if (!entityInfo.removeItselfFromParent()) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SECURITY_ENTITY_MESSAGE3"));
                return;
            }

            entityInfo.newEntity(str);
            entityInfo.setEmail(emailTField.getText());
            entityInfo.setTitle(titleTField.getText());

            boolean allowAll = policyDialog.isAllowAll();
            boolean denyAll = policyDialog.isDenyAll();

            entityInfo.setPolicyLimit(policyDialog.isNoLimited());

            // No limit stores empty record and column policies. With neither all-allow nor
            // all-deny, the explicit record and column lists are saved with the deny flag.
            // Otherwise allow-all is checked first, so it wins if both flags are set.
            if (policyDialog.isNoLimited()) {
                // nolimit
                entityInfo.setRecordPolicy(new Vector(1));
                entityInfo.setColumnPolicy(new Vector(1), false);
            }
            else if (!allowAll && !denyAll){
                // limit some
                entityInfo.setRecordPolicy(policyDialog.getRecordData());
                entityInfo.setColumnPolicy(policyDialog.getColumnData(), policyDialog.isDeny());
            }
            else {
                if (allowAll)
                    entityInfo.setColumnPolicyAllowAll();
                else if (denyAll)
                    entityInfo.setColumnPolicyDenyAll();
            }

            for (int i = 0; i < entityList.length; i++) {
                if (entityList[i] == entityType)
                    continue;
                entityInfo.setUsedMembers(memberPanels[entityList[i]].getData(), entityList[i]);
            }

            clickedOk = true;
            dialog.dispose();
        }
    }

    /**
     * True only when OK completed applyChanges.
     */
    public boolean isClickOk() {
        return clickedOk;
    }
}
