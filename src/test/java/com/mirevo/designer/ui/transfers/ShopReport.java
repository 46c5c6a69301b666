package com.mirevo.designer.ui.transfers;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.catalogresource.ApplyDefaultFormat;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.ui.viewers.frame.DesignerViewMediator;
import com.mirevo.designer.ui.viewers.frame.MainFrame;

import jet.controls.JetObject;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUQuery;
import jet.universe.JetUTableView;

import org.junit.Assume;
import org.junit.rules.TestRule;

/**
 * Test support for the data wizards: from the designer's start, a catalog on an in-memory H2
 * table ORDERS with the query Orders on its columns, a blank report set and the data set Orders
 * on that query, made through the designer's own code; and small helpers that press what the
 * wizards show.
 */
final class ShopReport {
    static MainFrame frame;
    static DesignerViewMediator mediator;
    static JetRptDataSet dataSet;
    private static Connection keepsTheDatabase;

    private ShopReport() {
    }

    static void open(File folder) throws Exception {
        // The nanoTime suffix gives each open a database of its own, so a second test class in the
        // same JVM can create ORDERS again without finding the first one's table.
        String url = "jdbc:h2:mem:shop" + System.nanoTime();
        // An H2 in-memory database is dropped once its last connection closes, so this connection
        // is held until close() to keep ORDERS alive for the connections the designer opens on the
        // same URL.
        keepsTheDatabase = DriverManager.getConnection(url, "sa", "");
        try (Statement st = keepsTheDatabase.createStatement()) {
            st.execute("CREATE TABLE ORDERS(ID INT PRIMARY KEY, CUSTOMER VARCHAR(40), REGION VARCHAR(20), AMOUNT DECIMAL(10,2))");
        }
        frame = (MainFrame) DesignerRun.start();
        mediator = (DesignerViewMediator) frame.getReportGenerator().getViewMediator();
        ReportOption.getOption().setShowMsgBlankReport(false);
        // The catalog, table and query are built on the event thread, as the dialogs that normally
        // make them would be.
        SwingUtilities.invokeAndWait(() -> {
            mediator.getReportControl().newCatalog(new File(folder, "Shop.cat"), "Shop Data");
            // What the JDBC connection dialog, the table dialog (with its fields' default format)
            // and the query editor add.
            JetUDatabase db = DataInfo.getCurUniverse().getDatabase("Shop Data");
            DataBuilderImpl builder = new DataBuilderImpl();
            JetUConnection con = builder.addConnection(db, url, "", url, "sa", "", 0, "org.h2.Driver");
            try {
                // PUBLIC is the H2 schema where the unquoted CREATE TABLE above put ORDERS.
                JetUTableView table = builder.addTableView(con, "ORDERS", con.createTableInfo(null, "PUBLIC", "ORDERS", 1));
                for (Object field : table.getFields())
                    ApplyDefaultFormat.getInstance().setDefaultFormat((JetUField) field);
            } catch (java.sql.SQLException e) {
                // A checked exception cannot leave the Runnable. invokeAndWait hands this one to
                // the caller wrapped in an InvocationTargetException, so open fails instead of
                // going on without the table.
                throw new IllegalStateException(e);
            }
            JetUQuery query = builder.addQuery(db, "Orders", null);
            QueryBuilderImpl.addPsqlTableToQuery(query.getPsqlQuery(), "ORDERS");
            for (String col : new String[] {"ID", "CUSTOMER", "REGION", "AMOUNT"})
                QueryBuilderImpl.addSelColumnToTable(query.getPsqlQuery(), "ORDERS", col);
        });
        // The catalog must exist before the blank report set is made, because its
        // ChooseDataSetDialog is answered from it.
        DesignerRun.clickLater("newBlankReportSet");
        JDialog choose = DesignerRun.dialog("ChooseDataSetDialog");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(choose, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> {
            // What the Add of Data > New Data Set runs with the query picked.
            JetUDatabase db = DataInfo.getCurUniverse().getDatabase("Shop Data");
            dataSet = new DataSetEvent().addDataSet(db.GetQueryByResourceName("Orders"), DataInfo.getCurIReport(),
                    "Orders", "Shop Data", "Orders", null, false, true);
        });
    }

    static void close() throws Exception {
        DesignerRun.closeAll();
        if (keepsTheDatabase != null)
            keepsTheDatabase.close();
    }

