/*
 * Manages a security on/off switch and a table of user accounts read from an account file in
 * Env.binPath. The login user and password are written back into ReportOption. hasAdminRight
 * re-reads the file into userInfo on each call and gates almost every action. Checking the box
 * runs ensureAccount, which asks an existing-account file's administrator to log in or has the
 * first account registered. loadUsers then rebuilds the table from the file's Base64-encoded keys.
 * setValue stores only the switch and the login credentials held in fields; account changes go to
 * the file immediately.
 */
package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.common.ModifyAccountDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.UserInfo;
import com.mirevo.util.JWLog;

import guitools.swing.component.properties.CustomTextField;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ModifyPasswordDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.dialog.UserRegistDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jet.Env;
import jet.ReportEnv;
import jet.util.Base64;

public class OptionDetailSecurityPanel extends CommonContainer implements ActionListener, IOptionDetailPanel {
    private ReportOption reportOption = ReportOption.getOption();
    Container parentDialog;
    private UserInfo userInfo;
    /**
     * Taken from ReportOption at construction and replaced by the login or registration dialogs in
     * ensureAccount. A null or empty user means nobody is logged in.
     */
    private String loginUser, loginPassword;
    private DefaultTableModel tableModel;

    private JCheckBox startSecurityCheckBox;
    private DefaultCellEditor cellEditor;
    private JTable securityTable;
    private JPanel securityPanel;
    private JScrollPane securityManagerScrollPane;

    /**
     * -1 means no row. It is set by a mouse press on the table, reset by loadUsers, and used by
     * the remove button instead of the table's live selection.
     */
    private int selectedRow = -1;
    String binPath;
    File passwordFile;

    private JButton addButton;
    private JButton removeButton;
    private JButton modifyButton;

    /**
     * Serve as both header text and the keys passed to getColumn below.
     */
    private String[] columnNames = {"User Name", "User Password"};

    public OptionDetailSecurityPanel(Container parentDialog) {
        super(parentDialog);
        this.parentDialog = (JDialog) parentDialog;
        initComponents();
    }

