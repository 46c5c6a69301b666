package com.mirevo.designer.ui.dialogs.businesslogic.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;

import org.junit.Assume;
import org.junit.Test;

/**
 * Synchronize with Server: OK connects, and the caller reloads its tables only when it did.
 */
public class SynchronizeWithServerDialogTest {

    @Test(timeout = 30000)
    public void cancelAfterAFailedConnectIsNoOK() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final AtomicReference<SynchronizeWithServerDialog> made = new AtomicReference<SynchronizeWithServerDialog>();
        SwingUtilities.invokeAndWait(() -> made.set(new SynchronizeWithServerDialog(null)));
        SwingUtilities.invokeLater(made.get()::show);
        final JDialog dialog = DesignerRun.dialog("SynchronizeWithServerDialog");
        // OK with no host and no port: the connect fails and its message is shown.
        SwingUtilities.invokeLater(() -> DesignerRun.button(dialog, "OK").doClick());
        assertTrue(DesignerRun.until(() -> DesignerRun.message() != null));
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(DesignerRun.message(), "OK").doClick());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(dialog, "Cancel").doClick());
        assertFalse(dialog.isShowing());
        assertFalse(made.get().isClickedOK());
    }
}
