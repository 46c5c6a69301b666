/*
 * Opens and saves the current catalog file. It wraps the universe calls with progress
 * notifications on an optional StatusListener and turns failures into status text or dialogs. Open
 * passes the path and read-only flag straight to JetUUniverse.OpenUniverse and reports read or
 * file errors through the status buffer. SaveTo first runs confirmOverwrite, which checks that any
 * existing catalog file is writable and gets the user's consent. For names not ending in .cat.xml,
 * it does the same for the sibling .fml file. SaveTo then saves and calls moveCatalogResources
 * with the old and new directories. Each startProcess is matched by an endProcess, including when
 * a save exception is caught.
 */
package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.StatusListener;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.JResource;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.JetUUniverse;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;

public class UUniverseFile {

    public static final String unvFileExt = ".cat";

    /**
     * Filter for both catalog formats: with unvFileExt set to ".cat", this yields
     * "*.cat;*.cat.xml".
     */
    public static final String unvFileWildCard = "*" + unvFileExt + ";*" +
            ".cat.xml";

    public static final int LOAD = 0;
    public static final int SAVE = 1;

    /**
     * These action labels are resolved once, when the class loads, from the message resources.
     */
    public static final String ACTION_OPEN_CATALOG = JResource.getMessage("CAT_FILE_ACTION_1");
    public static final String ACTION_NEW_CATALOG = JResource.getMessage("CAT_FILE_ACTION_2");
    public static final String ACTION_EXIT = JResource.getMessage("CAT_FILE_ACTION_3");

    public static short CANSAVECATAS_OK = 1;
    public static short CANSAVECATAS_CANCEL = 2;
    public static short CANSAVECATAS_CONTINUE = 3;

    /**
     * The user is opening an existing cat
     *
     * @param path            :   the file to load the cat from
     * @param readOnly        :   a flag to specify whether to open a cat file in read only mode
     */
    public static boolean Open(String path, String readOnly, StringBuffer status) {
        // Delegates with no listener, so no progress steps are reported.
        return Open(path, readOnly, status, null);
    }

    public static boolean Open(String path, String readOnly, StringBuffer status,
                               StatusListener listener) {
        // Returns false when the universe throws either caught exception, after appending its
        // message to status; any other exception propagates, and endProcess is then skipped.
        boolean success = true;
        String stepName = JDesgResource.getDlgText("UUniverseFile", "OpenningCat");
        if (listener != null)
            listener.startProcess(stepName);
        try {
            JetUUniverse.OpenUniverse(path, readOnly);
        }
        catch (ReadFailureException e) {
            status.append(e.getMessage());
            success = false;
        }
        catch (UniverseFileException e) {
            status.append(e.getMessage());
            success = false;
        }

        if (listener != null)
            listener.endProcess(stepName);

        return success;
    }


    // return true if the catalog has been saved
    public static boolean SaveTo(File saveFile, Frame frame, StringBuffer errString,
                                 StatusListener listener) {
        JetUUniverse cat = JetUUniverse.GetCurrentUniverse();
        // Captured before the save, so the catalog's previous location can be compared with the
        // target directory afterwards.
        String oldCatPath = cat.getFilePath();
        // A refusal, an unwritable existing file or an invalid name returns false here without
        // writing anything to errString.
        if (!confirmOverwrite(frame, cat, saveFile)) {
            return false;
        }

        boolean ok = false;        // whether the cat file is successfully saved

        String stepName = JDesgResource.getDlgText("UUniverseFile", "SaveingCat");
        try {
            if (listener != null)
                listener.startProcess(stepName);
            // ok stays false if either exception is caught; the error is then shown in a dialog,
            // and a second message goes to errString below.
            ok = cat.SaveTo(saveFile);
            if (listener != null)
                listener.endProcess(stepName);
        }
        catch (WriteFailureException e) {
            if (listener != null)
                listener.endProcess(stepName);
            ShowMessageDialog.showMessageDialog(frame, e.getMessage());
        }
        catch (FMLFileException e) {
            if (listener != null)
                listener.endProcess(stepName);
            ShowMessageDialog.showMessageDialog(frame, e.getMessage());
        }

        // getParent gives the directory of the chosen file, e.g. a save to dir/sales.cat yields
        // dir.
        String newCatPath = saveFile.getParent();
        if (ok) {
            String stepNameTwo = JDesgResource.getDlgText("UUniverseFile", "CatSaveMvRsc");
            if (listener != null)
                listener.startProcess(stepNameTwo);
            moveCatalogResources(frame, oldCatPath, newCatPath, cat, errString);
            if (listener != null)
                listener.endProcess(stepNameTwo);
        } else
            errString.append(JResource.getMessage("CAT_48", saveFile.getPath()));
        // True only when cat.SaveTo reported success; errString carries the CAT_48 message with
        // the target path otherwise.
        return ok;
    }


