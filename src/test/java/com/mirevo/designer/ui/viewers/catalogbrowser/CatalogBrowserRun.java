package com.mirevo.designer.ui.viewers.catalogbrowser;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.MFIManager;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;

import org.junit.Assume;

/**
 * Test support for the catalog jobs: an H2 database, a new catalog in the started designer, the
 * catalog browser's tree and New button, and the fields and buttons of the dialogs they open.
 */
public final class CatalogBrowserRun {
    private CatalogBrowserRun() {
    }

    /** An in-memory H2 database with the table CUSTOMERS(ID, NAME, CITY); the connection keeps it. */
    public static Connection shopDatabase(String url) throws SQLException {
        // An in-memory H2 database lasts only while a connection to it is open, so this one is
        // returned open and not closed here.
        Connection connection = DriverManager.getConnection(url, "sa", "");
        try (Statement statement = connection.createStatement()) {
            // A second call on the same URL while the database is still open throws, because the
            // table already exists.
            statement.execute("create table customers(id int primary key, name varchar(40), city varchar(40))");
        }
        return connection;
    }

    /**
     * The start of a class of catalog tests: the database of shopDatabase at that URL, kept by the
     * connection returned, and the designer started.
     */
    public static Connection start(String url) throws Exception {
        // Without a display the class is skipped, not failed, and the database is never made, so
        // nothing is left open.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Connection keepsTheDatabase = shopDatabase(url);
        DesignerRun.start();
        return keepsTheDatabase;
    }

    /** Their end: the designer's windows closed and the database dropped. */
    public static void stop(Connection keepsTheDatabase) throws Exception {
        DesignerRun.closeAll();
        // Null when start did not get as far as making the connection.
        if (keepsTheDatabase != null)
            keepsTheDatabase.close();
    }

    /**
     * Before each test: a new catalog Shop.cat of the data source Shop Data in that folder; the one
     * before is marked unchanged, so that no question to save it comes up.
     */
    public static JetUDatabase newShopCatalog(File folder) throws Exception {
        // Null on the first catalog of a run.
        if (DataInfo.getCurUniverse() != null)
            DataInfo.getCurUniverse().setModified(false);
        return newCatalog(new File(folder, "Shop.cat"), "Shop Data");
    }

    /** What the OK of the New Catalog dialog runs: a catalog of one data source, shown in the browser. */
    public static JetUDatabase newCatalog(File file, String dataSource) throws Exception {
        MainFrame frame = (MainFrame) MFIManager.getInstance().getMainFrame();
        // Run on the event thread, where the dialog's OK would run it.
        SwingUtilities.invokeAndWait(() -> frame.getReportGenerator().getViewMediator().getReportControl()
                .newCatalog(file, dataSource));
        // The catalog browser is made by an event the opening queues.
        SwingUtilities.invokeAndWait(() -> {
        });
        // Read after the empty task above, so the browser already shows the new catalog.
        return DataInfo.getCurUniverse().getDatabase(dataSource);
    }

    /**
     * Starts the designer with a new catalog of the data source Shop Data in that folder, and there
     * New on Formulas with the name offered: the formula editor of Formula1.
     */
    public static JDialog newFormula(File folder) throws Exception {
        // The designer is started here, but no H2 database is made.
        DesignerRun.start();
        newCatalog(new File(folder, "Shop.cat"), "Shop Data");
        select("Shop Data", "Formulas");
        clickNew();
        // The name offered is accepted as it stands, and the editor is then found by the title
        // that name gives.
        press(DesignerRun.dialog("InputFormulaNameDialog"), "OK");
        String title = "Formula1 - " + JDesgResource.getMessage("EDITOR_FORMULA_DIALOG_TITLE");
        return DesignerRun.dialog(d -> title.equals(d.getTitle()));
    }

