package com.mirevo.designer.ui.dialogs.link;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jet.report.JetRptDataContainer;
import jet.report.JetRptSubLinkContainer;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;

public class LinkMultipleCompPanelTest {
    @Test(timeout = 20000)
    public void loadingTheSameLinksAgainKeepsThem() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JetRptReport report = new JetRptReport();
            JetRptDataContainer table = new JetRptDataContainer();
            table.dataSet.setObject(new JetRptDataSet());
            report.add(table);
            table.setInstName("Table1");
            table.displayName.set("Table1");
            JetRptSubLinkContainer container = new JetRptSubLinkContainer();
            container.targetCompInst.get().add("Table1");
            Vector links = new Vector();
            links.add(container);
            LinkMultipleCompPanel panel = new LinkMultipleCompPanel(new JDialog(), null, true);

            panel.initConditionData(report, links);
            panel.initConditionData(report, links);

            assertEquals(1, links.size());
            assertEquals(1, panel.getSubLinkContainers().size());
        });
    }
}
