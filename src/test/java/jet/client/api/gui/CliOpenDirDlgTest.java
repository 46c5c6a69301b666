package jet.client.api.gui;

import static com.mirevo.designer.DesignerRun.button;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import jet.JCliResource;
import jet.server.ReportServer;

import org.junit.Test;

public class CliOpenDirDlgTest {
    /** OK on a folder the filter does not take (the root, which has no node) does not confirm. */
    @Test(timeout = 30000)
    public void okOnAFolderTheFilterRejectsDoesNotConfirm() throws Exception {
        ReportServer server = new ReportServer(0);
        try {
            final boolean[] cancel = new boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                CliOpenDirDlg dlg = new CliOpenDirDlg(null, "http://localhost:" + server.getPort() + "/jrserver", null, null);
                button(dlg, JCliResource.getDlgText("CliOpenDirDlg", "btnOK")).doClick();
                cancel[0] = dlg.isCancel();
                dlg.dispose();
            });
            assertTrue(cancel[0]);
        } finally {
            server.stop();
        }
    }
}