    /**
     * Catalog > Save, then what Catalog > Open runs with the saved file chosen: the catalog read
     * back from the file, shown in the browser.
     */
    public static JetUUniverse saveAndReopen() throws Exception {
        JetUUniverse made = DataInfo.getCurUniverse();
        DesignerRun.click("saveCatalog");
        // Waits up to ten seconds (200 × 50 ms) for the save to clear the modified flag; nothing
        // is thrown if it never clears.
        for (int i = 0; i < 200 && made.IsModified(); i++)
            Thread.sleep(50);
        File file = new File(made.getFullFileName());
        MainFrame frame = (MainFrame) MFIManager.getInstance().getMainFrame();
        SwingUtilities.invokeAndWait(() -> frame.getReportGenerator().getViewMediator().getReportControl()
                .openAndShowCatalog(file));
        JetUUniverse read = DataInfo.getCurUniverse();
        // Getting the same object back would mean nothing was read again, and the checks on the
        // reread catalog would prove nothing.
        if (read == made)
            throw new AssertionError("the catalog was not opened again");
        return read;
    }

    /**
     * What the JDBC connection and table dialogs add to the data source and tell the catalog: a
     * connection to the H2 database and its table CUSTOMERS.
     */
    public static JetUJDBCConnection connect(JetUDatabase database, String url) throws Exception {
        return connect(database, url, "org.h2.Driver", "CUSTOMERS");
    }

    /** The same with the driver and the tables (of the schema PUBLIC) named. */
    public static JetUJDBCConnection connect(JetUDatabase database, String url, String driver, String... tables)
            throws Exception {
        DataBuilderImpl builder = new DataBuilderImpl();
        // User sa with an empty password, the same as in shopDatabase.
        JetUJDBCConnection connection = (JetUJDBCConnection) builder.addConnection(database, url, "", url, "sa", "", 0,
                driver);
        for (String table : tables)
            builder.addTableView(connection, table, connection.createTableInfo(null, "PUBLIC", table, 1)).setOwner("PUBLIC");
        // The notice runs on the event thread, so the tree has the connection and its tables when
        // this returns.
        SwingUtilities.invokeAndWait(() -> CatalogOperation.getHandler().notifyToCatalog(connection, CatalogOperation.ADD));
        return connection;
    }

    public static JTree tree() {
        return CatalogBrowser.getHandler(null).getCatalogTree();
    }

    /** The node of the browser's tree reached through the nodes of those names, or null. */
    public static DefaultMutableTreeNode node(String... names) {
        return node(tree(), names);
    }

