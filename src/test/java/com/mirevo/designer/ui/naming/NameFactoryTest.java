package com.mirevo.designer.ui.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.MFIManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.util.JDesgResource;

/**
 * The designer is started once for both tests and closed after them, so state left by the first
 * test is seen by the second.
 */
public class NameFactoryTest {
    @BeforeClass
    public static void start() throws Exception {
        // The designer opens windows, so on a headless machine both tests are skipped rather than
        // failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.start();
    }

    @AfterClass
    public static void close() {
        DesignerRun.closeAll();
    }

    @Test
    public void aNewReportWithoutADialogTakesTheFirstDefaultNameAndANameGivenWins() throws Exception {
        INameManager blank = NameFactory.getInstance().getNameManager(NameFactory.REPORT);
        String name = blank.getName();
        // No report set is open, so the first number is free.
        assertEquals(JDesgResource.getMessage("DefaultReportName") + "1", name);
        // Asking the same manager again gives the same name, so the number is taken once and not
        // once per call.
        assertEquals(name, blank.getName());
        // With no name given, the report set takes the report's default name.
        assertEquals(name, blank.getReportSetName());

        INameManager asked = NameFactory.getInstance().getNameManager(NameFactory.REPORTSET);
        asked.setName("Sales");
        assertEquals("Sales", asked.getReportSetName());
    }

    @Test(timeout = 60000)
    public void aNewReportSetWithAnEmptyNameIsRefused() throws Exception {
        final File catalog = new File(Files.createTempDirectory("names").toFile(), "Shop.cat");
        SwingUtilities.invokeAndWait(() -> ((MainFrame) MFIManager.getInstance().getMainFrame()).getReportGenerator()
                .getViewMediator().getReportControl().newCatalog(catalog, "Data"));
        // The click is queued so that the modal dialog it opens does not block this thread; the
        // next line waits for the dialog.
        DesignerRun.clickLater("newReportSet");
        final JDialog named = DesignerRun.dialog("NewReportSetDialog");
        // This is queued rather than awaited because OK opens a modal message, which would hold an
        // awaited call until it closed.
        SwingUtilities.invokeLater(() -> {
            DesignerRun.find(named, JTextField.class, null).setText(" ");
            DesignerRun.button(named, "OK").doClick();
        });
        JDialog refused = DesignerRun.dialog(d -> DesignerRun.find(d, JOptionPane.class, null) != null);
        assertEquals(JDesgResource.getMessage("REPORT_NAME_FORMAT_ERROR"), DesignerRun.find(refused, JOptionPane.class, null).getMessage());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(refused, "OK").doClick());
        // A refused name leaves the naming dialog open for another try.
        assertTrue(named.isShowing());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(named, "Cancel").doClick());
        // An empty task waits until the events that Cancel posted have run.
        SwingUtilities.invokeAndWait(() -> { });
        assertNull(DataInfo.getCurReportSet());
    }
}
