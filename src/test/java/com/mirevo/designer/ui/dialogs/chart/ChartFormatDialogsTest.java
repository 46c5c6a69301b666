package com.mirevo.designer.ui.dialogs.chart;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import chart.graphics.ChartFillPattern;
import chart.properties.ChartAxisProperties;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartLabelProperties;
import chart.properties.ChartNumericAxisProperties;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.chart.ChartEditPlatform;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.chart.axes.ChartAxisTickMarkFormatPanel;
import com.mirevo.designer.ui.dialogs.chart.axes.ChartFormatNumericAxesDialog;
import com.mirevo.designer.ui.dialogs.chart.component.ChartPenEndCapComboBox;
import com.mirevo.designer.ui.dialogs.chart.component.ChartPenStyleComboBox;
import com.mirevo.designer.ui.dialogs.chart.paper.ChartFormat2DPaperDialog;
import com.mirevo.designer.ui.dialogs.chart.series.line.ChartFormat2DLineDialog;
import com.mirevo.designer.ui.dialogs.chart.series.line.ChartLine2DNodePanel;
import com.mirevo.designer.ui.dialogs.chart.title.ChartFormatTitleDialog;

import guitools.api.DesignerResource;

import jet.datastream.JetChartPropertyValues;
import jet.report.chart.JetRptChartLineNodePattern;
import jet.report.chart.JetRptChartPlatform;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.impl.BusinessView;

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
    public void thePaperDialogLoadsABorderWithTheFourthJoinAndKeepsIt() throws Exception {
        ChartCoordinatePaperProperties paper = new ChartCoordinatePaperProperties();
        paper.getBackground().getPen().setLineJoints(3);
        SwingUtilities.invokeAndWait(() -> new ChartFormat2DPaperDialog(null).setProperties(paper, true));
        assertEquals(3, paper.getBackground().getPen().getLineJoints());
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

    @Test(timeout = 20000)
    public void aTickMarkStyleChosenAfterFitToAxisIsTickedAndUntickedLeavesTheAxisLine() throws Exception {
        ChartAxisProperties axis = new ChartAxisProperties();
        SwingUtilities.invokeAndWait(() -> {
            ChartAxisTickMarkFormatPanel panel = new ChartAxisTickMarkFormatPanel(null);
            panel.setProperties(axis);
            JCheckBox fit = find(panel.getPanel(), JCheckBox.class, b -> "Fit to axis".equals(b.getText()));
            fit.doClick();
            fit.doClick();
            find(panel.getPanel(), ChartPenStyleComboBox.class, null).setSelectedIndex(2);
        });
        assertEquals(2, axis.getTickMarkPen().getDashPattern());
        assertEquals(0, axis.getAxisPen().getDashPattern());
    }

    /** Opens the value axis dialog on a chart's filter text as ChartFormatEvent does; returns the dialog shown. */
    private static JDialog valueAxisDialog(ChartFormatNumericAxesDialog d, String filter) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            d.setProperties(new ChartNumericAxisProperties());
            d.setFilter(JetChartPropertyValues.mapChartDataFilter(filter));
        });
        new Thread(() -> d.show("y1")).start();
        return dialog("CommonChartDialog");
    }

    /** The list of the Number tab in the group of that title. */
    private static JList list(JDialog d, String title) {
        return find(d, JList.class, l -> ((JComponent) l.getParent()).getBorder() instanceof TitledBorder
                && title.equals(((TitledBorder) ((JComponent) l.getParent()).getBorder()).getTitle()));
    }

    @Test(timeout = 20000)
    public void aNumberFormatPickedOnTheNumberTabIsAddedAndKeptOnTheAxisFilter() throws Exception {
        // What ChartFormatEvent's apply keeps on the chart from the dialog's filter.
        AtomicReference<String> kept = new AtomicReference<String>();
        ChartFormatNumericAxesDialog d = new ChartFormatNumericAxesDialog(null);
        d.addChartActionListener(f -> kept.set(JetChartPropertyValues.mapFilterString(((ChartFormatNumericAxesDialog) f).getFilter())));
        JDialog shown = valueAxisDialog(d, "");
        SwingUtilities.invokeAndWait(() -> {
            list(shown, "Category").setSelectedValue("Number", false);
            list(shown, "Built-in formats").setSelectedValue("#,##0.00", false);
            button(shown, "Add").doClick();
            button(shown, "OK").doClick();
        });
        assertEquals("1:%23%2C%23%230.00", kept.get());

        // Opened again on the text the chart keeps, the format is on the applied list.
        JDialog again = valueAxisDialog(new ChartFormatNumericAxesDialog(null), kept.get());
        assertEquals("#,##0.00", list(again, "Applied formats").getModel().getElementAt(0));
        SwingUtilities.invokeAndWait(again::dispose);
    }

    @Test(timeout = 20000)
    public void theTitleDialogLoadsATitleThatHasNoIcon() throws Exception {
        ChartLabelProperties title = new ChartLabelProperties();
        title.setText("Sales");
        title.setIcon(null);
        AtomicReference<ChartFormatTitleDialog> d = new AtomicReference<ChartFormatTitleDialog>();
        SwingUtilities.invokeAndWait(() -> {
            d.set(new ChartFormatTitleDialog(null));
            d.get().setProperties(title);
        });
        assertSame(title, d.get().getProperties());
    }

    @Test(timeout = 20000)
    public void seriesPastTheNodePatternsTakeThemInTurn() throws Exception {
        JetRptChartPlatform platform = new JetRptChartPlatform(ChartEditPlatform.construct3DCharDefinition());
        Vector fills = new Vector(Arrays.asList(JetChartPropertyValues.mapPatterns(platform.patternList.get())));
        Vector nodes = new Vector();
        for (int style = 1; style <= 2; style++) {
            JetRptChartLineNodePattern node = new JetRptChartLineNodePattern();
            node.setShapeStyle(style);
            nodes.add(node);
        }
        AtomicReference<Vector> shown = new AtomicReference<Vector>();
        SwingUtilities.invokeAndWait(() -> {
            ChartFormat2DLineDialog d = new ChartFormat2DLineDialog(null);
            d.setType(770);
            d.setChartPlatform(platform);
            d.setNodePanelChartPlatform(platform);
            d.setLineStyleAdvancedDialogChartPlatForm(platform);
            d.setProperties(new ChartCoordinatePaperProperties());
            d.set2DLinePatternList(new Vector[] {fills, new Vector(fills), new Vector(Arrays.asList(new int[] {1, 0, 3})), nodes}, 0, 0, 3);
            shown.set(d.get2DLinePatternList()[3]);
        });
        int[] styles = new int[shown.get().size()];
        for (int i = 0; i < styles.length; i++)
            styles[i] = ((JetRptChartLineNodePattern) shown.get().get(i)).getShapeStyle();
        assertEquals("[1, 2, 1, 2]", Arrays.toString(styles));
    }

    /** A new formula for a business view data set of a chart over a frame: its editor opens. */
    @Test(timeout = 20000)
    public void aFormulaCreatedOnABusinessViewDataSetOverAFrameOpensItsEditor() throws Exception {
        JetUUniverse catalog = JetUUniverse.NewUnivers(new File(DesignerResource.homePath, "Shop.cat").getPath(), "Shop Data");
        BusinessView view = new BusinessView();
        view.setName("View");
        catalog.getDatabase("Shop Data").addQuery("Sales", null).add(view);
        DataInfo.setCurUniverse(catalog);
        DataInfo.setCurReport(new JetRptReport());
        JetRptDataSet dataSet = new JetRptDataSet();
        dataSet.setSource(0, "Shop.cat", "Shop Data", "Sales", "View");
        dataSet.setDataResourceType(2);
        JetRptChartPlatform platform = new JetRptChartPlatform(ChartEditPlatform.construct3DCharDefinition());
        platform.dataSet.setObject(dataSet);
        JFrame frame = new JFrame();
        new Thread(() -> ChartLine2DNodePanel.creatFormula(platform, frame)).start();

        JDialog name = dialog(d -> d.getOwner() == frame);
        SwingUtilities.invokeAndWait(() -> button(name, "OK").doClick());
        // Then the formula editor, over the frame.
        dialog(d -> d.getOwner() == frame);
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test(timeout = 20000)
    public void aStoredNumberFormatPickedOnTheAppliedListShowsInTheFormatField() throws Exception {
        JDialog shown = valueAxisDialog(new ChartFormatNumericAxesDialog(null), "1:%23%2C%23%230.00");
        AtomicReference<JTextField> field = new AtomicReference<JTextField>();
        SwingUtilities.invokeAndWait(() -> {
            list(shown, "Applied formats").setSelectedIndex(0);
            field.set(find(shown, JTextField.class, f -> "#,##0.00".equals(f.getText())));
            shown.dispose();
        });
        assertNotNull(field.get());
    }

    @Test(timeout = 20000)
    public void aStoredSuffixAppliedAgainKeepsItsText() throws Exception {
        AtomicReference<String> kept = new AtomicReference<String>();
        ChartFormatNumericAxesDialog d = new ChartFormatNumericAxesDialog(null);
        d.addChartActionListener(f -> kept.set(JetChartPropertyValues.mapFilterString(((ChartFormatNumericAxesDialog) f).getFilter())));
        JDialog shown = valueAxisDialog(d, "4:Suffix%3A+kg");
        SwingUtilities.invokeAndWait(() -> {
            JList applied = list(shown, "Applied formats");
            applied.setSelectedIndex(0);
            // The Number tab's own Apply, beside its lists; the dialog has one of its own.
            button(applied.getParent().getParent(), "Apply").doClick();
            button(shown, "OK").doClick();
        });
        assertEquals("4:Suffix%3A+kg", kept.get());
    }
}
