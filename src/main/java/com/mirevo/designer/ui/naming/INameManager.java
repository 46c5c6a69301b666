package com.mirevo.designer.ui.naming;

import com.mirevo.designer.MFIManager;

/**
 * Keeps the name the user gives to a new report, report set, table or library component, and the
 * layout of the dialog that asks for it.
 */
public interface INameManager {

    /**
     * Layout names of the dialogs that ask for a name.
     */
    public static final String NEWREPORTSETURL = "NewReportSetDialog";
    public static final String NEWTABLEURL = "NewTableDialog";
    public static final String NEWLIBRARYCOMPONENTURL = "NewLibraryComponentDialog";

    /**
     * NameManager only stores this value; it does not check it against the layout names above.
     */
    public void setDialogURL(String dialogURL);

    public String getDialogURL();

    /**
     * When none is set, NameManager falls back to MFIManager.getInstance() to work out the default
     * name.
     */
    public void setWorkSpaceManager(MFIManager manager);

    public MFIManager getWorkSpaceManager();

    /**
     * The name of the new report (or table, or component).
     */
    public String getName();

    /**
     * A name set here takes the place of the default, which is only worked out while no name is
     * set.
     */
    public void setName(String name);

    /**
     * The name of the report set the new report goes into.
     */
    public String getReportSetName();

    public void setReportSetName(String name);

    /**
     * Checks a name the user typed; the reason of a failure is appended to msg.
     */
    public boolean isValidName(String name, StringBuffer msg);
}
