package com.mirevo.designer.queryeditor;

import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.closed;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.menu;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.press;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.selected;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.type;
import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun;

import jet.universe.JetUDatabase;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import toolkit.db.PsqlSelColumn;

/**
 * From the designer's start with a catalog connected to an H2 database: Data > New Query opens the
 * query editor on the connection's tables; a table and two of its columns are picked, and OK keeps
 * the query in the catalog, shown in the browser.
 */
public class QueryEditorFrameTest {
    private static final String URL = "jdbc:h2:mem:shop";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void aQueryOfPickedColumnsIsKeptInTheCatalog() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try (Connection keepsTheDatabase = CatalogBrowserRun.shopDatabase(URL)) {
            DesignerRun.start();
            JetUDatabase database = CatalogBrowserRun.newCatalog(new File(folder.getRoot(), "Shop.cat"), "Shop Data");
            CatalogBrowserRun.connect(database, URL);

            DesignerRun.clickLater("newQuery");
            press(DesignerRun.dialog("SelectDataSourceDialog"), "OK");
            JDialog name = DesignerRun.dialog("AddQueryDialog");
            type(name, 0, "Customers");
            press(name, "OK");
            JDialog editor = DesignerRun.dialog(d -> d instanceof QueryEditorFrame);
            menu(editor, "Add Table");
            JDialog tables = DesignerRun.dialog("AddTableDialog");
            SwingUtilities.invokeAndWait(() -> DesignerRun.find(tables, JList.class, l -> l.getModel().getSize() > 0
                    && "CUSTOMERS".equals(l.getModel().getElementAt(0))).setSelectedIndex(0));
            press(tables, "Add");
            press(tables, "Done");
            closed(tables);
            SwingUtilities.invokeAndWait(() -> {
                JoinTable customers = DesignerRun.find(editor, JoinTable.class, null);
                for (int row = 0; row < customers.getRowCount(); row++)
                    if ("ID".equals(customers.getValueAt(row, 0)) || "NAME".equals(customers.getValueAt(row, 0))) {
                        // What a click on the row's box does.
                        customers.setRowSelectionInterval(row, row);
                        customers.setValueAt(Boolean.TRUE, row, 1);
                    }
            });
            press(editor, "OK");
            closed(editor);

            List<String> columns = new ArrayList<String>();
            Vector picked = database.GetQueryByResourceName("Customers").getPsqlQuery().getSelColsVector();
            for (int i = 0; i < picked.size(); i++)
                columns.add(((PsqlSelColumn) picked.elementAt(i)).getName());
            assertEquals(Arrays.asList("ID", "NAME"), columns);
            assertEquals(Arrays.asList("Shop Data", "Relational", URL, "Queries", "Customers"), selected());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
