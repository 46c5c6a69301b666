package com.mirevo.designer.ui.viewers.catalogdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.FileResource;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun;
import com.mirevo.designer.ui.viewers.catalogbrowser.NoCatalogDriver;

import jet.ReportEnv;
import jet.exception.ParseFormulaFailedException;
import jet.udo.UDOManager;
import jet.universe.JetUFormula;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.util.JHelp;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CatalogDoctorTest {
    /**
     * Reaches, through NoCatalogDriver, the same H2 database "mem:doctor" that the test opens
     * directly.
     */
    private static final String URL = "jdbc:nocatalog:mem:doctor";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theLicenceCheckStopsTheCatalogDoctor() {
        Object lockObj = new Object();
        Object[] values = ReportEnv.checkEnv(lockObj, null, 0);
        assertNotEquals((lockObj.hashCode() % 126342217) + 126344669, ((Integer) values[0]).intValue());
        assertNotEquals(1, ReportEnv.getErrID());
    }

    /**
     * A saved catalog whose table CUSTOMERS was renamed in the database since, on a database that,
     * as PostgreSQL, names its tables without a catalog: opened in the catalog doctor, Check marks
     * the renamed table and its fields as missing and the other table as valid, Update maps it to
     * the renamed table, and Save keeps that in the file.
     */
    @Test(timeout = 60000)
    public void aCatalogIsOpenedCheckedRepairedAndSaved() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Held open for the whole test, since an H2 in-memory database is dropped when its last
        // connection closes.
        try (Connection keepsTheDatabase = CatalogBrowserRun.shopDatabase("jdbc:h2:mem:doctor")) {
            try (Statement statement = keepsTheDatabase.createStatement()) {
                statement.execute("create table orders(id int primary key, amount int)");
            }
            CatalogDoctor doctor = start();
            File file = new File(folder.getRoot(), "Shop.cat");
            SwingUtilities.invokeAndWait(() -> FileResource.NewCatalog(folder.getRoot().getPath() + File.separator,
                    file.getName(), "Shop Data", new StringBuffer(), doctor));
            CatalogBrowserRun.connect(doctor.getCurUniverse().getDatabase("Shop Data"), URL, NoCatalogDriver.class.getName(),
                    "CUSTOMERS", "ORDERS");
            // Saved before the rename, so the file still names CUSTOMERS.
            SwingUtilities.invokeAndWait(doctor::saveCatalog);
            try (Statement statement = keepsTheDatabase.createStatement()) {
                statement.execute("alter table customers rename to clients");
            }

            // What File > Open runs with the file chosen.
            SwingUtilities.invokeAndWait(() -> doctor.openCatalog(file));
            JTree tree = DesignerRun.find(doctor.getCDFrame(), JTree.class, Component::isShowing);
            CatalogBrowserRun.select(tree, "Shop Data", "Relational", URL, "Tables");
            clickMenu(doctor, "Check");
            CatDctTableViewNode customers = (CatDctTableViewNode) CatalogBrowserRun.node(tree, "Shop Data", "Relational",
                    URL, "Tables", "CUSTOMERS");
            assertEquals(CatDctTableViewNode.NOT_EXISTED, customers.iStatus);
            assertEquals(CatDctFieldNode.NOT_EXISTED, ((CatDctFieldNode) customers.getChildAt(0)).iStatus);
            assertEquals(CatDctTableViewNode.VALID, ((CatDctTableViewNode) CatalogBrowserRun.node(tree, "Shop Data",
                    "Relational", URL, "Tables", "ORDERS")).iStatus);

            CatalogBrowserRun.select(tree, "Shop Data", "Relational", URL, "Tables", "CUSTOMERS");
            // The list shows each database table with its schema in brackets. PUBLIC is H2's
            // default schema.
            SwingUtilities.invokeAndWait(() -> DesignerRun.find(doctor.getCDFrame(), JList.class, Component::isShowing)
                    .setSelectedValue("CLIENTS [PUBLIC]", false));
            clickMenu(doctor, "Update");
            assertEquals("CLIENTS", ((JetUTableView) customers.getUserObject()).getTableName());
            assertEquals(CatDctTableViewNode.VALID, customers.iStatus);
            clickMenu(doctor, "Save");
            // Reopened from disk: the resource name stays CUSTOMERS while the table it maps to is
            // now CLIENTS.
            assertEquals("CLIENTS", JetUUniverse.OpenUniverse(file.getPath()).getDatabase("Shop Data").getConnection()
                    .GetTableByResourceName("CUSTOMERS").getTableName());
        } finally {
            // Closes the windows even after a failed assertion, so they do not reach the next
            // test.
            DesignerRun.closeAll();
        }
    }

    /**
     * A catalog with unsaved changes whose file can no longer be written: Yes to saving them, before
     * another catalog opens or the doctor closes, reports the failed save and stops there.
     */
    @Test(timeout = 60000)
    public void aFailedSaveOfTheChangesStopsTheOpen() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            CatalogDoctor doctor = start();
            File dir = folder.newFolder("gone");
            SwingUtilities.invokeAndWait(() -> FileResource.NewCatalog(dir.getPath() + File.separator, "Shop.cat",
                    "Shop Data", new StringBuffer(), doctor));
            // With the folder gone, saving to the catalog's file fails.
            for (File f : dir.listFiles())
                f.delete();
            dir.delete();
            // Only a modified catalog makes beforeOpenCatalog ask whether to save.
            doctor.getCurUniverse().setModified(true);

            // goesOn[1] turns true only once beforeOpenCatalog has returned, and goesOn[0] then
            // holds its answer. Starting goesOn[0] at true means the final false can only come
            // from the call itself.
            boolean[] goesOn = {true, false};
            // invokeLater, not invokeAndWait: beforeOpenCatalog waits in modal dialogs on the
            // event thread, so this thread must stay free to press their buttons.
            SwingUtilities.invokeLater(() -> {
                goesOn[0] = doctor.beforeOpenCatalog();
                goesOn[1] = true;
            });
            // Yes to saving, then OK to each message about the failed save.
            String answer = "Yes";
            // Each round waits for a dialog or for the return, presses once, then waits for that
            // dialog to close so the same one is not pressed twice.
            while (DesignerRun.until(() -> goesOn[1] || asking() != null) && !goesOn[1]) {
                JDialog asks = asking();
                String press = answer;
                SwingUtilities.invokeAndWait(() -> DesignerRun.button(asks, press).doClick());
                answer = "OK";
                DesignerRun.until(() -> !asks.isShowing());
            }
            assertTrue(goesOn[1]);
            // A false answer stops the open, and the changes stay marked as unsaved.
            assertFalse(goesOn[0]);
            assertTrue(doctor.getCurUniverse().IsModified());
        } finally {
            DesignerRun.closeAll();
        }
    }

    /** Replace All: a name is replaced where it stands alone, after a place where a letter follows it. */
    @Test(timeout = 60000)
    public void aNameIsReplacedAfterAPlaceWhereALetterFollowsIt() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            CatalogDoctor doctor = start();
            // "@CITYX" is left alone because a letter follows CITY there. Only the standalone
            // "@CITY" becomes "@CUSTOMER_CITY".
            assertEquals("@CITYX+@CUSTOMER_CITY", doctor.getCDFrame().replace("@CITYX+@CITY", "CITY", "CUSTOMER_CITY"));
        } finally {
            DesignerRun.closeAll();
        }
    }

    /** The doctor's tree: a category node drawn after a formula node shows its own name. */
    @Test(timeout = 60000)
    public void aCategoryNodeShowsItsOwnName() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.home();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Formulas");
        root.add(new DefaultMutableTreeNode(new JetUFormula("Twice", "", "@ID*2")));
        JTree tree = new JTree(root);
        CatalogDoctorCellEditorRenderer renderer = new CatalogDoctorCellEditorRenderer();
        // The formula node is drawn first, so the category node must replace what that call left
        // in the renderer.
        renderer.getTreeCellRendererComponent(tree, root.getChildAt(0), false, false, true, 1, false);
        java.awt.Container shown = (java.awt.Container) renderer.getTreeCellRendererComponent(tree, root, false, true,
                false, 0, false);
        assertEquals("Formulas", DesignerRun.find(shown, JTextField.class, null).getText());
    }

    /** A formula that fails to parse, named on the last line of the message: the page shows that line. */
    @Test(timeout = 60000)
    public void theErrorOfAFormulaOnTheLastLineShows() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.home();
        // What the engine's parse reports: one line per failed formula, the last with no newline.
        FormulasSummariesPage page = new FormulasSummariesPage() {
            public void parseFormula(JetUFormula formula) throws ParseFormulaFailedException {
                throw new ParseFormulaFailedException(new Vector()) {
                    public String toString() {
                        // The failed formula is on the last line with no newline after it, which
                        // is the case under test.
                        return "Parse failed:\nTWICE(@ID*)";
                    }
                };
            }
        };
        Hashtable selected = new Hashtable();
        selected.put("Twice", new JetUFormula("Twice", "", "@ID*"));
        page.showError(selected);
        assertEquals("TWICE(@ID*)", DesignerRun.find(page, JTextArea.class, null).getText());
    }

    /** The showing message or question dialog, or null. */
    private static JDialog asking() {
        // Only dialogs holding a JOptionPane count, so other open dialogs are passed over.
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && DesignerRun.find((JDialog) w, JOptionPane.class, null) != null)
                return (JDialog) w;
        return null;
    }

    /** Starts the catalog doctor the way its main goes on after the licence check. */
    private static CatalogDoctor start() throws Exception {
        DesignerRun.home();
        UDOManager.RegisterUDO(ReportEnv.libPath + "udo.ini");
        CatalogDoctor doctor = new CatalogDoctor();
        // The private static instance is set by reflection because the test starts the doctor
        // without going through main.
        Field instance = CatalogDoctor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, doctor);
        JHelp.initHelp();
        doctor.start();
        return doctor;
    }

    /** Clicks the item of that text in the catalog doctor's menu bar and waits for what it does. */
    private static void clickMenu(CatalogDoctor doctor, String text) throws Exception {
        // Runs on the event thread and waits, so the action has finished when this returns. Any
        // matching item in any menu is clicked, but submenus are not searched.
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar bar = doctor.getCDFrame().getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++)
                for (Component item : bar.getMenu(i).getMenuComponents())
                    if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText()))
                        ((JMenuItem) item).doClick();
        });
    }
}
