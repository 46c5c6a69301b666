/*
 * Holds the export's security and signing settings as plain fields: version index, open and owner
 * passwords, the combined permission value and its separate parts, the dialog's tick states, combo
 * positions and level text, and the digital-ID path, password, reason, location and contact. The
 * constructor sets the defaults. setEncryption writes the version, passwords, combined value and
 * encryption flag together, and setDigitalSignature writes the method index, ID file and password
 * together. The encrypt dialog reads these to fill its widgets and writes them back on OK.
 */
package com.mirevo.designer.ui.dialogs.export;

import com.mirevo.designer.util.JDesgResource;

public class PDFSecurityInfo {
    /**
     * The values 0 and 1 match the positions in the dialog's version combo, which is what
     * versionIndex stores.
     */
    public static final int PDF_SECURITY_VER30 = 0;

    public static final int PDF_SECURITY_VER50 = 1;

    protected boolean hasEncryption;

    /**
     * The dialog in this package reads this field directly; getSelectedIndex returns the same
     * value.
     */
    protected int versionIndex;

    /** Document open or user password. */
    protected String openPassword;

    /** Document permissions password. */
    protected String ownerPassword;

    /**
     * Permission bits.
     */
    protected int permissions;

    private boolean hasPermissions;
    
    /**
     * printAllowed and changeAllowed keep the single-category values from the dialog. permissions
     * holds their OR together with the copy and access values.
     */
    private int printAllowed;

    private int changeAllowed;

    private boolean enableCopy;

    private boolean enableAccess;

    protected boolean hasSignature;

    /** PDF digital id file path parameter. */
    protected String digitalIDFilePath;

    /** PDF digital id password parameter. */
    protected String digitalIDFilePassword;

    /** PDF reason parameter. */
    protected String reason;

    /** PDF location parameter. */
    protected String location;

    /** PDF contact parameter. */
    protected String contact;

    private int digitalSignMethodIndex = 0;

    private boolean requirePassword;

    private String levelValue;

    /**
     * selectedPrintAllow and selectedChangesAllow store combo positions, not permission values, so
     * the dialog can restore its selections by index.
     */
    private int selectedPrintAllow;

    private int selectedChangesAllow;

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * The defaults are version 1, access on, copy off and no encryption or signature. The level
     * text comes from JDesgResource, so the message bundle must be usable when an instance is
     * built.
     */
    public PDFSecurityInfo() {
        hasEncryption = false;
        openPassword = null;
        ownerPassword = null;
        versionIndex = PDF_SECURITY_VER50;
        enableAccess = true; // Enable content access for disability
                             // impaired
        enableCopy = false; // Don't enable content copying for text and
                            // graphics
        requirePassword = false;
        hasPermissions = false;// 默认情况是不需要设置权限的
        levelValue = JDesgResource.getMessage("ENCRYPTION_LEVEL_HIGH");
        selectedPrintAllow = 0;// 默认的印刷权限
        selectedChangesAllow = 0;// 默认的更改权限
        hasSignature = false;
        digitalSignMethodIndex = 0;
        digitalIDFilePath = null;
        digitalIDFilePassword = null;
        reason = "None";
        location = null;
        contact = null;
    }

    /**
     * Values are stored as given, with no checks. The dialog passes true for hasEncryption when
     * either password option was checked.
     */
    public void setEncryption(int versionIndex, String openPwd, String permPwd, int permision, boolean hasEncryption) {
        this.versionIndex = versionIndex;
        this.openPassword = openPwd;
        this.ownerPassword = permPwd;
        permissions = permision;
        this.hasEncryption = hasEncryption;
    }

    public int getPermision() {
        return permissions;
    }

    /**
     * @param reason the reason to set
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean hasSignature() {
        return hasSignature;
    }

    public void setSignature(boolean sign) {
        hasSignature = sign;
    }

    public boolean hasEncryption() {
        return hasEncryption;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOpenPassword() {
        return openPassword;
    }

    public String getOwnerPassword() {
        return ownerPassword;
    }

    public boolean isPermissions() {
        return hasPermissions;
    }

    public void setIsPermissions(boolean permissions) {
        this.hasPermissions = permissions;
    }

    public boolean isEnableCopy() {
        return enableCopy;
    }

    public void setEnableCopy(boolean enableCopy) {
        this.enableCopy = enableCopy;
    }

    public int getPrintAllowed() {
        return printAllowed;
    }

    public void setPrintAllowed(int printAllowed) {
        this.printAllowed = printAllowed;
    }

    public int getChangeAllowed() {
        return changeAllowed;
    }

    public void setChangeAllowed(int changeAllowed) {
        this.changeAllowed = changeAllowed;
    }

    public boolean isEnableAccess() {
        return enableAccess;
    }

    public void setEnableAccess(boolean enableAccess) {
        this.enableAccess = enableAccess;
    }

    public String getDigitalIDFilePath() {
        return digitalIDFilePath;
    }

    public String getDigitalIDFilePassword() {
        return digitalIDFilePassword;
    }

    public void setDigitalSignMethodIndex(int index) {
        this.digitalSignMethodIndex = index;
    }

    public int getDigitalSignMethodIndex() {
        return digitalSignMethodIndex;
    }

    public String getReason() {
        return reason;
    }

    public String getLocation() {
        return location;
    }

    public String getContact() {
        return contact;
    }

    public void setRequirePassword(boolean require) {
        this.requirePassword = require;
    }

    public boolean isRequirePassword() {
        return requirePassword;
    }

    public void setLevelvalueStr(String levelValue) {
        this.levelValue = levelValue;
    }

    public String getLevelvalueStr() {
        return levelValue;
    }

    public void setSelectedPrintAllow(int index) {
        selectedPrintAllow = index;
    }

    public int getSelectedPrintAllow() {
        return selectedPrintAllow;
    }

    public void setSelectedChangesAllow(int index) {
        selectedChangesAllow = index;
    }

    public int getselectedChangesAllow() {
        return selectedChangesAllow;
    }

    /**
     * The method index, ID file path and password are replaced together. Reason, location and
     * contact have their own setters.
     */
    public void setDigitalSignature(int index, String idFile, String password) {
        digitalSignMethodIndex = index;
        digitalIDFilePath = idFile;
        digitalIDFilePassword = password;
    }

    /**
     * Returns the version index, 0 or 1 when set by the dialog.
     */
    public int getSelectedIndex() {
        return versionIndex;
    }
}
