package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;

import jet.report.JetRptBarcode;
import jet.report.JetRptDetailPanel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** From the designer's start, on a report with the data set Orders and a banded object of its own. */
public class TiledDetailTest {
    @ClassRule
    public static TestRule shop = ShopReport.report();

    /** Insert > Barcode into a horizontally tiled detail puts the barcode where the detail is clicked. */
    @Test(timeout = 90000)
    public void aBarcodeGoesWhereAHorizontallyTiledDetailIsClicked() throws Exception {
        JetRptDetailPanel detail = ShopReport.first(InsertFromStartTest.insertBanded().getModelPeer().getModel(), JetRptDetailPanel.class);
        // The tile flags are set on the event thread and before the first click, so the view that
        // click lands in is already laid out as a horizontal tile.
        SwingUtilities.invokeAndWait(() -> {
            detail.tileDetail.set(true);
            detail.tileHorizontal.set(true);
        });
        InsertFromStartTest.clickIn(detail);
        DesignerRun.clickLater("insertBarcode");
        JDialog d = DesignerRun.dialog("BarcodeExpertDialog");
        ShopReport.pick(d, "CUSTOMER");
        ShopReport.press(d, "Insert", 0);
        // This second click, after Insert, is the one whose place the barcode takes; its x is
        // checked below.
        InsertFromStartTest.clickIn(detail);
        JetRptBarcode barcode = ShopReport.first(detail, JetRptBarcode.class);
        // The view's width bounds the check: x must land in the right half, not at double the
        // click.
        int width = InsertFromStartTest.view(detail).getWidth();
        // Near the click in the middle of the detail, beside its label, not at twice the click.
        assertTrue(barcode.x.get() > width / 2 && barcode.x.get() < width);
    }
}
