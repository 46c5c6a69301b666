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
import java.util.Arrays;
import java.util.Vector;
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

import jet.datastream.JetChartPropertyValues;
import jet.report.chart.JetRptChartLineNodePattern;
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
        Thread t = new Thread(() -> {
            ChartFormat2DLineDialog d = new ChartFormat2DLineDialog(null);
            d.setType(770);
            d.setChartPlatform(platform);
            d.setNodePanelChartPlatform(platform);
            d.setLineStyleAdvancedDialogChartPlatForm(platform);
            d.setProperties(new ChartCoordinatePaperProperties());
            // The chart's series patterns and the first series', as ChartFormatEvent hands them on.
            Vector fills = new Vector(Arrays.asList(JetChartPropertyValues.mapPatterns(platform.patternList.get())));
            Vector nodes = platform.getPaper().getLineNodePatternList();
            int[] style = {1, 0, 3};
            d.setSelectedSeriesPatterns(new ChartFillPattern[] {(ChartFillPattern) fills.get(0), (ChartFillPattern) fills.get(0)},
                    style, (JetRptChartLineNodePattern) nodes.get(0));
            d.set2DLinePatternList(new Vector[] {fills, new Vector(fills), new Vector(Arrays.asList(style)), nodes}, 0, 0, 0);
            d.show();
        });
        t.start();

        JDialog shown = dialog("CommonChartDialog");
        JTabbedPane tabs = find(shown, JTabbedPane.class, null);
        assertTrue(tabs.indexOfTab("Node") >= 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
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