    /** The node of the tree reached from its root through the nodes of those names, or null. */
    public static DefaultMutableTreeNode node(JTree tree, String... names) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (String name : names) {
            DefaultMutableTreeNode next = null;
            // The first child of that name wins; a later child of the same name is never reached.
            for (int i = 0; next == null && i < node.getChildCount(); i++) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
                if (name.equals(DesignerWrapAPI.getItemName(child.getUserObject())))
                    next = child;
            }
            // One missing name along the path gives null, so does a path under a folder the filter
            // hides.
            if (next == null)
                return null;
            node = next;
        }
        return node;
    }

    /** Selects the node of those names in the browser's tree, as a click on it does. */
    public static void select(String... names) throws Exception {
        select(tree(), names);
    }

    /** Selects the node of those names in the tree, as a click on it does. */
    public static void select(JTree tree, String... names) throws Exception {
        // A path that is not found gives a NullPointerException on the event thread, which
        // invokeAndWait rethrows wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(node(tree, names).getPath())));
    }

    /**
     * Right-clicks the node of those names in the browser's tree and clicks the item of that text
     * in the menu that comes up.
     */
    public static void rightClick(String item, String... names) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = tree();
            // Scrolling also expands the parents; without it getPathBounds returns null for a row
            // under a collapsed node.
            tree.scrollPathToVisible(new TreePath(node(names).getPath()));
            Rectangle bounds = tree.getPathBounds(new TreePath(node(names).getPath()));
            // The press carries button 3 and a popup-trigger flag of true, 2 pixels inside the
            // row's bounds.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, bounds.x + 2, bounds.y + 2, 1, true, MouseEvent.BUTTON3));
        });
        // Queued after the press so the menu is already showing, and not waited for, because the
        // item may open a modal dialog.
        SwingUtilities.invokeLater(() -> {
            for (Window window : Window.getWindows()) {
                JPopupMenu menu = DesignerRun.find(window, JPopupMenu.class, Component::isShowing);
                JMenuItem found = menu == null ? null : DesignerRun.find(menu, JMenuItem.class, i -> item.equals(i.getText()));
                if (found != null) {
                    // The menu is hidden before the click, so it does not stay open over whatever
                    // the item opens.
                    menu.setVisible(false);
                    found.doClick();
                    return;
                }
            }
        });
    }

    /** The names of the selected node of the browser's tree, from its data source down. */
    public static List<String> selected() throws Exception {
        List<String> names = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            // Index 1 skips the root, so the list starts at the data source; with no selection
            // this throws.
            Object[] path = tree().getSelectionPath().getPath();
            for (int i = 1; i < path.length; i++)
                names.add(DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) path[i]).getUserObject()));
        });
        return names;
    }

    /** Clicks the browser's New button without waiting for the modal dialog it opens. */
    public static void clickNew() {
        // Not waited for: doClick would block until the modal dialog closed.
        SwingUtilities.invokeLater(() -> CatalogBrowser.getHandler(null).newButton.doClick());
    }

    /** The editable text components of the container, top to bottom and left to right. */
    public static List<JTextComponent> texts(Container c) {
        List<JTextComponent> texts = new ArrayList<JTextComponent>();
        collect(c, texts);
        // Sorted by position within the container, top first and then left, which is the order n
        // counts in type.
        texts.sort(Comparator.comparingInt((JTextComponent t) -> SwingUtilities.convertPoint(t, 0, 0, c).y)
                .thenComparingInt(t -> SwingUtilities.convertPoint(t, 0, 0, c).x));
        return texts;
    }

    private static void collect(Container c, List<JTextComponent> texts) {
        for (Component child : c.getComponents()) {
            // Hidden and read-only fields are not counted, and a text component is not searched
            // for children, so n indexes only fields that can be typed in.
            if (child instanceof JTextComponent && ((JTextComponent) child).isEditable() && child.isShowing())
                texts.add((JTextComponent) child);
            else if (child instanceof Container)
                collect((Container) child, texts);
        }
    }

    /** Types the text into the n-th text field of the dialog, as keys typed there end. */
    public static void type(JDialog dialog, int n, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTextComponent field = texts(dialog).get(n);
            field.setText(text);
            // setText sends no key events; the key release is for listeners that react to typing.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /** Presses the button of that text in the dialog without waiting for what it opens. */
    public static void press(Container dialog, String text) {
        // If no button has that text, the NullPointerException is thrown on the event thread, not
        // in the caller.
        SwingUtilities.invokeLater(() -> DesignerRun.find(dialog, AbstractButton.class, b -> text.equals(b.getText()))
                .doClick());
    }

    /** Clicks the item of that text in the dialog's menu bar without waiting for what it opens. */
    public static void menu(JDialog dialog, String text) {
        // Takes the dialog's own menu bar, or else one placed inside it as a component.
        JMenuBar bar = dialog.getJMenuBar() != null ? dialog.getJMenuBar()
                : DesignerRun.find(dialog, JMenuBar.class, null);
        SwingUtilities.invokeLater(() -> {
            // Only the top-level items of each menu are searched; items in submenus are never
            // matched.
            for (int i = 0; i < bar.getMenuCount(); i++)
                for (Component item : bar.getMenu(i).getMenuComponents())
                    if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                        ((JMenuItem) item).doClick();
                        return;
                    }
        });
    }

    /** Waits up to ten seconds until the dialog has closed and what its closing ran has ended. */
    public static void closed(JDialog dialog) throws Exception {
        // Up to ten seconds (200 × 50 ms); nothing is thrown if the dialog is still showing.
        for (int i = 0; i < 200 && dialog.isShowing(); i++)
            Thread.sleep(50);
        // The empty task returns only after the events the closing queued have run.
        SwingUtilities.invokeAndWait(() -> {
        });
    }
}
