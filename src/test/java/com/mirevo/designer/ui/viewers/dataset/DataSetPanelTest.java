package com.mirevo.designer.ui.viewers.dataset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun;
import com.mirevo.designer.ui.viewers.frame.MainFrame;

import guitools.swing.component.dnd.DataFlavorConstants;
import guitools.swing.component.dnd.IEntitySourceDragged;

import jet.report.JetRptDBField;
import jet.universe.JetUDatabase;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Test;

/**
 * From the designer's start: a catalog on an in-memory H2 table with a query, a formula and a
 * summary on its field, then File > New Report Set on the query; the docked data set panel lists
 * the catalog's formula and summary, and a formula dragged from it onto the page is a field there.
 */
public class DataSetPanelTest {
    private static final String URL = "jdbc:h2:mem:panel";
    /**
     * Static so it outlives the test method, and closed in stop so the in-memory database lives
     * while the windows use it.
     */
    private static Connection keepsTheDatabase;

    @AfterClass
    public static void stop() throws Exception {
        DesignerRun.closeAll();
        // Still null when Assume skipped the test before the database was opened.
        if (keepsTheDatabase != null)
            keepsTheDatabase.close();
    }

    @Test(timeout = 90000)
    public void theCatalogsFormulaAndSummaryShowInThePanelAndAFormulaDragsOntoThePage() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        keepsTheDatabase = CatalogBrowserRun.shopDatabase(URL);
        MainFrame frame = (MainFrame) DesignerRun.start();
        ReportOption.getOption().setShowMsgBlankReport(false);
        JetUDatabase database = CatalogBrowserRun.newCatalog(Files.createTempDirectory("panel").resolve("Shop.cat").toFile(), "Shop Data");
        CatalogBrowserRun.connect(database, URL);
        SwingUtilities.invokeAndWait(() -> {
            // What the query editor, the formula editor and the summary dialog add and tell the catalog.
            DataBuilderImpl builder = new DataBuilderImpl();
            JetUQuery query = builder.addQuery(database, "Customers", null);
            QueryBuilderImpl.addPsqlTableToQuery(query.getPsqlQuery(), "CUSTOMERS");
            QueryBuilderImpl.addSelColumnToTable(query.getPsqlQuery(), "CUSTOMERS", "ID");
            CatalogOperation.getHandler().notifyToCatalog(query, CatalogOperation.ADD);
            CatalogOperation.getHandler().notifyToCatalog(builder.addFormula(database, "Twice", "", "@ID*2"), CatalogOperation.ADD);
            JetUSummary summary = new JetUSummary("Total", "", "Sum", "ID", "");
            builder.addSummary(database, summary);
            CatalogOperation.getHandler().notifyToCatalog(summary, CatalogOperation.ADD);
            // A summary on a field the query does not hold is not one of its summaries.
            builder.addSummary(database, new JetUSummary("Cities", "", "Count", "CITY", ""));
        });
        DesignerRun.clickLater("newReportSet");
        JDialog named = DesignerRun.dialog("NewReportSetDialog");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(named, "OK").doClick());
        JDialog choose = DesignerRun.dialog("ChooseDataSetDialog");
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = DesignerRun.find(choose, JTree.class, JTree::isShowing);
            // getRowCount grows as rows open, so one forward pass also opens nested nodes.
            for (int r = 0; r < tree.getRowCount(); r++)
                tree.expandRow(r);
            for (int r = 0; r < tree.getRowCount(); r++)
                if ("Customers".equals(String.valueOf(tree.getPathForRow(r).getLastPathComponent())))
                    tree.setSelectionRow(r);
            DesignerRun.button(choose, "OK").doClick();
        });
        // An empty task waits until the events queued by OK have run, before the panel is read.
        SwingUtilities.invokeAndWait(() -> { });

        JTree panel = DesignerRun.find(frame.getDataSetPanel(), JTree.class, JTree::isShowing);
        List<String> rows = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            for (int r = 0; r < panel.getRowCount(); r++)
                panel.expandRow(r);
            for (int r = 0; r < panel.getRowCount(); r++)
                rows.add(String.valueOf(panel.getPathForRow(r).getLastPathComponent()));
        });
        // Twice must be the second row under Formulas, with one row between: if Formulas is row 5,
        // Twice is row 7.
        assertEquals(rows.toString(), rows.indexOf("Formulas") + 2, rows.indexOf("Twice"));
        assertEquals(rows.toString(), rows.indexOf("Summaries") + 2, rows.indexOf("Total"));
        assertEquals(rows.toString(), -1, rows.indexOf("Cities"));

        // A drag of Twice from the panel, dropped on the page: what the drag starts with and the drop runs.
        List<Transferable> dragged = new ArrayList<Transferable>();
        SwingUtilities.invokeAndWait(() -> {
            panel.setSelectionRow(rows.indexOf("Twice"));
            // The recognizer listens to nothing. It exists only so a DragGestureEvent can be built
            // without a real mouse.
            DragGestureRecognizer recognizer = new DragGestureRecognizer(DragSource.getDefaultDragSource(), panel) {
                protected void registerListeners() {
                }

                protected void unregisterListeners() {
                }
            };
            // startDrag is overridden to keep the Transferable rather than start a drag on the
            // platform. The event list passed in may not be empty.
            frame.getDataSetPanel().dragGestureRecognized(new DragGestureEvent(recognizer, DnDConstants.ACTION_COPY, new Point(),
                    Collections.singletonList(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, 5, 5, 1, false))) {
                public void startDrag(Cursor cursor, Transferable transferable, DragSourceListener listener) {
                    dragged.add(transferable);
                }
            });
        });
        EEditor editor = frame.getReportGenerator().getViewMediator().getActiveEReport().getActivePage().getPageBody().getLayer()
                .getEditor();
        SwingUtilities.invokeAndWait(() -> {
            // Calls what a drop on the page runs, at (100, 100) on the editor's drop target.
            try {
                ((IEntitySourceDragged) dragged.get(0).getTransferData(DataFlavorConstants.ENTITY_FLAVOR)).insertEntity(
                        new DropTargetDropEvent(editor.getDropTarget().getDropTargetContext(), new Point(100, 100),
                                DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE));
            } catch (Exception e) {
                // Runnable cannot throw checked exceptions. invokeAndWait passes this back wrapped
                // in an InvocationTargetException.
                throw new IllegalStateException(e);
            }
        });
        JetRptDBField field = DesignerRun.first(DataInfo.getCurReport(), JetRptDBField.class);
        // String.valueOf gives a message even when no field was found.
        assertTrue(String.valueOf(field), field != null && "Twice".equals(field.columnName.get()));
    }
}
