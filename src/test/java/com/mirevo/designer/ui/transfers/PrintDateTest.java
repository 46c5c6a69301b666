package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirevo.designer.DesignerRun;

import jet.report.JetRptDetailPanel;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query and a banded
 * object of its own (the page of InsertFromStartTest is full by the time its tests end).
 */
public class PrintDateTest {
    @ClassRule
    public static TestRule shop = ShopReport.report();

    /** Insert > Print Date after a click on a band puts its label and field side by side where the band is clicked next. */
    @Test(timeout = 90000)
    public void printDateGoesBesideItsLabelWhereTheBandIsClicked() throws Exception {
        // The banded object comes from InsertFromStartTest, so this report gets one of its own;
        // its first detail panel is the band clicked.
        JetRptDetailPanel detail = ShopReport.first(InsertFromStartTest.insertBanded().getModelPeer().getModel(), JetRptDetailPanel.class);
        // The first click picks the band, Print Date is chosen, and the second click places the
        // label and the field.
        InsertFromStartTest.clickIn(detail);
        DesignerRun.click("drawPrintDate");
        InsertFromStartTest.clickIn(detail);
        JetRptSystemField date = ShopReport.first(detail, JetRptSystemField.class);
        // Matched on the exact class, not instanceof, so no subclass of the label's class is taken
        // for the label.
        JetRptTextField label = (JetRptTextField) detail.getChildren().stream().filter(o -> o.getClass() == JetRptTextField.class).findFirst().get();
        // The label starts within 3 pixels of the middle of the band's drawn width.
        assertEquals(InsertFromStartTest.view(detail).getWidth() / 2, label.x.get(), 3);
        // The field starts at or right of the label's right edge, so the two do not overlap.
        assertTrue(date.x.get() >= label.x.get() + label.width.get());
        assertEquals(label.y.get(), date.y.get());
    }
}
