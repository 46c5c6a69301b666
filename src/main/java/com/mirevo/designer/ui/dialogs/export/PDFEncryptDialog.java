/*
 * Lets the user set PDF encryption for an export: a version combo, an open password with
 * confirmation, and a permissions password with print, change, copy and access choices, all backed
 * by one PDFSecurityInfo. The constructor looks up the widgets by element name, copies the info
 * into them and sets enabled states. Listeners are attached only in showDialog, so filling the
 * widgets does not run the handlers. itemStateChanged refills the permission combos and toggles
 * widgets when the version or permission box changes. On OK, validateInput checks the passwords
 * and apply writes the widgets back into the same info object, which the caller reads once isOK
 * returns true.
 */
package com.mirevo.designer.ui.dialogs.export;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

public class PDFEncryptDialog extends CommonContainer implements ActionListener, ItemListener{

    private JDialog dialog;

    private JComboBox versionBox;

    private JPasswordField openPasswordField;
    private JPasswordField openConfirmField;

    private JPasswordField permPasswordField;
    private JPasswordField permConfirmField;

    private JCheckBox requirePasswordBox;
    private JCheckBox permSettingBox;
    private JCheckBox enableCopyBox;

    private JComboBox printAllowCombo;
    private JComboBox changeAllowCombo;
    private JCheckBox enableAccessBox;
    private JLabel printAllowLabel;
    private JLabel changesAllowLabel;
    private JLabel levelLabel;
    private JLabel permPasswordLabel;
    private JLabel permConfirmLabel;

    private JButton okButton;
    private JButton cancelButton;

    /**
     * Despite its name, this holds the version combo's index, copied in itemStateChanged;
     * updateLevel branches on it (0 low list, 1 high list).
     */
    private int selectedPrintAllow = 0;


    /**
     * Shared with the caller: apply changes this object in place, while cancel leaves it as it
     * was.
     */
    private PDFSecurityInfo securityInfo;

    private boolean okPressed = false;

    /**
     * The order matters: initComponents must fill the widget fields before setSecurityInfo uses
     * them. info must be non-null because setSecurityInfo dereferences it. The dialog handle is
     * fetched last and is used later for warnings and dispose.
     */
    public PDFEncryptDialog( Container ownerView, PDFSecurityInfo info ){
        super(ownerView);
        
        this.securityInfo = info;
        
        initComponents();
        setSecurityInfo(info);
        updateEnabledState();
        
        dialog = simpleContainer.getDialog();
    }
    
    /**
     * Listeners are added on each call. Both OK (after validation) and cancel remove them, so
     * showing the dialog again does not attach them twice.
     */
    public void showDialog(){
        registerListeners();
        simpleContainer.showDialog();
    }

    /**
     * Each password goes into both its field and its confirm field, so a reopened dialog passes
     * validation without retyping. The stored combo indices must fit the items the combos
     * currently hold, because JComboBox.setSelectedIndex throws IllegalArgumentException for an
     * index outside the list. This method does not refill the combos.
     */
    public void setSecurityInfo( PDFSecurityInfo info ){
    	this.securityInfo = info;
    	versionBox.setSelectedIndex(info.versionIndex);
    	openPasswordField.setText( info.getOpenPassword() );
        openConfirmField.setText(info.getOpenPassword());
        permPasswordField.setText(info.getOwnerPassword());
        permConfirmField.setText(info.getOwnerPassword());
    	permSettingBox.setSelected( info.isPermissions());
    	enableCopyBox.setSelected( info.isEnableCopy() );
        enableAccessBox.setSelected(info.isEnableAccess());
        printAllowCombo.setSelectedIndex(info.getSelectedPrintAllow());
        changeAllowCombo.setSelectedIndex(info.getselectedChangesAllow());
        requirePasswordBox.setSelected(info.isRequirePassword());
        levelLabel.setText(info.getLevelvalueStr());
    }

    public PDFSecurityInfo getSecurityInfo(){
        return securityInfo;
    }

