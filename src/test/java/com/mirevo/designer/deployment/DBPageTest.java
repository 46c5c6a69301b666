package com.mirevo.designer.deployment;

import static org.junit.Assert.assertFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.viewers.frame.MainFrame;

import jet.universe.JetUJDBCConnection;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The connection page of the publish wizard, on a catalog with an in-memory H2 connection.
 */
public class DBPageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void aModifiedConnectionThatCannotBeSavedIsShownAsAFailure() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        String url = "jdbc:h2:mem:deploy";
        File cat = new File(folder.getRoot(), "Shop.cat");
        try (Connection keepsTheDatabase = DriverManager.getConnection(url, "sa", "pw")) {
            final MainFrame frame = (MainFrame) DesignerRun.start();
            DBPage page = new DBPage(frame, null);
            SwingUtilities.invokeAndWait(() -> {
                frame.getReportGenerator().getViewMediator().getReportControl().newCatalog(cat, "Shop Data");
                new DataBuilderImpl().addConnection(DataInfo.getCurUniverse().getDatabase("Shop Data"), url, "", url, "sa", "pw", 0, "org.h2.Driver");
            });
            DataInfo.getCurUniverse().Save();
            SwingUtilities.invokeAndWait(() -> {
                page.readComps(cat.getPath(), null);
                page.readComps(new DplyTransData());
                page.reload();
                // What the engine's copyPropsFrom gives the page's copy of the connection.
                JetUJDBCConnection copy = (JetUJDBCConnection) page.data.connections.get("Shop Data");
                copy.setURL(url);
                copy.setUID("sa");
                copy.setPSWD("pw");
                copy.setJdbcDriver("org.h2.Driver");
            });
            // The catalog's place is taken by a folder, so the save after the dialog fails.
            cat.delete();
            cat.mkdir();
            SwingUtilities.invokeLater(page::clickModity);
            JDialog connection = DesignerRun.dialog("GetJDBCconnectionDialog");
            SwingUtilities.invokeLater(() -> DesignerRun.button(connection, "OK").doClick());

            JDialog error = DesignerRun.dialog(d -> DesignerRun.find(d, JOptionPane.class, null) != null);
            SwingUtilities.invokeAndWait(error::dispose);
            SwingUtilities.invokeAndWait(() -> { });
            assertFalse(page.success);
        } finally {
            DesignerRun.closeAll();
        }
    }
}
