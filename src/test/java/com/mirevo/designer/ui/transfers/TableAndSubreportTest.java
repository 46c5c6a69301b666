package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.ECell;
import com.mirevo.designer.jec.ecomponents.ESubReport;
import com.mirevo.designer.jec.ecomponents.ETable;
import com.mirevo.designer.jec.ecomponents.ETableColumn;
import com.mirevo.designer.jec.ecomponents.ETableRow;

import jet.report.JetRptSubReport;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.universe.JetUDatabase;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query: Edit > Freeze
 * and Edit > Merge on the cells of a table and of a tabular, Edit > Sort Parameter on the catalog
 * parameters that the query names, Insert > Subreport of a saved report, and the labels that name
 * a table's rows and columns.
 */
public class TableAndSubreportTest {
    private static File saved;

    @ClassRule
    public static TestRule shop = ShopReport.report();

    @BeforeClass
    public static void savedReportSet() throws Exception {
        // The report set, saved as it stands, is the report the subreport test takes.
        DesignerRun.clickLater("saveReportSet");
        // The save dialog is the one that has a Save button.
        JDialog save = DesignerRun.dialog(d -> DesignerRun.button(d, "Save") != null);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "Save").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        // A @BeforeClass method runs inside the class rule, so the designer is already open. It
        // also runs before any test adds objects, so the saved set holds only the data set Orders.
        saved = new File(DataInfo.getCurReportSet().getFullFileName());
    }

    /** Insert > Table after a click on the page, showing CUSTOMER and AMOUNT. */
    private static JetRptNewTable insertTable() throws Exception {
        JDialog d = ShopReport.tableWizardAfterAClick();
        ShopReport.add(d, "CUSTOMER", "AMOUNT");
        ShopReport.finish(d);
        return ShopReport.first(DataInfo.getCurReport(), JetRptNewTable.class);
    }

    /** Selects those objects on the canvas, as clicks on them with Ctrl do. */
    private static void select(Object... models) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Hidden first, so the selection is exactly these models and nothing left from an
            // earlier step.
            ShopReport.mediator.hideAllSelectedMarkers();
            ShopReport.mediator.selectMarker(Arrays.asList(models));
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test(timeout = 90000)
    public void freezeAndMergeOnTheCellsOfATable() throws Exception {
        JetRptNewTable table = insertTable();
        JetRptTableDetail detail = ShopReport.first(table, JetRptTableDetail.class);
        // Copied, because the merge changes the list the table returns: afterwards it holds only
        // the first cell.
        Object[] cells = detail.getTableCells().toArray();
        select(cells);
        DesignerRun.click("freeze");
        assertTrue(table.FreezeField.get());
        // The two cells of the detail row become one, drawn across the table.
        DesignerRun.click("merge");
        // The first cell now spans the table's two columns.
        assertEquals(2, ((JetRptTableCell) cells[0]).getColNum());
        assertEquals(Arrays.asList(cells[0]), detail.getTableCells());
        SwingUtilities.invokeAndWait(() -> { });
        ECell drawn = DesignerRun.find(ShopReport.mediator.getActiveEReport().getActivePage(), ECell.class,
                c -> ((EPeer) c).getModelPeer().getModel() == cells[0]);
        // The merged cell reaches to within 10 pixels of the table's full width.
        assertTrue(drawn.getWidth() >= SwingUtilities.getAncestorOfClass(ETable.class, drawn).getWidth() - 10);
        // Undo takes the merge back: the table is drawn again with its two cells, and the labels
        // its selection shows name its rows.
        DesignerRun.click("undo");
        // Lets the table be drawn again after the undo before its rows are looked up.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, ((JetRptTableCell) cells[0]).getColNum());
        assertEquals(Arrays.asList(cells), detail.getTableCells());
        SwingUtilities.invokeAndWait(() -> {
            ETableRow row = DesignerRun.find(ShopReport.mediator.getActiveEReport().getActivePage(), ETableRow.class,
                    r -> r.getModelPeer().getModel() == detail);
            ((ETable) SwingUtilities.getAncestorOfClass(ETable.class, row)).buildShowObjects();
            assertEquals(detail.label.get(), row.getMLabel().getToolTipText());
        });

        // Two cells of a tabular side by side: the first spans both.
        ShopReport.pressInPage();
        DesignerRun.clickLater("insertTabular");
        JDialog d = DesignerRun.dialog("InsertTabularDialog");
        // invokeAndWait is enough here, since this press opens no further dialog.
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(d, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        JetRptTabularCell[] grid = ShopReport.first(DataInfo.getCurReport(), JetRptTabular.class).getTabularCells();
        select(grid[0], grid[1]);
        DesignerRun.click("merge");
        // Two cells side by side merge into one cell two columns wide and one row high.
        assertEquals(2, grid[0].gridWidth.get());
        assertEquals(1, grid[0].gridHeight.get());
    }

    @Test(timeout = 90000)
    public void theLabelsOfATablesColumnsNameTheirKindAsThoseOfItsRowsDo() throws Exception {
        JetRptNewTable table = insertTable();
        TreeSet<String> labels = new TreeSet<String>();
        SwingUtilities.invokeAndWait(() -> {
            ETable drawn = DesignerRun.find(ShopReport.mediator.getActiveEReport().getActivePage(), ETable.class,
                    t -> t.getModelPeer().getModel() == table);
            drawn.buildShowObjects();
            for (Component c : drawn.getComponents())
                if (c instanceof ETableColumn || c instanceof ETableRow)
                    labels.add(c instanceof ETableColumn ? ((ETableColumn) c).getMLabel().getToolTipText()
                            : ((ETableRow) c).getMLabel().getToolTipText());
        });
        // The TreeSet sorts the tooltips and keeps one of each, so this checks the kinds of label
        // shown whatever the number of rows and columns.
        assertEquals("[TableColumn, TableDetail, TableFooter, TableHeader]", labels.toString());
    }

    @Test(timeout = 90000)
    public void insertGroupOnATableAddsTheGroupToItAndUndoTakesItBack() throws Exception {
        JetRptNewTable table = insertTable();
        select(table);
        // invokeLater-style click, because the item opens the wizard that the next line waits for.
        DesignerRun.clickLater("insertGroup");
        JDialog d = DesignerRun.dialog("ReportWizardDialog");
        // The Format Table wizard opens on its group page, over the table's data set.
        ShopReport.add(d, "REGION");
        ShopReport.finish(d);
        JetRptTableGroup group = ShopReport.first(table, JetRptTableGroup.class);
        assertEquals("REGION", group.groupBy.get());
        // The new group's header row is drawn on the page, not just added to the model.
        SwingUtilities.invokeAndWait(() -> assertTrue(DesignerRun.find(ShopReport.mediator.getActiveEReport().getActivePage(),
                ETableRow.class, r -> r.getModelPeer().getModel() == ShopReport.first(group, JetRptTableGroupHeader.class)).isShowing()));
        DesignerRun.click("undo");
        // Undo removed the group, so none is found in the table.
        assertEquals(null, ShopReport.first(table, JetRptTableGroup.class));
    }

    @Test(timeout = 60000)
    public void sortParameterListsTheCatalogParametersAndKeepsTheNewOrder() throws Exception {
        // Two catalog parameters of the data set's database.
        SwingUtilities.invokeAndWait(() -> {
            JetUDatabase db = DataInfo.getCurUniverse().getDatabase("Shop Data");
            DataBuilderImpl builder = new DataBuilderImpl();
            // Added City first, then Area, so the dialog must show them in this order.
            builder.addParameter(db, "City", "", "", "", "");
            builder.addParameter(db, "Area", "", "", "", "");
        });
        DesignerRun.clickLater("sortParameter");
        JDialog d = DesignerRun.dialog("SortParamDialog");
        SwingUtilities.invokeAndWait(() -> {
            JList list = DesignerRun.find(d, JList.class, null);
            assertEquals(Arrays.asList("City", "Area"), Collections.list(((DefaultListModel) list.getModel()).elements()));
            // Area is selected and moved above City. OK has to keep that order.
            list.setSelectedIndex(1);
            DesignerRun.button(d, "Up").doClick();
            DesignerRun.button(d, "OK").doClick();
        });
        assertEquals(Arrays.asList("Area", "City"),
                ObjectLogicFactory.getReportSetLogic().getSortParameters(DataInfo.getCurReportSet(), null, false));
    }

    @Test(timeout = 60000)
    public void aSubreportOfASavedReportIsPutOnThePage() throws Exception {
        DesignerRun.clickPage(700);
        DesignerRun.clickLater("insertSubreport");
        JDialog d = DesignerRun.dialog("SubreportDialog");
        // invokeLater, because Browse opens the file chooser that the next line waits for.
        SwingUtilities.invokeLater(() -> DesignerRun.button(d, "Browse").doClick());
        // Excludes the subreport dialog itself and matches only a modal dialog that holds a file
        // chooser.
        JDialog choose = DesignerRun.dialog(x -> x != d && x.isModal() && DesignerRun.find(x, JFileChooser.class, null) != null);
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = DesignerRun.find(choose, JFileChooser.class, null);
            chooser.setSelectedFile(saved);
            // Picks the set saved before the tests, as choosing the file and Open would.
            chooser.approveSelection();
        });
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(d, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        JetRptSubReport sub = ShopReport.first(DataInfo.getCurReport(), JetRptSubReport.class);
        // On the report of the saved set, drawn on the page.
        assertEquals(saved.getName(), sub.reportSet.get());
        assertEquals(DataInfo.getCurReportSet().getAllReportsName()[0], sub.report.get());
        assertTrue(DesignerRun.find(ShopReport.mediator.getActiveEReport().getActivePage(), ESubReport.class,
                c -> ((EPeer) c).getModelPeer().getModel() == sub).isShowing());
    }
}
