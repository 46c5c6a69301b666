package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;

import jet.controls.JetObject;
import jet.report.JetRptDBField;
import jet.reportset.JetRptReport;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a report set of a catalog with the JDBC query Orders: File > New
 * Report with a vertical report lists the query's fields on the wizard's display page, and the
 * report made shows the fields chosen there.
 */
public class ReportWizardTest {
    @BeforeClass
    public static void open() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ShopReport.open(Files.createTempDirectory("shop").toFile());
    }

    @AfterClass
    public static void close() throws Exception {
        ShopReport.close();
    }

    /** The columns of the DB fields in the tree of o. */
    private static void columns(Object o, List<String> found) {
        if (o instanceof JetRptDBField)
            found.add(((JetRptDBField) o).columnName.get());
        if (o instanceof JetObject)
            for (Object child : ((JetObject) o).getChildren())
                columns(child, found);
    }

    @Test(timeout = 90000)
    public void theReportWizardListsTheQuerysFieldsAndShowsTheOnesChosen() throws Exception {
        JetRptReport before = DataInfo.getCurReport();
        DesignerRun.clickLater("newReport");
        final JDialog kind = DesignerRun.dialog("NewReportDialog");
        SwingUtilities.invokeLater(() -> {
            DesignerRun.find(kind, JList.class, null).setSelectedValue("Vertical", false);
            DesignerRun.button(kind, "OK").doClick();
        });
        JDialog d = DesignerRun.dialog("ReportWizardDialog");
        DataWizardsTest.takeTheQuery(d);
        Vector shown = DataWizardsTest.fields(d);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("ID", "CUSTOMER", "REGION", "AMOUNT")));
        for (String column : new String[] {"CUSTOMER", "AMOUNT"}) {
            ShopReport.pick(d, column);
            ShopReport.press(d, "Add", 0);
        }
        ShopReport.press(d, "Finish", 0);

        assertNotSame(before, DataInfo.getCurReport());
        List<String> found = new ArrayList<String>();
        columns(DataInfo.getCurReport(), found);
        assertEquals(Arrays.asList("CUSTOMER", "AMOUNT"), found);
    }
}
