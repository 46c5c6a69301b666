package com.mirevo.designer.ui.viewers.catalogdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.FileResource;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun;
import com.mirevo.designer.ui.viewers.catalogbrowser.NoCatalogDriver;

import jet.ReportEnv;
import jet.udo.UDOManager;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.util.JHelp;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CatalogDoctorTest {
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
            SwingUtilities.invokeAndWait(() -> DesignerRun.find(doctor.getCDFrame(), JList.class, Component::isShowing)
                    .setSelectedValue("CLIENTS [PUBLIC]", false));
            clickMenu(doctor, "Update");
            assertEquals("CLIENTS", ((JetUTableView) customers.getUserObject()).getTableName());
            assertEquals(CatDctTableViewNode.VALID, customers.iStatus);
            clickMenu(doctor, "Save");
            assertEquals("CLIENTS", JetUUniverse.OpenUniverse(file.getPath()).getDatabase("Shop Data").getConnection()
                    .GetTableByResourceName("CUSTOMERS").getTableName());
        } finally {
            DesignerRun.closeAll();
        }
    }

    /** Starts the catalog doctor the way its main goes on after the licence check. */
    private static CatalogDoctor start() throws Exception {
        DesignerRun.home();
        UDOManager.RegisterUDO(ReportEnv.libPath + "udo.ini");
        CatalogDoctor doctor = new CatalogDoctor();
        Field instance = CatalogDoctor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, doctor);
        JHelp.initHelp();
        doctor.start();
        return doctor;
    }

    /** Clicks the item of that text in the catalog doctor's menu bar and waits for what it does. */
    private static void clickMenu(CatalogDoctor doctor, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar bar = doctor.getCDFrame().getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++)
                for (Component item : bar.getMenu(i).getMenuComponents())
                    if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText()))
                        ((JMenuItem) item).doClick();
        });
    }
}
