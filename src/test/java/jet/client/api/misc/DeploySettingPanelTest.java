package jet.client.api.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jet.server.ReportServer;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The designer publishes the catalogs and reports of a folder (deploy type 5) into the server
 * folder itself; into the component library it publishes library components instead of reports.
 */
public class DeploySettingPanelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 30000)
    public void theFolderContentsArePublishedIntoTheServerFolder() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        for (String name : new String[] {"Shop.cat", "Sales.cls", "Chart.lc", "notes.txt"})
            folder.newFile(name);
        folder.newFolder("sub");
        ReportServer server = new ReportServer(0);
        try {
            String url = "http://localhost:" + server.getPort() + "/jrserver";
            String[][] shown = new String[2][];
            SwingUtilities.invokeAndWait(() -> {
                shown[0] = children(new DeploySettingPanel(new JDialog(), null, url, "/", folder.getRoot().getPath(), 5, true));
                shown[1] = children(new DeploySettingPanel(new JDialog(), null, url, "/COMPONENT_LIB", folder.getRoot().getPath(), 5, true));
            });
            assertEquals("[Sales.cls @/, Shop.cat @/]", java.util.Arrays.toString(shown[0]));
            assertEquals("[Chart.lc @/COMPONENT_LIB, Shop.cat @/COMPONENT_LIB]", java.util.Arrays.toString(shown[1]));
        } finally {
            server.stop();
        }
    }

    /** The children of the tree's root folder, by name and server folder, sorted; the root is not published. */
    private static String[] children(DeploySettingPanel panel) {
        DeployNodeInfo root = (DeployNodeInfo) panel.getResTree().getModel().getRoot();
        assertFalse(root.isEnabled());
        String[] names = new String[root.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            DeployNodeInfo child = (DeployNodeInfo) root.getChildAt(i);
            names[i] = child.getResourceName() + " @" + child.getDeployTo();
        }
        java.util.Arrays.sort(names);
        return names;
    }
}
