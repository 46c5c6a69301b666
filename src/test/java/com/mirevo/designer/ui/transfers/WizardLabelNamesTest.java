package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.nls.NLSTools;

import jet.controls.JetObject;
import jet.report.table.JetRptTableHeader;
import jet.util.NLSResourceBundleManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report set of a catalog with the JDBC query Orders: File > New
 * Report with a Group Above Table of three fields, then File > Save NLS, writes one entry for each
 * of the table's header labels.
 */
public class WizardLabelNamesTest {
    @ClassRule
    public static TestRule shop = ShopReport.report();

    @Test(timeout = 90000)
    public void saveNLSWritesAnEntryForEachLabelOfAWizardsTable() throws Exception {
        DesignerRun.clickLater("newReport");
        final JDialog kind = DesignerRun.dialog("NewReportDialog");
        SwingUtilities.invokeLater(() -> {
            DesignerRun.find(kind, JList.class, null).setSelectedValue("Group Above Table", false);
            DesignerRun.button(kind, "OK").doClick();
        });
        JDialog d = DesignerRun.dialog("ReportWizardDialog");
        ShopReport.takeDataSet(d);
        ShopReport.add(d, "CUSTOMER", "REGION", "AMOUNT");
        ShopReport.finish(d);
        DesignerRun.clickLater("saveNLS");
        final JDialog save = DesignerRun.dialog(x -> DesignerRun.button(x, "Save") != null);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "Save").doClick());
        SwingUtilities.invokeAndWait(() -> { });

        Map labels = (Map) NLSResourceBundleManager.getReplaceMapping(
                NLSResourceBundleManager.loadReportNLSBundle(NLSTools.getCurReportPath(), Locale.getDefault(), null))[0];
        List<Object> header = new ArrayList<Object>();
        for (Object cell : ShopReport.first(DataInfo.getCurReport(), JetRptTableHeader.class).getChildren())
            header.add(labels.get(((JetObject) ((JetObject) cell).getChildren().get(0)).getInstName()));
        assertEquals(Arrays.asList("CUSTOMER", "REGION", "AMOUNT"), header);
        assertEquals(3, labels.size());
    }
}
