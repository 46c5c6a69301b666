/*
 * Factory for the about dialog: each overload builds an AboutDesignerDialog from the message table
 * and returns its dialog, taking either a frame or a dialog as parent.
 */
package com.mirevo.designer.ui.dialogs.share;

import guitools.api.AboutDialogFactory;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Hashtable;

public class AboutDesignerDialogBuilder implements AboutDialogFactory {
    public Dialog buildAboutDialog(java.awt.Frame parent, Hashtable message) {
        return (new AboutDesignerDialog(parent, message)).getDialog();
    }

    /**
     * Same as the frame overload; only the parent type differs.
     */
    public java.awt.Dialog buildAboutDialog(java.awt.Dialog parent, Hashtable message) {
        return (new AboutDesignerDialog(parent, message)).getDialog();
    }


}
