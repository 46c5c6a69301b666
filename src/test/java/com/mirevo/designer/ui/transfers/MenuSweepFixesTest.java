package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;

import jet.controls.JetObject;
import jet.report.JetRptDBField;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query: main-menu
 * items that a sweep of the menu found failing.
 */
public class MenuSweepFixesTest {
    @BeforeClass
    public static void open() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ShopReport.open(Files.createTempDirectory("sweep").toFile());
    }

    @AfterClass
    public static void close() throws Exception {
        ShopReport.close();
    }

    @Test(timeout = 60000)
    public void insertSummaryOnASelectedDBFieldAddsTheSummaryField() throws Exception {
        ShopReport.pressInPage();
        DesignerRun.clickLater("insertDBField");
        JDialog d = DesignerRun.dialog("InsertDBFieldDialog");
        ShopReport.pick(d, "AMOUNT");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(d, "Insert").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        JetRptDBField amount = ShopReport.first(DataInfo.getCurReport(), JetRptDBField.class);
        SwingUtilities.invokeAndWait(() -> {
            d.dispose();
            ShopReport.mediator.selectMarker(Collections.singletonList(amount));
        });
        assertTrue(DesignerRun.item("insertSummary").isEnabled());

        DesignerRun.clickLater("insertSummary");
        JDialog summary = DesignerRun.dialog("InsertSummaryDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(summary, JComboBox.class, c -> "Count".equals(c.getItemAt(0))).setSelectedItem("Sum");
            DesignerRun.button(summary, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        JetObject body = ShopReport.body();
        JetRptDBField sum = (JetRptDBField) body.getChildren().get(body.getChildren().size() - 2);
        assertEquals("Sum_AMOUNT1", sum.columnName.get());
    }
}
