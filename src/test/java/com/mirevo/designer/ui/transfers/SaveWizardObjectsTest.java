package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import jet.controls.JetObject;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptField;
import jet.report.chart.JetRptChartPlatform;
import jet.report.tabular.JetRptTabular;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportset.JetRptReportSet;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query: a chart and a
 * crosstab from their wizards, a tabular and a formula field are saved with File > Save and come
 * back from the file after Close.
 */
public class SaveWizardObjectsTest {
    @After
    public void close() throws Exception {
        ShopReport.close();
    }

    @Test(timeout = 90000)
    public void theWizardsObjectsAreSavedAndOpenedBack() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File folder = Files.createTempDirectory("shop").toFile();
        ShopReport.open(folder);
        ShopReport.pressInPage();
        wizard(new TransferChart());
        JDialog chartWizard = takeDataSet();
        ShopReport.press(chartWizard, "Next", 0);
        ShopReport.pick(chartWizard, "REGION");
        ShopReport.press(chartWizard, ">", 0);
        ShopReport.pick(chartWizard, "AMOUNT");
        ShopReport.press(chartWizard, ">", 3);
        ShopReport.press(chartWizard, "Finish", 0);

        ShopReport.pressInPage();
        wizard(new TransferCrosstab(true));
        JDialog crosstab = takeDataSet();
        ShopReport.pick(crosstab, "CUSTOMER");
        ShopReport.press(crosstab, "Add", 0);
        ShopReport.pick(crosstab, "REGION");
        ShopReport.press(crosstab, "Add", 1);
        ShopReport.pick(crosstab, "AMOUNT");
        ShopReport.press(crosstab, "Add", 2);
        ShopReport.press(crosstab, "Finish", 0);

        ShopReport.pressInPage();
        DesignerRun.clickLater("insertTabular");
        JDialog d = DesignerRun.dialog("InsertTabularDialog");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(d, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });

        ShopReport.pressInPage();
        SwingUtilities.invokeAndWait(() -> {
            // What the formula editor's Save adds, and what Insert > Formula's Insert runs with it
            // picked (the Insert waits on the engine's parse of the formula, which the stand-in lacks).
            new DataBuilderImpl().addFormula(DataInfo.getCurUniverse().getDatabase("Shop Data"), "Doubled", "Doubled", "@AMOUNT * 2");
            TransferResourceEntities formula = new TransferResourceEntities(1);
            ELayerContainer page = (ELayerContainer) ShopReport.mediator.getActiveEditor().getOwner();
            Vector fields = formula.createAfieldWithLabel(new Vector(), "Orders", new DisplayFieldInfo(null, "Doubled", "Doubled", null));
            formula.arrangeFields(fields, 0, 0);
            Point at = formula.getCaretXY(page);
            formula.insertObjectToFlow(page, fields, at.x, at.y);
        });

        JetRptReportSet made = DataInfo.getCurReportSet();
        DesignerRun.clickLater("saveReportSet");
        final JDialog save = DesignerRun.dialog(s -> DesignerRun.button(s, "Save") != null);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "Save").doClick());
        // The menu's own event, which the dialog held up, ends before this one runs.
        SwingUtilities.invokeAndWait(() -> { });
        String file = made.getAllReportsName()[0] + ".cls";
        assertTrue(new File(folder, file).isFile());

        DesignerRun.click("closeReport");
        // What the Open dialog, Recent Files and JReport <file> run with the file's name.
        final ReportControl control = ShopReport.mediator.getReportControl();
        SwingUtilities.invokeAndWait(() -> assertEquals(0, control.openReportSet(file)));
        assertNotSame(made, DataInfo.getCurReportSet());
        JetRptChartPlatform chart = ShopReport.first(DataInfo.getCurReport(), JetRptChartPlatform.class);
        assertEquals("REGION", chart.getChartDefinition().getCategory());
        assertNotNull(chart.getChartPlatformProperties());
        assertEquals("Orders", ShopReport.first(DataInfo.getCurReport(), JetRptCTCrossTab.class).getDataSet().getQueryName());
        assertNotNull(ShopReport.first(DataInfo.getCurReport(), JetRptTabular.class));
        assertTrue(fieldOf(DataInfo.getCurReport(), "Doubled"));
    }

    /** Whether a field of that column is in the tree of o. */
    private static boolean fieldOf(Object o, String column) {
        if (o instanceof JetRptField && column.equals(((JetRptField) o).columnName.get()))
            return true;
        if (o instanceof JetObject)
            for (Object child : ((JetObject) o).getChildren())
                if (fieldOf(child, column))
                    return true;
        return false;
    }

    /** Starts the transfer's wizard on the page, as its Insert menu item does. */
    private static void wizard(AbstractTransferCompositeComponent transfer) throws Exception {
        final Object page = ShopReport.mediator.getActiveEReport().getActivePage().getModelPeer().getModel();
        SwingUtilities.invokeLater(() -> {
            try {
                transfer.insertWithDataPanel(ShopReport.frame, ShopReport.mediator, null, page, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Takes the data set Orders on the wizard's data page and goes to the next page. */
    private static JDialog takeDataSet() throws Exception {
        JDialog d = DesignerRun.dialog("ReportWizardDialog");
        ShopReport.press(d, "Data set", 0);
        ShopReport.pick(d, "Orders");
        ShopReport.press(d, "Next", 0);
        return d;
    }
}
