package com.mirevo.designer.ui.dialogs.catalogresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A JDBC connection typed into the connection dialog with a wrong password: the driver's error is
 * shown and the data source gets no connection. The database is an in-memory H2 one.
 */
public class GetJDBCconnectionDialogTest {
    private static MainFrame frame;
    private static JetUUniverse universe;
    private static JetUDatabase database;

    @BeforeClass
    public static void newCatalog() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        frame = (MainFrame) DesignerRun.start();
        File folder = Files.createTempDirectory("jdbc").toFile();
        SwingUtilities.invokeAndWait(() -> frame.getReportGenerator().getViewMediator().getReportControl()
                .newCatalog(new File(folder, "Shop.cat"), "Shop Data"));
        universe = DataInfo.getCurUniverse();
        database = universe.getDatabase("Shop Data");
    }

    @Test(timeout = 60000)
    public void aWrongPasswordShowsTheDriversErrorAndAddsNoConnection() throws Exception {
        String url = "jdbc:h2:mem:shop";
        try (Connection keepsTheDatabase = DriverManager.getConnection(url, "sa", "right")) {
            JDialog dialog = openWithWrongPassword(url);
            SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());

            JDialog error = DesignerRun.dialog(d -> JDesgResource.getMessage("ERROR_CONNECTING_TITLE").equals(d.getTitle()));
            JOptionPane pane = DesignerRun.find(error, JOptionPane.class, null);
            assertEquals(JDesgResource.getMessage("ERROR_CONNECTING_MESSAGE", driverError(url)), pane.getMessage());
            assertNull(database.getConnection());
        } finally {
            DesignerRun.closeAll();
        }
    }

    /** OK after a Load All that could not connect shows an error, not a successful connection. */
    @Test(timeout = 60000)
    public void okAfterAFailedLoadAllShowsAnError() throws Exception {
        String url = "jdbc:h2:mem:shop";
        try (Connection keepsTheDatabase = DriverManager.getConnection(url, "sa", "right")) {
            JDialog dialog = openWithWrongPassword(url);
            SwingUtilities.invokeLater(() -> button(dialog, "Load All").doClick());
            JDialog loadError = DesignerRun.dialog(d -> JDesgResource.getMessage("ERROR_CONNECTING_TITLE").equals(d.getTitle()));
            SwingUtilities.invokeAndWait(loadError::dispose);
            SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());

            DesignerRun.dialog(d -> d != loadError && JDesgResource.getMessage("ERROR_CONNECTING_TITLE").equals(d.getTitle()));
            assertTrue(dialog.isShowing());
            assertNull(database.getConnection());
        } finally {
            DesignerRun.closeAll();
        }
    }

    /** Opens the connection dialog on the catalog's data source, filled in for that URL with a wrong password. */
    private static JDialog openWithWrongPassword(String url) throws Exception {
        SwingUtilities.invokeLater(() -> new GetJDBCconnectionDialog(frame, universe, database, null, true, false));

        JDialog dialog = DesignerRun.dialog("GetJDBCconnectionDialog");
        Container panel = DesignerRun.find(dialog, Container.class, c -> "GetJDBCconnectionPanel".equals(c.getName()));
        // The driver, URL and user fields, top to bottom.
        List<JTextField> fields = new ArrayList<JTextField>();
        for (Component c : panel.getComponents())
            if (c.getClass() == JTextField.class)
                fields.add((JTextField) c);
        fields.sort(Comparator.comparingInt(Component::getY));
        SwingUtilities.invokeAndWait(() -> {
            button(panel, "Odbc").setSelected(true);
            button(panel, "Odbc").doClick();
            button(panel, "Jdbc Driver").setSelected(false);
            button(panel, "Jdbc Driver").doClick();
            fields.get(0).setText("org.h2.Driver");
            fields.get(1).setText(url);
            // The field follows the URL as it is typed.
            fields.get(1).dispatchEvent(new KeyEvent(fields.get(1), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_P, 'p'));
            fields.get(2).setText("sa");
            DesignerRun.find(panel, JPasswordField.class, null).setText("wrong");
        });
        return dialog;
    }

    /** The driver's own message for the wrong password. */
    private static String driverError(String url) {
        try {
            DriverManager.getConnection(url, "sa", "wrong").close();
        } catch (SQLException e) {
            return e.getMessage();
        }
        throw new AssertionError("the wrong password was taken");
    }

    private static AbstractButton button(Container c, String text) {
        return DesignerRun.find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }
}