    /**
     * Each widget is found by its element name and cast to its Swing type, so a name or type that
     * does not match the layout fails here. The defaults set below are overwritten by
     * setSecurityInfo in the constructor.
     */
    private void initComponents(){
        okButton = (JButton)simpleContainer.getElement("okBtn");
        cancelButton = (JButton)simpleContainer.getElement("cancelBtn");

        versionBox = (JComboBox)simpleContainer.getElement("versionBox");
        versionBox.setSelectedIndex(1);

        requirePasswordBox = (JCheckBox)simpleContainer.getElement("optionpanel.requirePasswordOpenDoc");
        requirePasswordBox.setSelected(true);
        
        openPasswordField = (JPasswordField)simpleContainer.getElement("optionpanel.docOpenPasswordField");
        openConfirmField = (JPasswordField)simpleContainer.getElement("optionpanel.docOpenConfirmField");
        permPasswordField = (JPasswordField)simpleContainer.getElement("permissionsPanel.permPasswordField");
        permConfirmField = (JPasswordField)simpleContainer.getElement("permissionsPanel.confirmPasswordField");
        permSettingBox = (JCheckBox)simpleContainer.getElement("permissionsPanel.permSettingCBox");
        enableCopyBox = (JCheckBox)simpleContainer.getElement("permissionsPanel.enableCopyContent");
        printAllowLabel = (JLabel)simpleContainer.getElement("permissionsPanel.printAllowLabel");
        changesAllowLabel = (JLabel)simpleContainer.getElement("permissionsPanel.changesAllowLabel");
        enableAccessBox = (JCheckBox)simpleContainer.getElement("permissionsPanel.enableAccessCkBox");
        enableAccessBox.setSelected(true);
        printAllowCombo = (JComboBox)simpleContainer.getElement("permissionsPanel.printAllowComboBox");
        printAllowCombo.setSelectedIndex(0);

        changeAllowCombo = (JComboBox)simpleContainer.getElement("permissionsPanel.changeAllowComboBox");
        changeAllowCombo.setSelectedIndex(0);

        levelLabel = (JLabel)simpleContainer.getElement("levelvalue");
        permPasswordLabel = (JLabel)simpleContainer.getElement("permissionsPanel.permissionPasswordLabel");
        permConfirmLabel = (JLabel)simpleContainer.getElement("permissionsPanel.passwordConfirmLabel");
    }

    private void registerListeners(){
        okButton.addActionListener( this );
        cancelButton.addActionListener( this );

        enableCopyBox.addActionListener( this );
        enableAccessBox.addActionListener(this);
        requirePasswordBox.addActionListener(this);

        versionBox.addItemListener(this);
        permSettingBox.addItemListener(this);
    }
    
    private void unregisterListeners(){
        okButton.removeActionListener( this );
        cancelButton.removeActionListener( this );

        enableCopyBox.removeActionListener( this );
        enableAccessBox.removeActionListener(this);
        requirePasswordBox.removeActionListener(this);

        versionBox.removeItemListener(this);
        permSettingBox.removeItemListener(this);
    }
    
    /**
     * The permission widgets are enabled only while the permission box is checked. The access
     * box's visibility follows the version alone: it is shown only for index 1.
     */
    private void updateEnabledState(){
        printAllowCombo.setEnabled( permSettingBox.isSelected() );
        changeAllowCombo.setEnabled( permSettingBox.isSelected() );
        printAllowLabel.setEnabled(permSettingBox.isSelected());
        changesAllowLabel.setEnabled(permSettingBox.isSelected());
        enableCopyBox.setEnabled( permSettingBox.isSelected() );
        permPasswordField.setEnabled( permSettingBox.isSelected() );
        permConfirmField.setEnabled( permSettingBox.isSelected() );
        enableAccessBox.setEnabled( permSettingBox.isSelected() );
        enableAccessBox.setVisible(versionBox.getSelectedIndex()==1);
        permPasswordLabel.setEnabled( permSettingBox.isSelected() );
        permConfirmLabel.setEnabled( permSettingBox.isSelected() );
    }

    // Refills the permission combos and the level label for the selected version
    private void updateLevel(){
        // Clearing and then adding items makes JComboBox select the first new entry, so the
        // previous choice is lost. A value other than 0 or 1 leaves both combos empty.
        printAllowCombo.removeAllItems();
        changeAllowCombo.removeAllItems();
        if( selectedPrintAllow == 0 ){
            addLowLevelItems();
            enableAccessBox.setVisible(false);
            levelLabel.setText(JDesgResource.getMessage("ENCRYPTION_LEVEL_LOW"));
        }else if(selectedPrintAllow == 1){
            addHighLevelItems();
            enableAccessBox.setVisible(true);
            levelLabel.setText(JDesgResource.getMessage("ENCRYPTION_LEVEL_HIGH"));
        }
    }

