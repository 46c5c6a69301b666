package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.ecomponents.EDataText;
import com.mirevo.designer.jec.ecomponents.EPage;

import jet.report.JetRptDBField;
import jet.report.JetRptTextField;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query: a DB field
 * inserted from the Insert menu shows its column on the page.
 */
public class DBFieldTextTest {
    /**
     * The rule opens the report with the data set Orders once for the class.
     */
    @ClassRule
    public static TestRule shop = ShopReport.report();

    @Test(timeout = 60000)
    public void anInsertedDBFieldShowsItsColumn() throws Exception {
        ShopReport.insertDBField("AMOUNT");
        // The first DB field on the report is taken, which assumes the inserted one is the only DB
        // field there.
        JetRptDBField amount = ShopReport.first(DataInfo.getCurReport(), JetRptDBField.class);
        // Index 0 is the first of the components drawn for that model.
        EDataText shown = (EDataText) ShopReport.mediator.getActiveEReport().getECompByModel(amount)[0];
        assertTrue(shown.isShowing());
        assertEquals("AMOUNT", shown.getText());
        // The label beside it has no pattern; its strokes are the mark of a selected object that is
        // not the active one (state 1), the field's mark being the active one (state 2).
        JetRptTextField label = ShopReport.first(DataInfo.getCurReport(), JetRptTextField.class);
        assertEquals(0, label.patternStyle.intValue());
        EPage page = ShopReport.mediator.getActiveEReport().getActivePage();
        assertEquals(1, page.getMark(ShopReport.mediator.getActiveEReport().getECompByModel(label)[0]).getState());
        assertEquals(2, page.getMark(shown).getState());
    }
}
