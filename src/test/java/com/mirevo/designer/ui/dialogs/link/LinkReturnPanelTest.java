package com.mirevo.designer.ui.dialogs.link;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.mirevo.designer.convert.tools.DataInfo;

import jet.reportset.JetRptDataSet;
import jet.universe.JetUUniverse;

public class LinkReturnPanelTest {
    @Test(timeout = 20000)
    public void aSavedLinkOnAColumnOfNoKnownTypeIsDropped() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JetUUniverse before = DataInfo.getCurUniverse();
            DataInfo.setCurUniverse(JetUUniverse.NewUnivers("Link.cat", "Shop Data"));
            try {
                JetRptDataSet dataSet = new JetRptDataSet();
                dataSet.setDataSourceName("Shop Data");
                Vector last = new Vector();
                // A saved link on a column the data source no longer knows, so it has no SQL type.
                last.add(new Object[] { "GONE", "P_Region", "", "" });
                LinkReturnPanel panel = new LinkReturnPanel(new JPanel(), null, LinkReturnPanel.USEFORREPORT);

                panel.initData(dataSet, null, last);

                assertTrue(panel.getSubCols().isEmpty());
            } finally {
                DataInfo.setCurUniverse(before);
            }
        });
    }
}