    /**
     * Positions matter: getPrintAllowed and getChangeAllowed map by index, and this list gives 2
     * print entries and 4 change entries.
     */
    private void addLowLevelItems(){
        printAllowCombo.addItem(JDesgResource.getMessage("DESIGNER_POPUPMENU_NONE"));
        printAllowCombo.addItem(JDesgResource.getMessage("PDF_PRINT_HIGH_RESOLUTION"));

        changeAllowCombo.addItem(JDesgResource.getMessage("DESIGNER_POPUPMENU_NONE"));
        changeAllowCombo.addItem(JDesgResource.getMessage("PDF_CHANGE_AllowFillInSign"));
        changeAllowCombo.addItem(JDesgResource.getMessage("PDF_CHANGE_AllowLayoutFillInSign"));
        changeAllowCombo.addItem(JDesgResource.getMessage("PDF_CHANGE_AllowAnyExceptExtract"));
    }

    /**
     * The version 1 list has 3 print entries and 5 change entries, which match the longer switches
     * in the getters.
     */
    private void addHighLevelItems(){
        printAllowCombo.addItem(JDesgResource.getMessage("DESIGNER_POPUPMENU_NONE"));
        printAllowCombo.addItem(JDesgResource.getMessage("PDF_PRINT_LOW_RESOLUTION"));
        printAllowCombo.addItem(JDesgResource.getMessage("PDF_PRINT_HIGH_RESOLUTION"));

        changeAllowCombo.addItem(JDesgResource.getMessage("DESIGNER_POPUPMENU_NONE"));
        changeAllowCombo.addItem(JDesgResource.getMessage("PDF_CHANGE_AllowInsertDeleteRotate"));
        changeAllowCombo.addItem(JDesgResource.getMessage("PDF_CHANGE_AllowFillInSign"));
        changeAllowCombo.addItem(JDesgResource.getMessage("PDF_CHANGE_AllowCommentFillIn"));
        changeAllowCombo.addItem(JDesgResource.getMessage("PDF_CHANGE_AllowAnyExceptExtract"));
    }

    /**
     * Maps the print combo position to a value by version. For version 0, index 0 gives 0 and any
     * other index gives 2052. For version 1, index 0 gives 0, index 1 gives 4 and anything else
     * gives 2052. An empty combo (index -1) falls into the default branch.
     */
    public int getPrintAllowed(){
        int index = printAllowCombo.getSelectedIndex();
        int allowed = 0;
        if(versionBox.getSelectedIndex() == 0 ){
            switch( index ){
                case 0:
                    allowed = 0;
                    break;
                default:
                    allowed = 2052;
                    break;
            }
        }else{
            switch( index ){
                case 0:
                    allowed = 0;
                    break;
                case 1:
                    allowed = 4;
                    break;
                default:
                    allowed = 2052;
                    break;
            }
        }
        return allowed;
    }

    /**
     * Turns the print combo index into a 0..2 position. For version 0 the result is 0 for the
     * first entry and 1 for any other.
     */
    public int getPrintAllowedCBoxSelectedIndex(){
        int allowed = 0;
        int permission = printAllowCombo.getSelectedIndex();
        if(versionBox.getSelectedIndex() == 0 ){
            switch( permission ){
                case 0:
                    allowed = 0;
                    break;
                default:
                    allowed = 1;
                    break;
            }
        }else{
            switch( permission ){
                case 0:
                    allowed = 0;
                    break;
                case 4:
                    allowed = 1;
                    break;
                default:
                    allowed = 2;
                    break;
            }
        }
        return allowed;
    }
    
