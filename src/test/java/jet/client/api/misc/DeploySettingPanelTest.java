package jet.client.api.misc;

import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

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
        // notes.txt and the folder sub must not be offered for publishing. Which of the other
        // files are offered depends on the target folder.
        for (String name : new String[] {"Shop.cat", "Sales.cls", "Chart.lc", "notes.txt"})
            folder.newFile(name);
        folder.newFolder("sub");
        ReportServer server = new ReportServer(0);
        try {
            String url = "http://localhost:" + server.getPort() + "/jrserver";
            String[][] shown = new String[2][];
            SwingUtilities.invokeAndWait(() -> {
                // Both panels are built on the event thread. One targets "/", the other the
                // component library, both with deploy type 5.
                shown[0] = children(new DeploySettingPanel(new JDialog(), null, url, "/", folder.getRoot().getPath(), 5, true));
                shown[1] = children(new DeploySettingPanel(new JDialog(), null, url, "/COMPONENT_LIB", folder.getRoot().getPath(), 5, true));
            });
            // Under "/", the catalog and the report are offered; Chart.lc, notes.txt and sub are
            // not.
            assertEquals("[Sales.cls @/, Shop.cat @/]", java.util.Arrays.toString(shown[0]));
            // In the library, Chart.lc is offered in place of the report Sales.cls.
            assertEquals("[Chart.lc @/COMPONENT_LIB, Shop.cat @/COMPONENT_LIB]", java.util.Arrays.toString(shown[1]));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    /**
     * A server folder typed after the tree is built is published to: into the component library,
     * library components instead of reports, each with the name set for it.
     */
    @Test(timeout = 30000)
    public void anEditedServerFolderIsPublishedToWithTheNamesSet() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        for (String name : new String[] {"Shop.cat", "Sales.cls", "Chart.lc"})
            folder.newFile(name);
        ReportServer server = new ReportServer(0);
        try {
            String url = "http://localhost:" + server.getPort() + "/jrserver";
            boolean[] submitted = new boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                DeploySettingPanel panel = new DeploySettingPanel(new JDialog(), null, url, "/", folder.getRoot().getPath(), 5, true);
                // The name set in the first tab applies to the node selected in the tree, so
                // Shop.cat is selected first.
                DeployNodeInfo root = (DeployNodeInfo) panel.getResTree().getModel().getRoot();
                for (int i = 0; i < root.getChildCount(); i++)
                    if (root.getChildAt(i).toString().equals("Shop.cat"))
                        panel.getResTree().setSelectionPath(new TreePath(((DeployNodeInfo) root.getChildAt(i)).getPath()));
                ((DeployPropertyPanel) panel.getTabPanel().getComponentAt(0)).setResourceName("Store.cat");
                // The only editable text field is the server folder. It is changed after the tree
                // is built.
                find(panel, JTextField.class, JTextField::isEditable).setText("/COMPONENT_LIB");
                // onBtnSubmit is called with no event. Its result tells whether the publish went
                // through.
                submitted[0] = panel.onBtnSubmit(null);
            });
            assertTrue(submitted[0]);
            // The TreeSet sorts the published paths so the server's order does not matter.
            // Sales.cls must be absent and Shop.cat published as Store.cat.
            assertEquals("[/COMPONENT_LIB/Chart.lc, /COMPONENT_LIB/Store.cat]", new java.util.TreeSet<String>(server.getPublished().keySet()).toString());
        } finally {
            server.stop();
        }
    }

    /** The children of the tree's root folder, by name and server folder, sorted; the root is not published. */
    private static String[] children(DeploySettingPanel panel) {
        DeployNodeInfo root = (DeployNodeInfo) panel.getResTree().getModel().getRoot();
        // The root folder node is disabled, so it is never published itself.
        assertFalse(root.isEnabled());
        String[] names = new String[root.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            DeployNodeInfo child = (DeployNodeInfo) root.getChildAt(i);
            names[i] = child.getResourceName() + " @" + child.getDeployTo();
        }
        // Sorted so the assertions do not depend on the tree's order.
        java.util.Arrays.sort(names);
        return names;
    }
}
