/*
 * Copies files for a Swing UI and reports every problem in a message dialog instead of throwing.
 * copy moves one file after checking the source and asking before it replaces an existing target.
 * copyFilesWithRelativePath resolves each relative entry of a list against a source and a target
 * location and copies it. isImageFile tests the extension of a file name.
 */
package guitools.util;

import com.mirevo.designer.convert.tools.PointToImageSource;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.util.FileUtil;

/**
 * This class has some common file operations.
 */
public class FileOperation {
    /**
     * Each failed check on the source shows its own resource message and returns at once, so
     * nothing is opened and no exception reaches the caller.
     */
    public static void copy(Container frame, String inpath, String toPath)
    {
        File inf = new File(inpath);
        if (!inf.exists()) {
            ShowMessageDialog.showMessageDialog(frame, JDesgResource.getMessage("FILE_OPERATION_1", inpath));//The special path does not exist.
            return;
        }
        if (!inf.isFile()) {
            ShowMessageDialog.showMessageDialog(frame, JDesgResource.getMessage("FILE_OPERATION_2", inpath)); //"The file is not file format."
            return;
        }
        if (!inf.canRead()) {
            ShowMessageDialog.showMessageDialog(frame, JDesgResource.getMessage("FILE_OPERATION_3", inpath)); //Can't read file"
            return;
        }
        File outf = new File(toPath);
        if (outf.exists()) {
            // the target exists: ask before replacing it, and stop on "no"
            if (ShowMessageDialog.showConfirmDialog(frame, JDesgResource.getMessage("FILE_OPERATION_4", toPath), JDesgResource.getMessage("WARNING"),
                    JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                return;
        }

        try {
            // Opening the target stream creates or truncates the file before any byte is read.
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(inpath));
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(toPath));
            // Copies one byte per call and stops at the first moment available() reports zero. The
            // streams are closed only on the success path, and any I/O failure is logged and then
            // shown to the user.
            while (in.available() > 0) {
                out.write(in.read());
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            // The stack trace is logged only when error logging at level 2 is on, but the dialog
            // is shown in every case.
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
            ShowMessageDialog.showMessageDialog(frame, e.toString());
        } catch (IOException e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
            ShowMessageDialog.showMessageDialog(frame, e.toString());
        }
    }

    /**
     * copy the files given with relative paths
     * from the source location to the target location.
     */

    public static void copyFilesWithRelativePath(Container frame, String sourceFileName, String targetFileName, Vector filePaths) {
        // A null list copies nothing, and an empty list passes through the loop without doing
        // anything.
        if (filePaths == null) {
            return;
        }
        int lenImgs = filePaths.size();

        File copyToFile;
        File copyFromFile;
        String copyToFileName;
        String copyFromFileName;
        String fileName;

        for (int i = 0; i < lenImgs; i++) {
            // Each element is cast to String, so the list must hold path strings.
            fileName = (String) filePaths.elementAt(i);
            // if it is the file format.
            if (PointToImageSource.isFileFormat(fileName)) {
                copyToFileName = PointToImageSource.getFilePath(targetFileName, fileName);
                copyFromFileName = PointToImageSource.getFilePath(sourceFileName, fileName);

                copyToFile = new File(copyToFileName);
                copyFromFile = new File(copyFromFileName);

                // Missing target folders are created first, so that nested relative paths can be
                // written.
                if (!copyToFile.getParentFile().exists()) {
                    copyToFile.getParentFile().mkdirs();
                }

                try {
                    FileUtil.copy(copyFromFile, copyToFile);
                } catch (IOException e) {

                    // A failed copy reports the file name, its source folder, the target path and
                    // the error text, and then the loop moves on to the next entry, so one failure
                    // does not stop the rest.
                    ShowMessageDialog.showMessageDialog(frame, JDesgResource.getDlgText("DplyWiz", "Error4", new Object[]{copyFromFile.getName(), copyFromFile.getParent(), copyToFile.getPath(), e.getMessage()}));
                }
            }
        }
    }

    public static boolean isImageFile(String fileName)
    {
        // Each test asks whether the extension is the last occurrence and sits exactly at the end,
        // for example "logo.gif" has length 8 and lastIndexOf 4 = 8 - 4. Only all-lower or
        // all-upper spellings are listed, so "logo.Gif" gives false.
        if ((fileName.lastIndexOf(".gif") == fileName.length() - 4) ||
                (fileName.lastIndexOf(".bmp") == fileName.length() - 4) ||
                (fileName.lastIndexOf(".jpg") == fileName.length() - 4) ||
                (fileName.lastIndexOf(".jpeg") == fileName.length() - 5) ||
                (fileName.lastIndexOf(".GIF") == fileName.length() - 4) ||
                (fileName.lastIndexOf(".BMP") == fileName.length() - 4) ||
                (fileName.lastIndexOf(".JPG") == fileName.length() - 4) ||
                (fileName.lastIndexOf(".JPEG") == fileName.length() - 5)) {
            return true;
        } else
            return false;
    }
}