    /** The class rule of a test class: the shop report opened (given a display) before its tests, closed after them. */
    static TestRule report() {
        // Qualified because java.sql.Statement is imported for the SQL above.
        return (base, description) -> new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
                // Without a display the designer cannot start, so the class is skipped rather than
                // failed.
                Assume.assumeFalse(GraphicsEnvironment.isHeadless());
                try {
                    open(Files.createTempDirectory("shop").toFile());
                    base.evaluate();
                } finally {
                    close();
                }
            }
        };
    }

    /** What a press in the page's text flow does: its editor and page become the active ones. */
    static void pressInPage() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            mediator.setActivateContaier(mediator.getActiveEReport().getActivePage());
            mediator.setActiveEditor(DesignerRun.find(mediator.getActiveEReport().getActivePage(), EEditor.class, null));
        });
    }

    /** A click on the text of the page, then the menu item, whose wizard takes the data set Orders. */
    static JDialog wizardAfterAClick(String id) throws Exception {
        DesignerRun.clickPage(600);
        DesignerRun.clickLater(id);
        JDialog d = DesignerRun.dialog("ReportWizardDialog");
        takeDataSet(d);
        return d;
    }

    /** A click on the text of the page, then Insert > Table of the first kind, whose wizard takes the data set Orders. */
    static JDialog tableWizardAfterAClick() throws Exception {
        DesignerRun.clickPage(600);
        DesignerRun.clickLater("drawTable");
        JDialog kind = DesignerRun.dialog("NewTableDialog");
        // invokeLater, not invokeAndWait: this press opens the wizard that the next line waits
        // for, and the test thread must not wait for the press to return.
        SwingUtilities.invokeLater(() -> DesignerRun.button(kind, "OK").doClick());
        JDialog d = DesignerRun.dialog("ReportWizardDialog");
        takeDataSet(d);
        return d;
    }

    /** Takes the report's data set Orders on the wizard's data page and goes to the next page. */
    static void takeDataSet(JDialog d) throws Exception {
        press(d, "Data set", 0);
        pick(d, "Orders");
        press(d, "Next", 0);
    }

    /** Adds the fields of those columns on the wizard's page, each by its first Add button. */
    static void add(JDialog d, String... columns) throws Exception {
        for (String column : columns) {
            pick(d, column);
            press(d, "Add", 0);
        }
    }

    /** The wizard's Finish, and what it puts on the canvas. */
    static void finish(JDialog d) throws Exception {
        press(d, "Finish", 0);
        // An empty invokeAndWait returns only after every event queued before it has run,
        // including what Finish posted.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * From the chart wizard's type page: the next page, REGION as the category (the top box) and
     * AMOUNT as the value (the bottom tree), and Finish.
     */
    static void chartOfAmountByRegion(JDialog d) throws Exception {
        press(d, "Next", 0);
        pick(d, "REGION");
        press(d, ">", 0);
        pick(d, "AMOUNT");
        // The fourth showing ">" from the top, which is the bottom tree's.
        press(d, ">", 3);
        finish(d);
    }

    /** A press in the page, then Insert > DB Field of that column; returns the dialog, still open. */
    static JDialog insertDBField(String column) throws Exception {
        pressInPage();
        DesignerRun.clickLater("insertDBField");
        JDialog d = DesignerRun.dialog("InsertDBFieldDialog");
        pick(d, column);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(d, "Insert").doClick());
        // Lets the events the insert posted run before the still open dialog is handed back.
        SwingUtilities.invokeAndWait(() -> { });
        return d;
    }

    /** The report body of the report on the canvas. */
    static JetObject body() {
        // Assumes the report has at least one child; on an empty report get(0) throws.
        return (JetObject) DataInfo.getCurReport().getChildren().get(0);
    }

    /** The first object of that type in the tree of o, or null. */
    static <T> T first(Object o, Class<T> type) {
        return DesignerRun.first(o, type);
    }

    /** Presses the n-th showing button of that text in the dialog, top to bottom, and waits for it. */
    static void press(JDialog d, String text, int n) throws Exception {
        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        collect(d, text, buttons);
        // getLocationOnScreen works only on showing components, and collect keeps only those. The
        // sort makes n count from the top of the dialog.
        buttons.sort(Comparator.comparingInt(b -> b.getLocationOnScreen().y));
        // An n past the last match throws on the event thread and comes back as an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> buttons.get(n).doClick());
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static void collect(Container c, String text, List<AbstractButton> buttons) {
        for (Component k : c.getComponents()) {
            // Hidden buttons are skipped, so buttons of the same text on wizard pages not in view
            // are never counted or pressed.
            if (k instanceof AbstractButton && k.isShowing() && text.equals(((AbstractButton) k).getText()))
                buttons.add((AbstractButton) k);
            if (k instanceof Container)
                collect((Container) k, text, buttons);
        }
    }

    /** Selects the row of that text in the showing tree of the dialog that has it. */
    static void pick(JDialog d, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // If no showing tree has the text, tree is null and the next line throws.
            JTree tree = DesignerRun.find(d, JTree.class, t -> t.isShowing() && row(t, text) >= 0);
            tree.setSelectionRow(row(tree, text));
        });
        // The pause and the flush after it let what the new selection sets off settle before the
        // next press.
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The rows of the dialog's showing tree, all expanded. */
    static Vector rows(JDialog d) throws Exception {
        Vector rows = new Vector();
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = DesignerRun.find(d, JTree.class, JTree::isShowing);
            // A null text never matches, so this call only expands every row.
            row(tree, null);
            for (int r = 0; r < tree.getRowCount(); r++)
                rows.add(String.valueOf(tree.getPathForRow(r).getLastPathComponent()));
        });
        return rows;
    }

    private static int row(JTree tree, String text) {
        // getRowCount is read again on each pass, so rows added by expanding row r are reached and
        // expanded in the same loop, down to the deepest level.
        for (int r = 0; r < tree.getRowCount(); r++)
            tree.expandRow(r);
        for (int r = 0; r < tree.getRowCount(); r++)
            if (text != null && text.equals(String.valueOf(tree.getPathForRow(r).getLastPathComponent())))
                return r;
        return -1;
    }
}