    private void initComponents() {
        // Constructed before Env.binPath is read; the instance itself is not kept.
        new ReportEnv();
        binPath = Env.binPath;
        passwordFile = new File(binPath, "troperj.dat");

        userInfo = new UserInfo();

        loginUser = reportOption.getLoginUser();
        loginPassword = reportOption.getLoginPassword();

        startSecurityCheckBox = (JCheckBox) UiComponentLocator.getElement("startSecurityCkBox");
        startSecurityCheckBox.addActionListener(this);

        securityPanel = (JPanel) UiComponentLocator.getElement("securityPanel");
        // All controls start disabled. getValue sets their real state.
        securityPanel.setEnabled(false);

        addButton = (JButton) UiComponentLocator.getElement("securityPanel.securityAddBtn");
        addButton.addActionListener(this);
        addButton.setEnabled(false);

        removeButton = (JButton) UiComponentLocator.getElement("securityPanel.securityRemoveBtn");
        removeButton.addActionListener(this);
        removeButton.setEnabled(false);

        modifyButton = (JButton) UiComponentLocator.getElement("securityPanel.securityModifyBtn");
        modifyButton.addActionListener(this);
        modifyButton.setEnabled(false);

        tableModel = new DefaultTableModel();
        for (int i = 0; i < columnNames.length; i++) {
            tableModel.addColumn(columnNames[i]);
        }

        securityTable = new JTable(tableModel);
        securityTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        initTableCellEditor();
        // Both columns share one editor instance.
        securityTable.getColumn(columnNames[0]).setCellEditor(cellEditor);
        securityTable.getColumn(columnNames[1]).setCellEditor(cellEditor);
        // Each press recomputes button state. An administrator gets add when security is on, and
        // remove and modify when rows exist. Anyone else gets modify only.
        securityTable.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent event) {
                if (hasAdminRight()) {
                    addButton.setEnabled(startSecurityCheckBox.isSelected());
                    removeButton.setEnabled(tableModel.getRowCount() > 0);
                    modifyButton.setEnabled(tableModel.getRowCount() > 0);
                    if (tableModel.getRowCount() > 0)
                        selectedRow = securityTable.getSelectedRow();
                } else {
                    addButton.setEnabled(false);
                    removeButton.setEnabled(false);
                    modifyButton.setEnabled(tableModel.getRowCount() > 0);
                }
            }
        });

        securityManagerScrollPane = (JScrollPane) UiComponentLocator.getElement("securityPanel.securityManagerSPane");
        securityManagerScrollPane.setViewportView(securityTable);
    }


    public void initTableCellEditor() {
        CustomTextField textField = new CustomTextField();
        textField.setBorder(BorderFactory.createLoweredBevelBorder());
        cellEditor = new DefaultCellEditor(textField);
    }

    /**
     * Three cases. An administrator not yet logged in gets buttons that follow the stored flag,
     * and the table is not loaded. A logged-in administrator with security on gets the user list
     * loaded. A non-administrator gets a locked checkbox and a single masked row for the login
     * user, with modify available only when security is on.
     */
    public void getValue() {
        if (hasAdminRight()) {
            if (loginUser == null || loginUser.equals("")) {
                startSecurityCheckBox.setSelected(reportOption.getSecurityManager());
                startSecurityCheckBox.setEnabled(true);

                addButton.setEnabled(reportOption.getSecurityManager());
                removeButton.setEnabled(reportOption.getSecurityManager());
                modifyButton.setEnabled(reportOption.getSecurityManager());
            } else {
                startSecurityCheckBox.setSelected(reportOption.getSecurityManager());
                if (startSecurityCheckBox.isSelected()) {
                    startSecurityCheckBox.setEnabled(true);

                    // The row counts are read before loadUsers runs, so they reflect the table as
                    // it was before loading.
                    addButton.setEnabled(startSecurityCheckBox.isSelected());
                    removeButton.setEnabled(tableModel.getRowCount() > 0);
                    modifyButton.setEnabled(tableModel.getRowCount() > 0);

                    loadUsers();
                } else {
                    startSecurityCheckBox.setEnabled(true);

                    addButton.setEnabled(startSecurityCheckBox.isSelected());
                    removeButton.setEnabled(startSecurityCheckBox.isSelected());
                    modifyButton.setEnabled(startSecurityCheckBox.isSelected());
                }
            }
        } else {
            startSecurityCheckBox.setSelected(reportOption.getSecurityManager());
            startSecurityCheckBox.setEnabled(false);

            addButton.setEnabled(false);
            removeButton.setEnabled(false);
            tableModel.insertRow(0, new String[]{loginUser, new String("******")});
            modifyButton.setEnabled(reportOption.getSecurityManager());
        }
    }

    /**
     * Always returns true. The credentials obtained through ensureAccount reach ReportOption only
     * here.
     */
    public boolean setValue() {
        reportOption.setSecurityManager(startSecurityCheckBox.isSelected());
        reportOption.setLoginUser(loginUser);
        reportOption.setLoginPassword(loginPassword);
        return true;
    }

    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }

    public void setVisible(boolean b) {
        UiComponentLocator.getPanel().setVisible(b);
    }

    public void actionPerformed(ActionEvent event) {
        Object src = event.getSource();

        if (src == startSecurityCheckBox) {
            // A non-administrator's toggle changes no buttons or rows.
            if (hasAdminRight()) {
                if (startSecurityCheckBox.isSelected()) {
                    ensureAccount();
                    addButton.setEnabled(startSecurityCheckBox.isSelected());
                    removeButton.setEnabled(tableModel.getRowCount() > 0);
                    modifyButton.setEnabled(tableModel.getRowCount() > 0);
                } else {
                    // Unchecking empties only the table. The account file is left as it is.
                    while (tableModel.getRowCount() > 0) {
                        tableModel.removeRow(0);
                    }

                    addButton.setEnabled(startSecurityCheckBox.isSelected());
                    removeButton.setEnabled(startSecurityCheckBox.isSelected());
                    modifyButton.setEnabled(startSecurityCheckBox.isSelected());
                }
            }
        } else if (src == addButton) {
            // Adding requires an administrator who is logged in whenever the account file already
            // holds more than 8 bytes. The table is reloaded as soon as the dialog constructor
            // returns.
            if (hasAdminRight() && !needsLogin()) {
                UserRegistDialog dlg = new UserRegistDialog((JDialog) parentDialog);
                loadUsers();
            }

        } else if (src == removeButton) {
            if (hasAdminRight() && !needsLogin()) {
                // Uses the row recorded at the last mouse press, not the current selection.
                removeSelectedUser(selectedRow);
                loadUsers();
            }

        } else if (src == modifyButton) {
            // The dialog receives the selected row's name and the login password. The table is
            // reloaded even when no row is selected.
            if (securityTable.getSelectedRow() >= 0) {
                ModifyPasswordDialog dlg = new ModifyPasswordDialog((JDialog) parentDialog,
                        (String) securityTable.getValueAt(securityTable.getSelectedRow(), 0), loginPassword);
            }
            loadUsers();
        }

    }


    /**
     * A file longer than 8 bytes leads to a login. If no one is logged in, an administrator login
     * dialog is shown. Cancelling (a null user) unchecks the box, and a non-administrator gets a
     * message, an unchecked box and a cleared user. A missing or shorter file leads to the
     * registration dialog instead. Failed registration unchecks the box, and success adopts the
     * new credentials and loads users.
     */
    private void ensureAccount() {
        if (passwordFile.exists() && passwordFile.length() > 8) {
            if (loginUser == null || loginUser.equals("")) {
                String title = JDesgResource.getMessage("ADMINISTRATOR_DIALOG_TITLE");
                ModifyAccountDialog dlg = new ModifyAccountDialog((JDialog) parentDialog, title, true);
                loginUser = dlg.getUsername();
                loginPassword = dlg.getPassword();
                if (loginUser != null) {
                    if (!hasAdminRight()) {
                        ShowMessageDialog.showMessageDialog((JDialog) parentDialog,
                                JDesgResource.getMessage("HAVE_NO_RIGHT_CHANGE_SECURITY_OPTION"),
                                JDesgResource.getMessage("SECURITY_INVALID_USER_ACCOUNT"),
                                JOptionPane.INFORMATION_MESSAGE);
                        startSecurityCheckBox.setSelected(false);
                        loginUser = null;
                    } else {
                        loadUsers();
                    }
                } else {
                    startSecurityCheckBox.setSelected(false);
                }
            } else {
                loadUsers();
            }
        } else {
            UserRegistDialog dlg = new UserRegistDialog((JDialog) parentDialog, true);
            if (!dlg.isSuccess()) {
                startSecurityCheckBox.setSelected(false);
            } else {
                passwordFile = new File(binPath, "troperj.dat");
                loginUser = dlg.getUsername();
                loginPassword = dlg.getPassword();
                startSecurityCheckBox.setSelected(dlg.isSuccess());
                loadUsers();
            }
        }
    }

    /**
     * True when the password file already holds accounts but no user has logged in.
     */
    private boolean needsLogin() {
        return passwordFile.exists() && passwordFile.length() > 8
                && (loginUser == null || loginUser.equals(""));
    }

    private void removeSelectedUser(int selectedIndex) {
        // With no recorded row, nothing happens and no message is shown.
        if (selectedIndex < 0)
            return;
        String user = null;
        user = tableModel.getValueAt(selectedIndex, 0).toString();

        if (user == null || user.equals("")) {
            ShowMessageDialog.showMessageDialog((JDialog) parentDialog,
                    JDesgResource.getMessage("SECURITY_CHOOSE_USERS_BEFORE_REMOVE"),
                    JDesgResource.getMessage("SECURITY_NOT_SELECT_TODELETE"),
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        if (userInfo == null)
            userInfo = new UserInfo();

        if (passwordFile.exists()) {
            // Only the first whitespace-delimited token is used as the account name. For example,
            // a cell holding "alice admin" removes "alice".
            user = new StringTokenizer(user).nextToken();
            int ret = ShowMessageDialog.showConfirmDialog((JDialog) parentDialog,
                    JDesgResource.getMessage("REMOVE_CHOSEN_USERS_CLICKYES_CANCEL_NO", user),
                    JDesgResource.getMessage("SECURITY_MAKE_SURE"),
                    JOptionPane.YES_NO_OPTION);
            if (ret == JOptionPane.YES_OPTION) {
                removeUser(user);
            }
        } else {
            ShowMessageDialog.showMessageDialog((JDialog) parentDialog,
                    JDesgResource.getMessage("USER_ACCOUNT_FILE_NOEXIST"),
                    JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Refuses to remove the logged-in user. Opening the stream truncates the file, so userInfo
     * must already hold the full account set. The hasAdminRight call made before the remove action
     * reads it.
     */
    private void removeUser(String user) {
        if (userInfo == null)
            userInfo = new UserInfo();
        if (user != null && user.equals(loginUser)) {
            ShowMessageDialog.showMessageDialog((JDialog) parentDialog,
                    JDesgResource.getMessage("SECURITY_CANNT_REMOVE_ADMIN", user));
            return;
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(passwordFile);
            userInfo.remove(user);
            userInfo.write(os);
            os.close();
        } catch (IOException e) {

            // Failures are only logged, and the method returns normally.
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
    }


    /**
     * Runs only for an administrator and only when the file exists. A read failure is logged, and
     * the table is then rebuilt from whatever userInfo already holds.
     */
    private void loadUsers() {
        if (hasAdminRight()) {
            if (userInfo == null)
                userInfo = new UserInfo();

            if (passwordFile.exists()) {
                FileInputStream is = null;
                try {
                    is = new FileInputStream(passwordFile);
                    userInfo.read(is);
                    is.close();
                } catch (IOException e) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                }

                // The count is captured first because each removeRow(0) shrinks the table.
                int rowCount = tableModel.getRowCount();
                for (int i = 0; i < rowCount; i++) {
                    tableModel.removeRow(0);
                }
                int i = 0;
                Enumeration users = userInfo.keys();
                String user;
                while (users.hasMoreElements()) {
                    try {
                        // Each key is Base64-decoded into the displayed name using the platform
                        // default charset. Passwords are always shown masked.
                        user = new String(Base64.decode((String) users.nextElement()));
                        tableModel.insertRow(i, new String[]{user, new String("******")});
                    } catch (IOException e) {
                        if (JWLog.isError(2)) {
                            JWLog.error(2, e);
                        }
                    }
                    i++;
                }
                // Rows were rebuilt, so any recorded selection is cleared.
                selectedRow = -1;
            }
        }
    }

    /**
     * Returns true when the file is missing, which lets the first account be created. When the
     * file reads successfully, a logged-in user must pass userInfo.isAdmin, and nobody logged in
     * gets true. When reading fails, the result is true only if nobody is logged in. Each call
     * overwrites userInfo from the file.
     */
    private boolean hasAdminRight() {
        if (userInfo == null)
            userInfo = new UserInfo();

        if (passwordFile.exists()) {
            FileInputStream is;
            try {
                is = new FileInputStream(passwordFile);
                userInfo.read(is);
                is.close();
                if (loginUser != null && !loginUser.equals("")) {
                    return (userInfo.isAdmin(loginUser, loginPassword));
                } else
                    return true;
            } catch (IOException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                return loginUser == null || loginUser.equals("");
            }
        } else
            return true;
    }

    /**
     * This panel has no set-default button, so callers receive null.
     */
    public JButton getSetDefaultBtn() {
        return null;
    }
}
