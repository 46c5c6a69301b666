package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JDialog;

import com.mirevo.designer.convert.tools.DataInfo;

import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptSectionObject;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableDetail;
import jet.universe.JetUField;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query: the banded
 * object and table wizards give their fields the format of the catalog's fields.
 */
public class WizardFormatTest {
    @ClassRule
    public static TestRule shop = ShopReport.report();

    @Test(timeout = 120000)
    public void theBandedObjectAndTableWizardsGiveTheirFieldsTheCatalogFieldsFormat() throws Exception {
        // CUSTOMER is formatted in the catalog; AMOUNT keeps the default format of its type.
        JetUField customer = (JetUField) DataInfo.getCurUniverse().getDatabase("Shop Data").getResourceByName("CUSTOMER");
        // 1200 is the unit value assertFormats reads back; the wizards must copy it rather than
        // use a default size.
        customer.fontSize.setUnitValue(1200);
        customer.fontColor.set(Color.red);
        customer.bold.set(true);

        JDialog d = ShopReport.wizardAfterAClick("insertSectionObj");
        ShopReport.add(d, "CUSTOMER", "AMOUNT");
        ShopReport.finish(d);
        JetRptSectionObject section = null;
        // The last section object among the body's children is the one kept, so an earlier one
        // would be skipped.
        for (Object o : ShopReport.body().getChildren())
            if (o instanceof JetRptSectionObject)
                section = (JetRptSectionObject) o;
        JetRptDetailPanel detail = ShopReport.first(section, JetRptDetailPanel.class);
        // The fields are expected in the order they were added: CUSTOMER first, AMOUNT second.
        assertFormats((JetRptDBField) detail.getChildren().get(0), (JetRptDBField) detail.getChildren().get(1));

        // The table wizard runs on the same report, so the catalog format set above applies to it
        // too.
        d = ShopReport.tableWizardAfterAClick();
        ShopReport.add(d, "CUSTOMER", "AMOUNT");
        ShopReport.finish(d);
        JetRptTableDetail row = ShopReport.first(ShopReport.first(DataInfo.getCurReport(), JetRptNewTable.class), JetRptTableDetail.class);
        assertFormats(ShopReport.first(row.getTableCells().get(0), JetRptDBField.class), ShopReport.first(row.getTableCells().get(1), JetRptDBField.class));
    }

    private static void assertFormats(JetRptDBField customer, JetRptDBField amount) {
        assertEquals("CUSTOMER", customer.columnName.get());
        assertEquals(1200, customer.fontSize.getUnit());
        assertEquals(Color.red, customer.fontColor.get());
        assertEquals(true, customer.bold.get());
        // Neither alignment is set in the catalog, so Left and Right are what the wizards give the
        // two columns of themselves.
        assertEquals("Left", customer.HAlignment.getCurKey());
        assertEquals("AMOUNT", amount.columnName.get());
        // AMOUNT has no catalog color; black shows that CUSTOMER's red did not spread to it.
        assertEquals(Color.black, amount.fontColor.get());
        assertEquals("Right", amount.HAlignment.getCurKey());
    }
}
