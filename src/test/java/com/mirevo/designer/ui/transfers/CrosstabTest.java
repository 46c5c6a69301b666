package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.ECrosstab;

import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptTextField;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query and a DB field
 * on it: Insert > Crosstab with a row, a column and a summary field, and a label after it.
 */
public class CrosstabTest {
    /**
     * The rule is shared by the class, so the report and its data set Orders are opened once.
     */
    @ClassRule
    public static TestRule shop = ShopReport.report();

    @Test(timeout = 90000)
    public void theWizardsRowColumnAndSummaryFieldsMakeTheCrosstabDrawnOnThePage() throws Exception {
        // A DB field on the page before, whose data the canvas checks against the data set.
        ShopReport.insertDBField("AMOUNT");
        JDialog d = ShopReport.wizardAfterAClick("insertCrosstab");
        // The Add buttons of the row, column and aggregation tables, top to bottom.
        ShopReport.pick(d, "CUSTOMER");
        // Each Add adds the column picked just before it, so every pick must come before its
        // press.
        ShopReport.press(d, "Add", 0);
        ShopReport.pick(d, "REGION");
        ShopReport.press(d, "Add", 1);
        ShopReport.pick(d, "AMOUNT");
        ShopReport.press(d, "Add", 2);
        ShopReport.finish(d);

        JetRptCTCrossTab crosstab = ShopReport.first(DataInfo.getCurReport(), JetRptCTCrossTab.class);
        // The crosstab holds the report's own data set object, not a copy of it.
        assertSame(ShopReport.dataSet, crosstab.getDataSet());
        // False selects a row header and true a column header; index 0 is the first field of each.
        JetRptDBField row = crosstab.getCTHdDBField(false, 0);
        JetRptDBField column = crosstab.getCTHdDBField(true, 0);
        JetRptCTAggField sum = ShopReport.first(crosstab, JetRptCTAggField.class);
        assertEquals("CUSTOMER", row.columnName.get());
        assertEquals("REGION", column.columnName.get());
        assertEquals("AMOUNT", sum.getAggInfo().field.get());
        // The wizard has to set some aggregate function; which one it sets is not checked.
        assertFalse(sum.getAggInfo().aggFunc.get().isEmpty());
        // The row header in the crosstab's row header part, the column header in its column
        // header part, the aggregate in its body.
        SwingUtilities.invokeAndWait(() -> {
            // The components are read on the event thread, where Swing expects them to be read.
            ECrosstab shown = DesignerRun.find(ShopReport.mediator.getActiveEReport().getActivePage(), ECrosstab.class,
                    c -> c.getModelPeer().getModel() == crosstab);
            assertNotNull(shown);
            assertSame(shown.getPart(0), cell(shown, row).getParent());
            assertSame(shown.getPart(1), cell(shown, column).getParent());
            assertSame(shown.getPart(2), cell(shown, sum).getParent());
            // The aggregate cell shows the field it aggregates.
            assertEquals("AMOUNT", ((EComponentPainter) cell(shown, sum)).getText());
            // The drawn crosstab is as high as its model.
            assertEquals(crosstab.height.get(), shown.getHeight());
        });
        // A label inserted after it is drawn too.
        ShopReport.pressInPage();
        // A plain click is used because inserting a label opens no dialog.
        DesignerRun.click("insertLabel");
        SwingUtilities.invokeAndWait(() -> { });
        // The new label's marker is the active one, so its model is the label.
        JetRptTextField label = (JetRptTextField) ((EPeer) ShopReport.mediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        assertTrue(((Component) ShopReport.mediator.getActiveEReport().getECompByModel(label)[0]).isShowing());
    }

    /** The showing, sized component in the crosstab that draws the cell. */
    private static Component cell(ECrosstab shown, Object cell) {
        // The crosstab itself and its direct children are excluded, so the cell found lies inside
        // one of its parts. Peers without a model peer are skipped.
        Component c = DesignerRun.find(shown, Component.class, k -> k instanceof EPeer && !(k instanceof ECrosstab)
                && ((EPeer) k).getModelPeer() != null && ((EPeer) k).getModelPeer().getModel() == cell && k.getParent() != shown);
        assertNotNull(c);
        // A cell of zero size is laid out but not drawn, so the width and height must be above
        // zero.
        assertTrue(c.isShowing() && c.getWidth() > 0 && c.getHeight() > 0);
        return c;
    }
}
