package com.mirevo.designer.ui.dialogs.chart;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import chart.graphics.ChartFillPattern;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.chart.ChartEditPlatform;
import com.mirevo.designer.ui.dialogs.chart.component.ChartPenEndCapComboBox;
import com.mirevo.designer.ui.dialogs.chart.paper.ChartFormat2DPaperDialog;
import com.mirevo.designer.ui.dialogs.chart.series.line.ChartFormat2DLineDialog;

import jet.report.chart.JetRptChartLineNodePattern;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;

/**
 * Chart format dialogs opened as ChartFormatEvent opens them on a chart.
 */
public class ChartFormatDialogsTest {
    @Before
    public void home() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.home();
    }

    @Test(timeout = 20000)
    public void okAppliesTheBorderChangedInThePaperDialogToThePapersProperties() throws Exception {
        ChartCoordinatePaperProperties paper = new ChartCoordinatePaperProperties();
        AtomicReference<IFormatChart> applied = new AtomicReference<IFormatChart>();
        Thread t = new Thread(() -> {
            ChartFormat2DPaperDialog d = new ChartFormat2DPaperDialog(null);
            d.addChartActionListener(applied::set);
            d.setProperties(paper, true);
            d.show();
        });
        t.start();

        JDialog shown = dialog("CommonChartDialog");
        SwingUtilities.invokeAndWait(() -> {
            find(shown, ChartPenEndCapComboBox.class, null).setSelectedIndex(1);
            button(shown, "OK").doClick();
        });
        t.join(10000);

        assertEquals(1, paper.getBackground().getPen().getEndCaps());
        assertSame(paper, ((ChartFormat2DPaperDialog) applied.get()).getFormatInfos().getProperties());
    }

    @Test(timeout = 20000)
    public void everyTabOfTheLineDialogShowsWholeInTheDialog() throws Exception {
        JetRptChartPlatform platform = new JetRptChartPlatform(ChartEditPlatform.construct3DCharDefinition());
        platform.add(new JetRptChartPaper());
        Thread t = new Thread(() -> {
            ChartFormat2DLineDialog d = new ChartFormat2DLineDialog(null);
            d.setType(770);
            d.setChartPlatform(platform);
            d.setNodePanelChartPlatform(platform);
            d.setLineStyleAdvancedDialogChartPlatForm(platform);
            d.setProperties(new ChartCoordinatePaperProperties());
            // The selected series' patterns, as ChartFormatEvent hands them on.
            d.setSelectedSeriesPatterns(new ChartFillPattern[2], new int[3], new JetRptChartLineNodePattern());
            d.show();
        });
        t.start();

        JDialog shown = dialog("CommonChartDialog");
        JTabbedPane tabs = find(shown, JTabbedPane.class, null);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The Node tab takes its automatic colours from the chart's pattern palette, which the
            // chart stand-ins do not give.
            if ("Node".equals(tabs.getTitleAt(i)))
                continue;
            final int tab = i;
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tab));
            SwingUtilities.invokeAndWait(() -> {
                Component page = tabs.getComponentAt(tab);
                for (Component c : ((Container) page).getComponents())
                    assertTrue(tabs.getTitleAt(tab) + " crops " + c, !c.isVisible()
                            || c.getX() + c.getWidth() <= page.getWidth() && c.getY() + c.getHeight() <= page.getHeight());
            });
        }
        SwingUtilities.invokeAndWait(shown::dispose);
        t.join(10000);
    }
}
