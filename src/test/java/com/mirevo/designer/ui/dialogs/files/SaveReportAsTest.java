package com.mirevo.designer.ui.dialogs.files;

import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;

import com.mirevo.designer.util.JDesgResource;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class SaveReportAsTest {
    /** With no catalog open, the dialog lists the files of the first type in its folder. */
    @Test(timeout = 20000)
    public void theFolderIsListedWhenTheDialogOpens() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File folder = Files.createTempDirectory("styles").toFile();
        new File(folder, "Shop.css").createNewFile();
        final AtomicReference<SaveReportAs> made = new AtomicReference<SaveReportAs>();
        SwingUtilities.invokeAndWait(() -> made.set(new SaveReportAs(null, "Save", "New.css",
                folder.getPath() + File.separator, new String[] {".css"}, new String[] {"CSS"}, false, null,
                JDesgResource.readComponent("SaveWebReportAs"), "")));
        try {
            assertEquals(1, find(made.get().d.getDialog(), JList.class, null).getModel().getSize());
        } finally {
            made.get().d.getDialog().dispose();
        }
    }
}
