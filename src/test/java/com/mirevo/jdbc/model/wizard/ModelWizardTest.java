package com.mirevo.jdbc.model.wizard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Types;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.mirevo.jdbc.RecordResult;
import com.mirevo.jdbc.jdbc.JDBCReader;
import com.mirevo.jdbc.model.Column;
import com.mirevo.jdbc.model.DirectAccessingPath;
import com.mirevo.jdbc.model.Table;

public class ModelWizardTest {
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory H2 database after the setup connection closes, so the
     * wizard's own connection still finds CUSTOMERS.
     */
    private static final String URL = "jdbc:h2:mem:wizard;DB_CLOSE_DELAY=-1";
    private WizardFrame frame;

    @Before
    public void startWizard() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try (Connection con = DriverManager.getConnection(URL, "sa", "")) {
            // IF NOT EXISTS because the database lives for the whole JVM while this runs before
            // every test.
            con.createStatement().execute("CREATE TABLE IF NOT EXISTS CUSTOMERS "
                    + "(ID INT NOT NULL, NAME VARCHAR(40), BALANCE DECIMAL(10,2))");
        }
        // what main goes on with after its licence check
        new ModelWizard();
        // getFrames also returns frames disposed by earlier tests. Only a showing WizardFrame is
        // the one just opened.
        for (Frame f : Frame.getFrames())
            if (f instanceof WizardFrame && f.isShowing())
                frame = (WizardFrame) f;
    }

    @After
    public void closeWizard() {
        // frame stays null when the headless assumption skips the test.
        if (frame != null)
            frame.dispose();
    }

    /** Clicks the File menu item from another thread, since it shows modal dialogs. */
    private Thread click(String text) {
        JMenuItem found = null;
        // getItem returns null at a separator, hence the null check. The last matching item wins.
        for (int i = 0; i < frame.fileMenu.getItemCount(); i++)
            if (frame.fileMenu.getItem(i) != null && text.equals(frame.fileMenu.getItem(i).getText()))
                found = frame.fileMenu.getItem(i);
        final JMenuItem item = found;
        Thread t = new Thread(() -> {
            try {
                SwingUtilities.invokeAndWait(item::doClick);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    private static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        // Polls 100 times, 100 ms apart: about ten seconds before failing.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @Test
    public void writesTheModelFileOfADatabaseTableThroughTheWizardsSteps() throws Exception {
        Thread action = click("Import JDBC Tables...");
        // Each showing call waits for the next modal dialog the action thread opens.
        ImportJDBCDlg login = showing(ImportJDBCDlg.class);
        onEdt(() -> {
            login.driverField.setText("org.h2.Driver");
            login.urlField.setText(URL);
            login.userField.setText("sa");
            login.okButton.doClick();
        });
        AddTablesDlg tables = showing(AddTablesDlg.class);
        onEdt(() -> {
            tables.availableList.setSelectedValue("CUSTOMERS", false);
            tables.addButton.doClick();
            tables.okButton.doClick();
        });
        DefineColDlg columns = showing(DefineColDlg.class);
        onEdt(columns.okButton::doClick);
        // A bounded join. A thread still alive afterwards is stuck in a dialog opened again.
        action.join(10000);
        assertFalse("a wizard dialog is shown again", action.isAlive());
        assertEquals("CUSTOMERS", frame.tableModel.getValueAt(0, 0));

        // Ends with a separator because the saved path is built by concatenation below.
        frame.directory = Files.createTempDirectory("model").toString() + File.separator;
        frame.fileName = "customers.odf";
        onEdt(frame.saveItem::doClick);
        assertFalse(frame.dirty);

        Vector saved = new WModelFileReader(frame.directory + frame.fileName).readTables();
        assertEquals(1, saved.size());
        Table table = (Table) saved.elementAt(0);
        assertEquals("CUSTOMERS", table.getTableName());
        assertEquals(RecordResult.class.getName(), table.getClassName());
        DirectAccessingPath path = table.getDirectAccessingPath();
        assertEquals(JDBCReader.class.getName(), path.getHandler());
        // Driver, URL, user, the empty password, and the query over the chosen table.
        assertArrayEquals(new Object[] {"org.h2.Driver", URL, "sa", "", "SELECT * FROM CUSTOMERS"},
                path.getDefaultValues());
        Vector cols = table.getColumns();
        assertEquals(3, cols.size());
        String[] names = {"ID", "NAME", "BALANCE"};
        // H2's INT, VARCHAR and DECIMAL report these JDBC types, and each type is read with the
        // matching ResultSet getter.
        int[] types = {Types.INTEGER, Types.VARCHAR, Types.DECIMAL};
        String[] getters = {"getInt", "getString", "getBigDecimal"};
        for (int i = 0; i < 3; i++) {
            Column col = (Column) cols.elementAt(i);
            assertEquals(names[i], col.getColName());
            assertEquals(types[i], col.getSqlType());
            assertEquals(getters[i], col.getAccessingPath().getMethod());
        }
        // ID is NOT NULL, which JDBC reports as columnNoNulls, 0.
        assertEquals(0, ((Column) cols.elementAt(0)).isNullable());
    }

    /**
     * Import XML Files on a document: the record element chosen in its tree lists its leaf elements
     * as columns, and OK adds the table of the columns ticked.
     */
    @Test(timeout = 30000)
    public void importXmlMakesATableOfTheRecordElementsLeaves() throws Exception {
        File xml = File.createTempFile("shop", ".xml");
        Files.write(xml.toPath(), "<shop><order><id>1</id><amount>15</amount></order><order><id>2</id><amount>40</amount></order></shop>"
                .getBytes());
        Thread action = click("Import XML Files...");
        ImportXMLDlg dialog = showing(ImportXMLDlg.class);
        onEdt(() -> {
            dialog.urlField.setText(xml.getPath());
            // Fires the field's action as Enter would, loading the document into the tree.
            dialog.urlField.postActionEvent();
        });
        onEdt(() -> {
            // getRowCount is read again on every pass, so rows exposed by an expansion are
            // expanded as well.
            for (int row = 0; row < dialog.tree.getRowCount(); row++)
                dialog.tree.expandRow(row);
            for (int row = 0; row < dialog.tree.getRowCount(); row++)
                if ("order".equals(String.valueOf(dialog.tree.getPathForRow(row).getLastPathComponent())))
                    dialog.tree.setSelectionRow(row);
            // What ticks in the Column boxes of the columns listed do.
            for (int row = 0; row < dialog.columnModel.getRowCount(); row++)
                dialog.columnModel.setValueAt(Boolean.TRUE, row, XMLTableModel.COLUMN);
        });
        onEdt(dialog.okButton::doClick);
        action.join(10000);
        assertFalse("the XML dialog is shown again", action.isAlive());

        assertEquals("order", frame.tableModel.getValueAt(0, 0));
        // Each column is a row vector whose first element is the name.
        Vector columns = dialog.getColumns();
        assertEquals(Arrays.asList("id", "amount"), Arrays.asList(((Vector) columns.get(0)).get(0), ((Vector) columns.get(1)).get(0)));
    }

    /**
     * The XML dialog's column names for leaf paths that differ only in their first part: each
     * gets the shortest trailing name that tells it apart, as the dialog's uniqueNames says.
     */
    @Test(timeout = 30000)
    public void xmlColumnNamesTellApartPathsThatDifferInTheirFirstPart() throws Exception {
        Thread action = click("Import XML Files...");
        ImportXMLDlg dialog = showing(ImportXMLDlg.class);
        Vector[] names = new Vector[1];
        // Runs on its own thread with a 5 s join, so a hang ends as a failed assertion. The dialog
        // is cancelled either way.
        Thread naming = new Thread(() -> names[0] = dialog.uniqueNames(new Vector(Arrays.asList("a.x", "b.x", "a.y"))));
        naming.start();
        naming.join(5000);
        onEdt(dialog.cancelButton::doClick);
        action.join(10000);
        // a.x and b.x share x and keep their first part. a.y alone is told apart by y.
        assertEquals(Arrays.asList("a.x", "b.x", "y"), names[0]);
    }

    @Test
    public void cancellingTheConnectionAddsNoTable() throws Exception {
        Thread action = click("Import JDBC Tables...");
        ImportJDBCDlg login = showing(ImportJDBCDlg.class);
        onEdt(login.cancelButton::doClick);
        action.join(5000);
        assertFalse("the connection dialog is shown again", action.isAlive());
        // Cancel at the connection step leaves the table list empty.
        assertEquals(0, frame.tableModel.getRowCount());
    }
}
