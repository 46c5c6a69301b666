package com.mirevo.designer.queryeditor;

import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.closed;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.menu;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.press;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.selected;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.texts;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun;
import com.mirevo.designer.ui.viewers.catalogbrowser.NoCatalogDriver;
import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUDatabase;
import jet.universe.JetUPath;
import jet.universe.JetUPrejoin;
import jet.universe.JetUQuery;
import jet.universe.Prejoin;
import jet.universe.UniverseEditor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import toolkit.db.PsqlSelColumn;

/**
 * From the designer's start with a catalog connected to an H2 database of CUSTOMERS and ORDERS
 * (whose CUST_ID references CUSTOMERS): Data > New Query opens the query editor, tables are added,
 * columns picked and conditions given, and OK keeps the query in the catalog, shown in the
 * browser; its SQL is written from what it keeps, runs on the connection and is kept in the file.
 * The connection answers, as PostgreSQL does, that table names take no catalog.
 */
public class QueryEditorFrameTest {
    private static final String URL = "jdbc:nocatalog:mem:shop";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Connection keepsTheDatabase;
    private JetUDatabase database;

    @BeforeClass
    public static void start() throws Exception {
        keepsTheDatabase = CatalogBrowserRun.start("jdbc:h2:mem:shop");
        try (Statement statement = keepsTheDatabase.createStatement()) {
            statement.execute("create table orders(id int primary key, cust_id int references customers(id), amount int)");
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        CatalogBrowserRun.stop(keepsTheDatabase);
    }

    @Before
    public void newCatalog() throws Exception {
        database = CatalogBrowserRun.newShopCatalog(folder.getRoot());
        CatalogBrowserRun.connect(database, URL, NoCatalogDriver.class.getName(), "CUSTOMERS", "ORDERS");
    }

    @Test(timeout = 60000)
    public void aQueryOfPickedColumnsIsKeptInTheCatalog() throws Exception {
        JDialog editor = newQuery("Customers", "CUSTOMERS");
        pick(editor, "ID", "NAME");
        press(editor, "OK");
        closed(editor);

        List<String> columns = new ArrayList<String>();
        Vector picked = database.GetQueryByResourceName("Customers").getPsqlQuery().getSelColsVector();
        for (int i = 0; i < picked.size(); i++)
            columns.add(((PsqlSelColumn) picked.elementAt(i)).getName());
        assertEquals(Arrays.asList("ID", "NAME"), columns);
        assertEquals(Arrays.asList("Shop Data", "Relational", URL, "Queries", "Customers"), selected());
    }

    /**
     * The tables are joined by the foreign key the database reports; the condition typed under
     * AMOUNT is in the SQL that Query > SQL shows and Execute runs, and in the catalog file.
     */
    @Test(timeout = 60000)
    public void theForeignKeyJoinAndTheGridConditionAreInTheSqlThatRunsAndIsKept() throws Exception {
        JDialog editor = newQuery("Orders", "CUSTOMERS", "ORDERS");
        pick(editor, "NAME");
        pick(editor, "AMOUNT");
        SwingUtilities.invokeAndWait(() -> {
            QueryEditorCondition grid = DesignerRun.find(editor, QueryEditorCondition.class, null);
            for (int column = 0; column < grid.getColumnCount(); column++)
                if (grid.getColumnName(column).contains("AMOUNT"))
                    grid.setValueAt("> 20", 0, column);
        });
        press(editor, "SQL");
        JDialog sql = DesignerRun.dialog("ShowSQLDialog");
        String expected = "SELECT CUSTOMERS.NAME, ORDERS.AMOUNT FROM CUSTOMERS, ORDERS WHERE ORDERS.CUST_ID = CUSTOMERS.ID"
                + " AND CUSTOMERS.ID = ORDERS.ID AND (ORDERS.AMOUNT > 20)";
        assertEquals(expected, DesignerRun.find(sql, JTextArea.class, null).getText());
        press(sql, "Execute");
        JDialog ran = DesignerRun.dialog(d -> DesignerRun.find(d, JOptionPane.class, null) != null);
        assertEquals(JDesgResource.getMessage("CAT_107"), DesignerRun.find(ran, JOptionPane.class, null).getMessage());
        press(ran, "OK");
        closed(ran);
        press(sql, "OK");
        closed(sql);
        press(editor, "OK");
        closed(editor);

        assertEquals(expected, CatalogBrowserRun.saveAndReopen().getDatabase("Shop Data").GetQueryByResourceName("Orders")
                .getSQLString());
    }

    /**
     * A name with an apostrophe and a short NOT IN list, typed under the text columns, are quoted
     * in the query's SQL, which runs on the database.
     */
    @Test(timeout = 60000)
    public void gridConditionsOnTextColumnsAreQuoted() throws Exception {
        JDialog editor = newQuery("Customers", "CUSTOMERS");
        pick(editor, "NAME", "CITY");
        SwingUtilities.invokeAndWait(() -> {
            QueryEditorCondition grid = DesignerRun.find(editor, QueryEditorCondition.class, null);
            for (int column = 0; column < grid.getColumnCount(); column++)
                if (grid.getColumnName(column).contains("NAME"))
                    grid.setValueAt("O'Brien", 0, column);
                else if (grid.getColumnName(column).contains("CITY"))
                    grid.setValueAt("not in (Oslo)", 0, column);
        });
        press(editor, "OK");
        closed(editor);

        String sql = database.GetQueryByResourceName("Customers").getSQLString();
        assertEquals("SELECT CUSTOMERS.NAME, CUSTOMERS.CITY FROM CUSTOMERS"
                + " WHERE (CUSTOMERS.NAME ='O''Brien' AND CUSTOMERS.CITY not in ('Oslo'))", sql);
        try (Statement statement = keepsTheDatabase.createStatement()) {
            statement.executeQuery(sql).close();
        }
    }

    /** Query > And Operation > Add gives a condition which, filled in, is the query's search condition. */
    @Test(timeout = 60000)
    public void andOperationAddsASearchConditionToTheQuery() throws Exception {
        JDialog editor = newQuery("Customers", "CUSTOMERS");
        pick(editor, "NAME");
        menu(editor, "And Operation");
        JDialog conditions = DesignerRun.dialog("SearchConditionDialog");
        press(conditions, "Add");
        SwingUtilities.invokeAndWait(() -> {
            // What a click on the new condition does: its editor opens.
            JTree tree = DesignerRun.find(conditions, JTree.class, JTree::isShowing);
            Rectangle row = tree.getRowBounds(0);
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(),
                        id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, row.x + 5, row.y + row.height / 2, 1,
                        false, MouseEvent.BUTTON1));
        });
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = DesignerRun.find(conditions, JTree.class, JTree::isShowing);
            texts(tree).get(0).setText("CUSTOMERS.ID");
            texts(tree).get(2).setText("1");
            DesignerRun.find(tree, JComboBox.class, null).setSelectedItem(">");
            // A click elsewhere in the tree ends the edit, which keeps the condition.
            tree.cancelEditing();
        });
        press(conditions, "OK");
        closed(conditions);
        press(editor, "OK");
        closed(editor);

        assertEquals("SELECT CUSTOMERS.NAME FROM CUSTOMERS WHERE (CUSTOMERS.ID > 1)",
                database.GetQueryByResourceName("Customers").getSQLString());
    }

    /** File > Preview, OK in Preview Option: the preview window shows the rows of the query from the database. */
    @Test(timeout = 60000)
    public void previewShowsTheRowsOfTheQuery() throws Exception {
        String[] names = {"Ann", "Bob"};
        try (PreparedStatement insert = keepsTheDatabase.prepareStatement("insert into customers(id, name) values (?, ?)")) {
            for (int i = 0; i < names.length; i++) {
                insert.setInt(1, i + 1);
                insert.setString(2, names[i]);
                insert.execute();
            }
        }
        JDialog editor = newQuery("Customers", "CUSTOMERS");
        pick(editor, "NAME");
        menu(editor, "Preview");
        press(DesignerRun.dialog("PreviewOptionDialog"), "OK");
        JDialog preview = DesignerRun.dialog(d -> d instanceof PreviewDialog);
        DesignerRun.until(() -> ((PreviewDialog) preview).fetchDone);

        List<Object> rows = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(() -> {
            JTable table = DesignerRun.find(preview, JTable.class, null);
            for (int row = 0; row < table.getRowCount(); row++)
                rows.add(table.getValueAt(row, 0));
        });
        assertEquals(Arrays.asList(names), rows);
        menu(preview, "Close");
        closed(preview);
        press(editor, "OK");
        closed(editor);
    }

    /** Esc in a new query's editor closes it and leaves no query of that name in the catalog. */
    @Test(timeout = 60000)
    public void escapeInANewQueryLeavesNoQueryInTheCatalog() throws Exception {
        JDialog editor = newQuery("Stray", "CUSTOMERS");
        SwingUtilities.invokeAndWait(() -> ((QueryEditorFrame) editor).postProcessKeyEvent(new KeyEvent(editor,
                KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        closed(editor);

        assertNull(database.getQueriableByResourceName("Stray"));
    }

    /** A path renamed in the join path editor, then Cancel: the queries keep the path's old name. */
    @Test(timeout = 60000)
    public void cancelInThePathEditorLeavesTheQueriesOnTheOldPathName() throws Exception {
        JetUQuery query = database.addQuery("Orders", null);
        query.pathName.set("Path1");
        Prejoin join = new Prejoin();
        join.setJoinInfo(new String[] {"ORDERS", "CUST_ID", "CUSTOMERS", "ID", "=", "false", "0", "0", "0", "false"});
        JetUPrejoin step = new JetUPrejoin();
        step.tableFrom.set("ORDERS");
        step.columnFrom.set("CUST_ID");
        step.tableTo.set("CUSTOMERS");
        step.columnTo.set("ID");
        JetUPath path = new JetUPath();
        path.pathName.set("Path1");
        path.add(step);
        // The owner hands out a copy, as the prejoin editor does.
        PrejoinListener owner = new PrejoinListener() {
            public Vector getPaths() {
                return new Vector(Arrays.asList(path.clone()));
            }

            public void setPaths(Vector paths) {
            }
        };
        UniverseEditor editor = new UniverseEditor(database.getUniverse());
        SwingUtilities.invokeLater(() -> new PathEditorDialog(null, owner, database.getResourceName(), editor,
                new Vector(Arrays.asList(join))));
        JDialog paths = DesignerRun.dialog("PathEditorDialog");
        SwingUtilities.invokeAndWait(() -> {
            JTextField name = DesignerRun.find(paths, JTextField.class, null);
            name.setText("Path2");
            // Enter in the name field, as its key listener (the editor) takes it.
            KeyEvent enter = new KeyEvent(name, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
            for (KeyListener l : name.getKeyListeners())
                l.keyPressed(enter);
        });
        press(paths, "Cancel");
        closed(paths);

        assertEquals("Path1", query.pathName.get());
    }

    /** Data > New Query with that name and Table > Add Table with those tables: the editor. */
    private static JDialog newQuery(String name, String... tables) throws Exception {
        DesignerRun.clickLater("newQuery");
        press(DesignerRun.dialog("SelectDataSourceDialog"), "OK");
        JDialog named = DesignerRun.dialog("AddQueryDialog");
        type(named, 0, name);
        press(named, "OK");
        JDialog editor = DesignerRun.dialog(d -> d instanceof QueryEditorFrame);
        menu(editor, "Add Table");
        JDialog add = DesignerRun.dialog("AddTableDialog");
        for (String table : tables) {
            SwingUtilities.invokeAndWait(() -> DesignerRun.find(add, JList.class, l -> l.getModel().getSize() > 0)
                    .setSelectedValue(table, false));
            press(add, "Add");
        }
        press(add, "Done");
        closed(add);
        return editor;
    }

    /** Ticks the boxes of the columns of those names, as clicks on them do. */
    private static void pick(JDialog editor, String... columns) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            List<JoinTable> tables = new ArrayList<JoinTable>();
            collect(editor, tables);
            for (JoinTable table : tables)
                for (int row = 0; row < table.getRowCount(); row++)
                    if (Arrays.asList(columns).contains(table.getValueAt(row, 0))) {
                        table.setRowSelectionInterval(row, row);
                        table.setValueAt(Boolean.TRUE, row, 1);
                    }
        });
    }

    private static void collect(java.awt.Container c, List<JoinTable> tables) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JoinTable)
                tables.add((JoinTable) child);
            else if (child instanceof java.awt.Container)
                collect((java.awt.Container) child, tables);
        }
    }
}