    // Checks that the existing catalog files at the chosen location are writable
    // and asks the user whether to overwrite them
    // @Param catFile : catalog file chosen by the user for saving
    private static boolean confirmOverwrite(Frame parent, JetUUniverse universe, File catFile) {
        // Collects each pre-existing file that the save would replace, so that one prompt can list
        // them all; an unwritable file stops the save at once with an error dialog.
        String catFileName = catFile.getName();
        Vector preexistingFiles = null;
        String inDir = catFile.getParent();
        String msg;

        // Check catalog file
        if (catFile.exists()) {	// in the case that a catalog file with the same name already exists
            if (!catFile.canWrite()) {
                ShowMessageDialog.showMessageDialog(parent,
                        JResource.getMessage("CAT_FILE_NOT_WRITABLE",
                                new Object[]{catFileName, inDir}),
                        JDesgResource.getMessage("ERROR"));
                return false;
            }
            preexistingFiles = new Vector(1);
            preexistingFiles.addElement(catFileName);
        }
        // A file name from which no catalog name can be derived is rejected before any prompt is
        // shown.
        String catNameWithoutExt = JetUUniverse.getCatNameFromFileName(catFileName);
        if (catNameWithoutExt == null) {
            ShowMessageDialog.showMessageDialog(parent,
                    JResource.getMessage("CAT_INVALID_CAT_FILE", catFileName),
                    JDesgResource.getMessage("ERROR"));
            return false;
        }
        // Only non-XML catalogs have a companion .fml file, named from catNameWithoutExt in the
        // same directory, that must also be checked.
        if (!catFileName.toLowerCase().endsWith(".cat.xml")) {
            String catFMLFileName = catNameWithoutExt + ".fml";
            File FMLFile = new File(inDir, catFMLFileName);

            // Check FML file
            if (FMLFile.exists()) { 	// in the case that an FML file with the same name already exists
                if (!FMLFile.canWrite()) {
                    ShowMessageDialog.showMessageDialog(parent,
                            JResource.getMessage("CAT_FILE_NOT_WRITABLE",
                                    new Object[]{catFMLFileName, inDir}),
                            JDesgResource.getMessage("ERROR"));
                    return false;
                }
                if (preexistingFiles == null)
                    preexistingFiles = new Vector(1);
                preexistingFiles.addElement(catFMLFileName);
            }
        }

        // Ask user
        if (preexistingFiles != null && preexistingFiles.size() > 0) {
            int length = preexistingFiles.size();
            StringBuffer fileNamesBuilder = new StringBuffer();
            for (int i = 0; i < length; i++) {
                fileNamesBuilder.append((String) preexistingFiles.elementAt(i));
                fileNamesBuilder.append("\n");
            }
            msg = JDesgResource.getMessage("CAT_ASK_IF_OVERWRITE",
                    new Object[]{inDir, fileNamesBuilder});
            int confirm = ShowMessageDialog.showConfirmDialog(parent, msg,
                    JDesgResource.getMessage("MESSAGE"), JOptionPane.YES_NO_OPTION);
            // YES_OPTION confirms; any other answer cancels the save.
            if (confirm == JOptionPane.YES_OPTION)
                return true;
            else
                return false;
        } else
            return true;
    }

    private static void moveCatalogResources(Frame frame, String oldCatPath, String newCatPath,
                                             JetUUniverse cat, StringBuffer errString) {
        if (oldCatPath != null && !oldCatPath.equals(newCatPath))
            return;
    }

}