    /**
     * Maps the change combo position to a value. Version 0: 0, 1, 2 give 0, 32, 8, and anything
     * else gives 40. Version 1: 0, 1, 2, 3 give 0, 1024, 256, 32, and anything else gives 40. For
     * example, version 0 with the third entry selected returns 8.
     */
    public int getChangeAllowed(){
        int index = changeAllowCombo.getSelectedIndex();
        int allowed = 0;
        if(versionBox.getSelectedIndex() == 0 ){
            switch( index ){
                case 0:
                    allowed = 0;
                    break;
                case 1:
                    allowed = 32;
                    break;
                case 2:
                    allowed = 8;
                    break;
                default:
                    allowed = 40;
                    break;
            }
        }else{
            switch( index ){
                case 0:
                    allowed = 0;
                    break;
                case 1:
                    allowed = 1024;
                    break;
                case 2:
                    allowed = 256;
                    break;
                case 3:
                    allowed = 32;
                    break;
                default:
                    allowed = 40;
                    break;
            }
        }
        return allowed;
    }

    /**
     * Works in the opposite direction to getChangeAllowed and reads the stored value from
     * securityInfo, not from the combo. For example, 256 under version 1 gives position 2. A value
     * that no case matches falls to the last position (3 or 4).
     */
    public int getChangeAllowedCBoxSelectedIndex(){
        int allowed = 0;
        int permission = securityInfo.getChangeAllowed();

        if(versionBox.getSelectedIndex() == 0 ){
            switch( permission ){
                case 0:
                    allowed = 0;
                    break;
                case 32:
                    allowed = 1;
                    break;
                case 8:
                    allowed = 2;
                    break;
                default:
                    allowed = 3;
                    break;
            }
        }else{
            switch( permission ){
                case 0:
                    allowed = 0;
                    break;
                case 1024:
                    allowed = 1;
                    break;
                case 256:
                    allowed = 2;
                    break;
                case 32:
                    allowed = 3;
                    break;
                default:
                    allowed = 4;
                    break;
            }
        }
        return allowed;
    }

    public boolean isStrength128Bits(){
        return versionBox.getSelectedIndex() == 1;
    }
    
    /**
     * The result is false whenever the box is disabled, which is when the permission box is
     * unchecked, even if the box is still ticked.
     */
    public boolean enableCopy(){
        if( enableCopyBox.isEnabled() ){
            return enableCopyBox.isSelected();
        }
        return false;
    }

    /**
     * The box must be both visible (version 1) and enabled (permissions on) before its tick
     * counts.
     */
    public boolean enableAccessed(){
        if( enableAccessBox.isVisible() && enableAccessBox.isEnabled() ){
            return enableAccessBox.isSelected();
        }
        return false;
    }

    /**
     * The result ORs the print and change values with 16 for copy and 512 for access. Example:
     * version 1, print index 1 (4), change index 3 (32), copy active (16), access off: 4|32|16 =
     * 52.
     */
    public int getPermision(){
        return getPrintAllowed()|getChangeAllowed()|((enableCopy())?16:0)|((enableAccessed())?512:0);
    }

    /**
     * If validation fails, a warning has already been shown, nothing is stored and the dialog
     * stays open. The copy and access flags store the raw tick state, while the combined
     * permission value counts them only when active. Encryption is marked on if either password
     * option is checked. Level text is trimmed, and null is stored as "".
     */
    private void apply(){
        if( validateInput() ){
            securityInfo.setIsPermissions(permSettingBox.isSelected());
            securityInfo.setEnableCopy(enableCopyBox.isSelected());
            securityInfo.setEnableAccess(enableAccessBox.isSelected());
            securityInfo.setChangeAllowed(getChangeAllowed());
            securityInfo.setPrintAllowed(getPrintAllowed());
            securityInfo.setEncryption(versionBox.getSelectedIndex(),String.valueOf(openPasswordField.getPassword()),String.valueOf(permPasswordField.getPassword()),getPermision(),requirePasswordBox.isSelected()||permSettingBox.isSelected());
            securityInfo.setRequirePassword(requirePasswordBox.isSelected());
            securityInfo.setLevelvalueStr(levelLabel.getText() == null?"":levelLabel.getText().trim());
            securityInfo.setSelectedPrintAllow(printAllowCombo.getSelectedIndex());
            securityInfo.setSelectedChangesAllow(changeAllowCombo.getSelectedIndex());

            // Listeners are removed before dispose so that a later showDialog starts with one set.
            unregisterListeners();
            okPressed = true;
            dialog.dispose();
        }
    }

