package com.mirevo.designer.convert.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.util.JDesgResource;

import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From the designer's start: a report set on a query of an H2 table, saved through File > Save To
 * into another folder, is written there with a catalog of the data source, table and query it
 * uses.
 */
public class SaveToTest {
    private static final String URL = "jdbc:h2:mem:saveto";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void saveToWritesTheReportSetWithACatalogOfWhatItUses() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try (Connection keepsTheDatabase = CatalogBrowserRun.shopDatabase(URL)) {
            reportSetOnCities(URL);
            File to = folder.newFolder("copy");
            saveTo(new File(to, "Cities.cls"));

            assertTrue(DesignerRun.until(() -> new File(to, "Cities.cls").isFile()));
            JetUDatabase copied = jet.universe.JetUUniverse.OpenUniverse(new File(to, "Shop.cat").getPath()).getDatabase("Shop Data");
            assertEquals(URL, ((JetUJDBCConnection) copied.getConnection()).getURL());
            assertEquals("CUSTOMERS", copied.getConnection().GetTableByResourceName("CUSTOMERS").getTableName());
            assertEquals("SELECT CUSTOMERS.CITY FROM CUSTOMERS", copied.GetQueryByResourceName("Cities").getSQLString());
        } finally {
            DesignerRun.closeAll();
        }
    }

    /**
     * Save To into a folder whose catalog has the data source on another database: after No to the
     * question whether to go on with it and Yes to the other data source there on the same
     * database, the query goes into that one, and the saved report set uses it.
     */
    @Test(timeout = 60000)
    public void saveToMergesIntoTheDataSourceChosenOnTheSameDatabase() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try (Connection keepsTheDatabase = CatalogBrowserRun.shopDatabase(URL + "2")) {
            reportSetOnCities(URL + "2");
            File to = folder.newFolder("copy");
            JetUUniverse there = JetUUniverse.NewUnivers(new File(to, "Shop.cat").getPath(), "Shop Data");
            there.getDatabase("Shop Data").addConnection("jdbc:h2:mem:other", "", "jdbc:h2:mem:other", "sa", "", 0, "org.h2.Driver");
            there.addDatabase("Same");
            there.getDatabase("Same").addConnection(URL + "2", "", URL + "2", "sa", "", 0, "org.h2.Driver");
            there.Save();

            saveTo(new File(to, "Cities.cls"));
            answer(JDesgResource.getMessage("RPT_SAVETO_CATEXIST", to.getPath() + File.separator), "Yes");
            answer(JDesgResource.getMessage("RPT_SAVETO_CONNECTION1"), "No");
            answer(JDesgResource.getMessage("CHECK_IMP_AND_FIX_2"), "Yes");

            assertTrue(DesignerRun.until(() -> new File(to, "Cities.cls").isFile()));
            JetUUniverse saved = JetUUniverse.OpenUniverse(new File(to, "Shop.cat").getPath());
            assertNotNull(saved.getDatabase("Same").GetQueryByResourceName("Cities"));
            assertNull(saved.getDatabase("Shop Data").GetQueryByResourceName("Cities"));
            JetRptDataSet dataSet = (JetRptDataSet) FileResource.loadReportSet(new File(to, "Cities.cls").getPath()).getDataSets().getChildren().get(0);
            assertEquals("Same", dataSet.getDataSourceName());
        } finally {
            DesignerRun.closeAll();
        }
    }

    /** A summary that the merge is to replace is replaced, and not kept beside its replacement. */
    @Test
    public void aMergeReplacesASummaryOfTheSameName() {
        JetUUniverse from = JetUUniverse.NewUnivers("From.cat", "Shop Data");
        JetUUniverse into = JetUUniverse.NewUnivers("Into.cat", "Shop Data");
        from.getDatabase("Shop Data").addSummary("Total", "", "Sum", "AMOUNT", "");
        into.getDatabase("Shop Data").addSummary("Total", "", "Count", "ID", "");
        CatImpUtil merge = new CatImpUtil();
        CatImpUtil.replacedFlds = new Hashtable();
        CatImpUtil.replacedFlds.put("TOTAL", "Total");
        try {
            merge.doImport(from, into, "Shop Data", "Shop Data");
        } finally {
            CatImpUtil.initial();
        }
        Vector summaries = into.getDatabase("Shop Data").getSummaries();
        assertEquals(1, summaries.size());
        assertEquals("AMOUNT", ((JetUSummary) summaries.get(0)).getFieldName());
    }

    /**
     * From the designer's start, a blank report set on the data set Cities of a query of the H2
     * table CUSTOMERS, in a new catalog Shop.cat whose data source Shop Data connects to url.
     */
    private void reportSetOnCities(String url) throws Exception {
        DesignerRun.start();
        ReportOption.getOption().setShowMsgBlankReport(false);
        JetUDatabase database = CatalogBrowserRun.newCatalog(new File(folder.getRoot(), "Shop.cat"), "Shop Data");
        CatalogBrowserRun.connect(database, url);
        SwingUtilities.invokeAndWait(() -> {
            // What the query editor adds.
            JetUQuery query = new DataBuilderImpl().addQuery(database, "Cities", null);
            QueryBuilderImpl.addPsqlTableToQuery(query.getPsqlQuery(), "CUSTOMERS");
            QueryBuilderImpl.addSelColumnToTable(query.getPsqlQuery(), "CUSTOMERS", "CITY");
        });
        DesignerRun.clickLater("newBlankReportSet");
        JDialog choose = DesignerRun.dialog("ChooseDataSetDialog");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(choose, "OK").doClick());
        // What the Add of Data > New Data Set runs with the query picked.
        SwingUtilities.invokeAndWait(() -> new DataSetEvent().addDataSet(database.GetQueryByResourceName("Cities"),
                DataInfo.getCurIReport(), "Cities", "Shop Data", "Cities", null, false, true));
    }

    /** File > Save To, with file picked in the chooser. */
    private static void saveTo(File file) throws Exception {
        DesignerRun.clickLater("saveReportSetTo");
        JFileChooser chooser = DesignerRun.find(DesignerRun.dialog(d -> DesignerRun.find(d, JFileChooser.class, null) != null),
                JFileChooser.class, null);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Clicks the button of that text in the message box showing that message. */
    private static void answer(String message, String button) throws Exception {
        JDialog box = DesignerRun.dialog(d -> DesignerRun.find(d, JOptionPane.class, p -> message.equals(p.getMessage())) != null);
        DesignerRun.until(box::isFocused);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(box, button).doClick());
    }

    /**
     * Save As in the same folder copies the report's language files under the new name, also when
     * the old name has parentheses.
     */
    @Test(timeout = 60000)
    public void saveAsInTheSameFolderCopiesTheLanguageFilesOfANameWithParentheses() throws Exception {
        File dir = folder.newFolder("nls");
        Files.write(new File(dir, "Sales(2)_de.properties").toPath(), "title=Umsatz\n".getBytes("ISO-8859-1"));
        String path = dir.getPath() + File.separator;

        FileResource.saveNLSFile("Sales(2).cls", path, path, "Copy.cls");

        assertTrue(new File(dir, "Copy_de.properties").isFile());
        assertEquals("title=Umsatz\n", new String(Files.readAllBytes(new File(dir, "Sales(2)_de.properties").toPath()), "ISO-8859-1"));
    }
}
