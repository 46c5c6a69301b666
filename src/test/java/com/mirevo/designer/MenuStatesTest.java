package com.mirevo.designer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The items that work on a report start disabled (MainMenu.xml) and are switched on with the rest
 * of the design items when a report sheet opens (FormSheetsManager's memento).
 */
public class MenuStatesTest {
    /**
     * Each of these needs an open report. The layout disables them, and the sheet's memento
     * enables them.
     */
    private static final String[] REPORT_ITEMS = {"newReport", "newBlankReport", "closeReport", "saveTemplate",
        "showTemplate", "toPDF", "bursting", "showRulers", "viewAsPDF", "insertLabel", "newDataSet",
        "dataBufferInfo", "closeWin"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theReportItemsWaitForAReport() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            DesignerRun.start();
            for (String id : REPORT_ITEMS)
                assertFalse(id, DesignerRun.item(id).isEnabled());
            // These work without a report, so they are enabled from the start.
            for (String id : new String[] {"newCatalog", "options", "getStart", "aboutJReport"})
                assertTrue(id, DesignerRun.item(id).isEnabled());

            // Opening a report set opens a report sheet, which switches all the report items on.
            DesignerRun.newReportSet(new File(folder.getRoot(), "Shop.cat"), "Sales");
            for (String id : REPORT_ITEMS)
                assertTrue(id, DesignerRun.item(id).isEnabled());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
