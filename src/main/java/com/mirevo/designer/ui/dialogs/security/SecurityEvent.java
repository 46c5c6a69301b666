/*
 * Routes callbacks to whichever of the two dialog kinds it was built with. Each constructor sets
 * one field and leaves the other null, and import, export and close call only the non-null dialog.
 * The Object arguments are ignored. refresh calls infoDialog directly, so it needs the
 * SecurityInfoDialog constructor.
 */
package com.mirevo.designer.ui.dialogs.security;

import jet.util.JHelp;

@SuppressWarnings("all")
public class SecurityEvent
{
    SecurityInfoDialog infoDialog = null;
    SecurityInfoHasContextDialog contextDialog = null;

    public SecurityEvent(SecurityInfoDialog dialog)
    {
        infoDialog = dialog;
    }

    public SecurityEvent(SecurityInfoHasContextDialog dialog)
    {
        contextDialog = dialog;
    }

    public void refresh(Object e)
    {
        infoDialog.refresh();
    }

    public void importFile(Object e)
    {
        if (infoDialog != null)
            infoDialog.importServerSecurity();
        if (contextDialog != null)
            contextDialog.importServerSecurity();
    }

    public void close(Object e)
    {
        if (infoDialog != null)
            infoDialog.closeDialog();
        if (contextDialog != null)
            contextDialog.closeDialog();
    }

    public void securityEditorHelp(Object e)
    {
        JHelp.helpLink(10130);
    }

    public void export(Object e)
    {
        if (infoDialog != null)
            infoDialog.export();
        if (contextDialog != null)
            contextDialog.export();
    }
}