    /**
     * Stops at the first failure, showing one warning and returning false. The open password is
     * checked only when required and by raw length, so spaces count. The permission password uses
     * trimmed length, so whitespace alone is rejected.
     */
    private boolean validateInput(){
        String text = "";
        if( requirePasswordBox.isSelected() ){
            String name = JDesgResource.getMessage("PDF_DOC_OPEN");
            String password = String.valueOf( openPasswordField.getPassword() );
            String confirm = String.valueOf( openConfirmField.getPassword() );
            if( password == null || password.length() == 0 ){
                text = JDesgResource.getMessage( "PDF_PASSWORD_INPUT", name);
                ShowMessageDialog.showMessageDialog(dialog, text, JDesgResource.getMessage("WARNING"));
                return false;
            }else if(confirm == null || confirm.length() == 0 ){
                text = JDesgResource.getMessage("PDF_CONFIRMWORD_INPUT", name);
                ShowMessageDialog.showMessageDialog(dialog, text, JDesgResource.getMessage("WARNING"));
                return false;
            }else if( !password.equals(confirm) ){
                text = JDesgResource.getMessage( "PDF_PASSWORD_SHOULD_COMFIRM", name);
                ShowMessageDialog.showMessageDialog(dialog, text, JDesgResource.getMessage("WARNING"));
                return false;
            }
        }

        if( permSettingBox.isSelected() ){
            String name = JDesgResource.getMessage("PDF_PERMISSION");
            String permPassword = String.valueOf(permPasswordField.getPassword());
            String confirm = String.valueOf(permConfirmField.getPassword());
            if( permPassword == null || permPassword.trim().length() == 0 ){
                text = JDesgResource.getMessage("PDF_PASSWORD_INPUT", name);
                ShowMessageDialog.showMessageDialog(dialog, text, JDesgResource.getMessage("WARNING"));
                return false;
            }else if(confirm == null || confirm.trim().length() == 0 ){
                text = JDesgResource.getMessage("PDF_CONFIRMWORD_INPUT", name);
                ShowMessageDialog.showMessageDialog(dialog, text, JDesgResource.getMessage("WARNING"));
                return false;
            }else if( !permPassword.equals(confirm) ){
                text = JDesgResource.getMessage( "PDF_PASSWORD_SHOULD_COMFIRM", name);
                ShowMessageDialog.showMessageDialog(dialog, text, JDesgResource.getMessage("WARNING"));
                return false;
            }else if(permPassword.equals(String.valueOf(openPasswordField.getPassword()))){
                text = JDesgResource.getMessage("SECURITY_TWO_PASSWORD_BE_SAME");
                ShowMessageDialog.showMessageDialog(dialog, text, JDesgResource.getMessage("WARNING"));
                return false;
            }
        }
        return true;
    }

    @Override
    public void actionPerformed( ActionEvent e ){
        // Cancel clears okPressed and closes the dialog without touching securityInfo.
        Object src = e.getSource();
        if( src.equals( okButton ) )
            apply();
        else if( src.equals( cancelButton ) ){
            okPressed = false;
            unregisterListeners();
            dialog.dispose();
        }else if( src.equals( enableCopyBox ) || src.equals( enableAccessBox)){
            if( enableCopyBox.isSelected() ){
                enableAccessBox.setSelected( true );
            }
        }else if(src.equals(requirePasswordBox)){
             openPasswordField.setEnabled(requirePasswordBox.isSelected());
             openConfirmField.setEnabled(requirePasswordBox.isSelected());
        }
    }

    @Override
    public void itemStateChanged( ItemEvent e ){
        Object src = e.getSource();
        // The version index is copied first so that updateLevel sees the current version whichever
        // widget fired. A JComboBox fires both a deselect and a select event, so a version change
        // rebuilds the lists twice.
        selectedPrintAllow = versionBox.getSelectedIndex();
        if( src.equals(versionBox) ){
            updateLevel();
        }else if( src.equals(permSettingBox) ){
            // The lists are refilled only when permissions are turned on; turning them off only
            // disables the widgets.
            if( permSettingBox.isSelected() ){
                updateLevel();
            }
            updateEnabledState();
        }
    }

    public boolean isOK(){
        return okPressed;
    }

}
