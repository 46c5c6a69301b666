package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.ECell;
import com.mirevo.designer.options.ReportOption;

import jet.controls.JetObject;
import jet.report.JetRptDBField;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders: fields of the data set dropped
 * into the detail row of a table, with their names inserted as labels.
 */
public class TableEntityDropTest {
    @ClassRule
    public static TestRule shop = ShopReport.report();

    /**
     * Depth first over the children, so DB fields anywhere in the table are collected, however
     * deeply nested.
     */
    private static void columns(Object o, Vector<String> names) {
        if (o instanceof JetRptDBField)
            names.add(((JetRptDBField) o).columnName.get());
        if (o instanceof JetObject)
            for (Object child : ((JetObject) o).getChildren())
                columns(child, names);
    }

    @Test(timeout = 90000)
    public void aFieldAndTwoSummariesNamingTheDataSetByStringsOfTheirOwnGoIntoTheDetailRow() throws Exception {
        // Set for this class's designer and not turned back off.
        ReportOption.getOption().setInsertFieldName(true);
        JDialog d = ShopReport.tableWizardAfterAClick();
        ShopReport.add(d, "CUSTOMER");
        ShopReport.finish(d);
        JetRptNewTable table = ShopReport.first(DataInfo.getCurReport(), JetRptNewTable.class);
        JetRptTableCell cell = (JetRptTableCell) ShopReport.first(table, JetRptTableDetail.class).getTableCells().get(0);
        TransferResourceEntities drop = new TransferResourceEntities();
        String name = ShopReport.dataSet.getName();
        // Each entity carries the data set's name as a string object of its own.
        AbstractTransferEntity.EntityInfo[] entities = {
                drop.new EntityInfo("REGION", "REGION", "ORDERS", new String(name), AbstractTransferEntity.DBFIELD),
                drop.new EntityInfo("AMOUNT", "AMOUNT", "ORDERS", new String(name), AbstractTransferEntity.SUMMARYFIELD),
                drop.new EntityInfo("ID", "ID", "ORDERS", new String(name), AbstractTransferEntity.SUMMARYFIELD)};
        SwingUtilities.invokeAndWait(() -> {
            ECell drawn = DesignerRun.find(ShopReport.mediator.getActiveEReport().getActivePage(), ECell.class,
                    c -> ((EPeer) c).getModelPeer().getModel() == cell);
            // The drop goes to the drawn cell of the detail row that the wizard made, so the
            // entities land beside CUSTOMER.
            drop.insertTableEntities(drawn, cell, entities, 0, 0);
        });
        SwingUtilities.invokeAndWait(() -> { });
        Vector<String> names = new Vector<String>();
        columns(table, names);
        // Sorted so the check does not depend on insert order. Each column must appear exactly
        // once: CUSTOMER from the wizard, plus the field and both summaries dropped.
        names.sort(null);
        assertEquals(Arrays.asList("AMOUNT", "CUSTOMER", "ID", "REGION"), names);
    }
}
