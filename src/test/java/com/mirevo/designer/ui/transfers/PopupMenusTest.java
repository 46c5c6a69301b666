package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.EChart;
import com.mirevo.designer.jec.ecomponents.EChartCell;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.ecomponents.ESectionPart;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.dialogs.chart.component.ChartPenStyleComboBox;
import com.mirevo.designer.ui.dialogs.chart.popupmenu.ChartFormatEvent;

import jet.controls.JetObject;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptPageEnd;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextField;
import jet.report.chart.JetRptChartLineNodePattern;
import jet.report.chart.JetRptChartPlatform;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders: the right-click menus of a
 * label, a DB field, a chart and a band of a banded object, and a double click on a label.
 */
public class PopupMenusTest {

    @ClassRule
    public static TestRule shop = ShopReport.report();

    private static void rightClick(Component c) throws Exception {
        rightClick(c, 5);
    }

    /** A right click at that point (x and y) of the component. */
    private static void rightClick(Component c, int at) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.BUTTON3_MASK, at, at, 1, true, MouseEvent.BUTTON3)));
    }

    /** The item of that text on the popup menu showing. */
    private static JMenuItem popupItem(String text) {
        for (Window w : Window.getWindows()) {
            JPopupMenu menu = DesignerRun.find(w, JPopupMenu.class, JPopupMenu::isShowing);
            JMenuItem item = menu == null ? null : DesignerRun.find(menu, JMenuItem.class, i -> text.equals(i.getText()));
            if (item != null)
                return item;
        }
        throw new AssertionError("no popup item " + text);
    }

    /** The title of the popup menu showing: its first item. */
    private static String title() {
        for (Window w : Window.getWindows()) {
            JPopupMenu menu = DesignerRun.find(w, JPopupMenu.class, JPopupMenu::isShowing);
            if (menu != null)
                return ((JMenuItem) menu.getComponent(0)).getText();
        }
        throw new AssertionError("no popup menu");
    }

    /** The text of the legend item of the chart menu showing, or null. */
    private static String legendItemText() {
        for (Window w : Window.getWindows()) {
            JPopupMenu menu = DesignerRun.find(w, JPopupMenu.class, JPopupMenu::isShowing);
            JMenuItem item = menu == null ? null : DesignerRun.find(menu, JMenuItem.class, i -> i.getText().endsWith("Legend"));
            if (item != null)
                return item.getText();
        }
        return null;
    }

    /** The marker of that object on the page. */
    private static MSelect marker(Object model) {
        return marker(model, EPeer.class);
    }

    /** The marker of the view of that type of that object on the page. */
    private static MSelect marker(Object model, Class view) {
        for (EPeer peer : ShopReport.mediator.getActiveEReport().getECompByModel(model))
            if (view.isInstance(peer))
                return ShopReport.mediator.getActiveEReport().getActivePage().getMark(peer);
        throw new AssertionError("no view of " + model);
    }

    @Test(timeout = 60000)
    public void aDBFieldsMenuIsTitledByItsColumn() throws Exception {
        ShopReport.insertDBField("AMOUNT");
        JetRptDBField amount = ShopReport.first(ShopReport.body(), JetRptDBField.class);
        rightClick(marker(amount));
        assertEquals("Query Field: AMOUNT", title());
        SwingUtilities.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
    }

    /**
     * A click on the page, then Insert > Chart: on the data set Orders, of the main type at that
     * row of the wizard's type list (and the sub-type of that button name, or its first), AMOUNT
     * by REGION; returns the chart.
     */
    private static JetRptChartPlatform insertChart(int type, String subType) throws Exception {
        JDialog d = ShopReport.wizardAfterAClick("insertChart");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(d, JList.class, JList::isShowing).setSelectedIndex(type);
            if (subType != null)
                DesignerRun.find(d, JToggleButton.class, b -> subType.equals(b.getName())).doClick();
        });
        ShopReport.chartOfAmountByRegion(d);
        return ShopReport.first(ShopReport.body(), JetRptChartPlatform.class);
    }

    /** The items of the chart's right-click menu at that point, by their path ("Axes/Category (X) Axis..."). */
    private static Map<String, JMenuItem> chartMenu(JetRptChartPlatform chart, int at) throws Exception {
        rightClick(marker(chart, EChartCell.class), at);
        Map<String, JMenuItem> items = new LinkedHashMap<String, JMenuItem>();
        assertTrue(DesignerRun.until(() -> {
            for (Window w : Window.getWindows()) {
                JPopupMenu menu = DesignerRun.find(w, JPopupMenu.class, JPopupMenu::isShowing);
                if (menu != null)
                    items(menu, "", items);
            }
            return !items.isEmpty();
        }));
        SwingUtilities.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
        return items;
    }

    private static void items(MenuElement menu, String path, Map<String, JMenuItem> items) {
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && !(e instanceof JMenu))
                items.put(path + ((JMenuItem) e).getText(), (JMenuItem) e);
            items(e, e instanceof JMenu ? path + ((JMenu) e).getText() + "/" : path, items);
        }
    }

    /** Clicks that item of the chart's menu at that point and returns the format dialog it opens. */
    private static JDialog format(JetRptChartPlatform chart, int at, String item) throws Exception {
        JMenuItem it = chartMenu(chart, at).get(item);
        SwingUtilities.invokeLater(it::doClick);
        return DesignerRun.dialog("CommonChartDialog");
    }

    /**
     * The text of the box a test changes on a format dialog: the outline choice of its Border tab,
     * else the first box of its first tab that is not ticked; null for none.
     */
    private static String boxToChange(JDialog d) {
        JTabbedPane tabs = DesignerRun.find(d, JTabbedPane.class, null);
        if (tabs.indexOfTab("Border") >= 0)
            return "Outline path";
        JToggleButton box = DesignerRun.find((Container) tabs.getComponentAt(0), JToggleButton.class,
                b -> b.isEnabled() && !b.isSelected() && b.getClass() != JToggleButton.class);
        return box == null ? null : box.getText();
    }

    /** Whether the box of that text is ticked, or for none the pen style chosen first on the dialog. */
    private static Object state(JDialog d, String box) {
        return box != null ? (Object) DesignerRun.find(d, JToggleButton.class, b -> box.equals(b.getText())).isSelected()
                : (Object) DesignerRun.find(d, ChartPenStyleComboBox.class, null).getSelectedIndex();
    }

    @Test(timeout = 300000)
    public void everyFormatDialogOfAChartsMenuShowsItsTextsAndKeepsAChange() throws Exception {
        // Each main type of the chart wizard and the sub-types with dialogs of their own, by the
        // format item of its graph; the first chart's is of the label added at its top left.
        Object[][] types = {{0, null, "Format Label..."}, {0, "chart_bar_04", "Format 3D Bar..."}, {1, null, "Format Bar..."},
            {2, null, "Format Line..."}, {2, "chart_line_04", "Format 3D Line..."}, {3, null, "Format Area..."},
            {3, "chart_area_04", "Format 3D Area..."}, {4, null, "Format Pie..."}, {4, "chart_pie_02", "Format Donut..."},
            {5, null, "Format Radar..."}, {6, null, "Format Ball Gauge..."}, {6, "chart_gauge_02", "Format Bar Gauge..."},
            {6, "chart_gauge_03", "Format Dial Gauge..."}, {7, null, "Format Surface..."}, {8, null, "Format Scatter..."},
            {9, null, "Format Bubble..."}, {10, null, "Format Stock..."}, {11, null, "Format Bullet..."}};
        for (Object[] type : types) {
            JetRptChartPlatform chart = insertChart((Integer) type[0], (String) type[1]);
            int at = type == types[0] ? 20 : 5;
            if (type == types[0])
                SwingUtilities.invokeAndWait(chartMenu(chart, 5).get("Add Label")::doClick);
            Set<String> items = chartMenu(chart, at).keySet();
            assertTrue(items.toString(), items.contains(type[2]));
            for (String item : items) {
                if (!item.endsWith("...") || item.equals("Format Chart...") || item.equals("Save Style..."))
                    continue;
                JDialog d = format(chart, at, item);
                JTabbedPane tabs = DesignerRun.find(d, JTabbedPane.class, null);
                for (int i = 0; i < tabs.getTabCount(); i++)
                    assertTrue(item, tabs.getTitleAt(i).length() > 0);
                DesignerRun.find(d, JToggleButton.class, b -> {
                    assertTrue(item + " " + b, b.getClass() == JToggleButton.class || b.getText().length() > 0);
                    return false;
                });
                String box = boxToChange(d);
                Object before = state(d, box);
                SwingUtilities.invokeAndWait(() -> {
                    if (box != null)
                        DesignerRun.find(d, JToggleButton.class, b -> box.equals(b.getText())).doClick();
                    else
                        DesignerRun.find(d, ChartPenStyleComboBox.class, null).setSelectedIndex(1);
                    DesignerRun.button(d, "OK").doClick();
                });
                SwingUtilities.invokeAndWait(() -> { });
                assertTrue(item, !d.isShowing());
                JDialog again = format(chart, at, item);
                assertNotEquals(chart.getChartDefinition().getChartDatasetSequence() + " " + item + " " + box, before, state(again, box));
                SwingUtilities.invokeAndWait(again::dispose);
            }
            SwingUtilities.invokeAndWait(() -> DesignerAPI.deleteRptObjects(new Vector(Arrays.asList(chart))));
        }
    }

    @Test(timeout = 60000)
    public void aLineChartKeepsTheNodeStyleChosenOnTheNodeTabOfItsFormatDialog() throws Exception {
        JetRptChartPlatform chart = insertChart(2, null);
        JDialog d = format(chart, 5, "Format Line...");
        JTabbedPane tabs = DesignerRun.find(d, JTabbedPane.class, null);
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab("Node")));
        // The node style list holds the renderer's twelve node styles.
        JComboBox styles = DesignerRun.find((Container) tabs.getSelectedComponent(), JComboBox.class, c -> c.getItemCount() == 12);
        SwingUtilities.invokeAndWait(() -> {
            styles.setSelectedIndex(3);
            DesignerRun.button(d, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(3, ((JetRptChartLineNodePattern) chart.getPaper().getLineNodePatternList().get(0)).getShapeStyle());
        SwingUtilities.invokeAndWait(() -> DesignerAPI.deleteRptObjects(new Vector(Arrays.asList(chart))));
    }

    /** The list of the Number tab in the group of that title. */
    private static JList list(JDialog d, String title) {
        return DesignerRun.find(d, JList.class, l -> ((JComponent) l.getParent()).getBorder() instanceof TitledBorder
                && title.equals(((TitledBorder) ((JComponent) l.getParent()).getBorder()).getTitle()));
    }

    @Test(timeout = 60000)
    public void aNumberFormatAddedOnTheCategoryDialogOfTheYAxisIsKeptOnTheChart() throws Exception {
        JetRptChartPlatform chart = insertChart(0, null);
        EChartCell cell = null;
        for (EPeer peer : ShopReport.mediator.getActiveEReport().getECompByModel(chart))
            if (peer instanceof EChartCell)
                cell = (EChartCell) peer;
        // As the chart's format event opens it on a category Y axis.
        ChartFormatEvent event = new ChartFormatEvent(cell.getPlatform());
        SwingUtilities.invokeLater(() -> event.showFormatCategoryAxesY1Dialog(null));
        JDialog d = DesignerRun.dialog("CommonChartDialog");
        SwingUtilities.invokeAndWait(() -> {
            list(d, "Category").setSelectedValue("Number", false);
            list(d, "Built-in formats").setSelectedValue("#,##0.00", false);
            DesignerRun.button(d, "Add").doClick();
            DesignerRun.button(d, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("1:%23%2C%23%230.00", chart.primaryDataFilter.get());
        SwingUtilities.invokeAndWait(() -> DesignerAPI.deleteRptObjects(new Vector(Arrays.asList(chart))));
    }

    @Test(timeout = 90000)
    public void aChartsMenuShowsItsLegend() throws Exception {
        JetRptChartPlatform chart = insertChart(0, null);
        MSelect drawn = marker(chart, EChartCell.class);
        rightClick(drawn);
        assertTrue(DesignerRun.until(() -> "Show Legend".equals(legendItemText())));
        SwingUtilities.invokeAndWait(() -> {
            popupItem("Show Legend").doClick();
            MenuSelectionManager.defaultManager().clearSelectedPath();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(chart.getChartPlatformProperties().isShowLegend());
        // The chart, formatted, is drawn anew, and its menu offers to hide the legend.
        assertNotSame(drawn, marker(chart, EChartCell.class));
        rightClick(marker(chart, EChartCell.class));
        assertTrue(String.valueOf(legendItemText()), DesignerRun.until(() -> "Hide Legend".equals(legendItemText())));
        SwingUtilities.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
    }

    @Test(timeout = 90000)
    public void formattingAChartWithoutLegendKeepsItsPaper() throws Exception {
        JetRptChartPlatform chart = insertChart(0, null);
        // Paper and legend as the engine lays them out; the chart's legend is off.
        chart.getPaper().width.set(300);
        chart.getLegend().width.set(80);
        rightClick(marker(chart, EChart.class));
        SwingUtilities.invokeLater(popupItem("Format Chart Platform")::doClick);
        ShopReport.finish(DesignerRun.dialog("ReportWizardDialog"));
        assertEquals(300, chart.getPaper().width.get());
        assertEquals(0, chart.getLegend().width.get());
        SwingUtilities.invokeAndWait(() -> DesignerAPI.deleteRptObjects(new Vector(Arrays.asList(chart))));
    }

    @Test(timeout = 60000)
    public void aLabelsMenuDeletesItAndADoubleClickEditsItsText() throws Exception {
        JetRptTextField label = DesignerRun.insertLabel();
        MSelect marker = ShopReport.mediator.getActivateMarker();
        SwingUtilities.invokeAndWait(() -> marker.dispatchEvent(new MouseEvent(marker, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.BUTTON1_MASK, 10, 8, 2, false, MouseEvent.BUTTON1)));
        SwingUtilities.invokeAndWait(() -> {
            JTextField field = DesignerRun.find(marker.getComponent().getParent(), JTextField.class, null);
            field.setText("Total");
            field.postActionEvent();
        });
        assertEquals("Total", label.text.get());

        // The edit rebuilds the label's view: its marker is a new one.
        MSelect edited = ShopReport.mediator.getActiveEReport().getActivePage().getMark(ShopReport.mediator.getActiveEReport().getECompByModel(label)[0]);
        rightClick(edited);
        // Titled by the kind of the object.
        assertEquals("Text Field", title());
        assertTrue(popupItem("Properties").isEnabled());
        SwingUtilities.invokeAndWait(() -> popupItem("Delete").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        assertNull(label.getParent());
        assertNull(ShopReport.mediator.getActiveEReport().getECompByModel(label));
    }

    @Test(timeout = 60000)
    public void aBandsMenuOpensTheGroupAndSortOfItsBandedObject() throws Exception {
        // What the banded object wizard's Finish puts in the report body, before the page end.
        final JetRptSectionObject banded = new JetRptSectionObject();
        for (JetRptSection band : new JetRptSection[] {new JetRptReportHeaderPanel(), new JetRptDetailPanel(), new JetRptReportFooterPanel()}) {
            band.label.set(band.getInstancePrefix());
            band.width.set(400);
            band.height.set(40);
            banded.add(band);
        }
        banded.dataSet.setObject(ShopReport.dataSet);
        SwingUtilities.invokeAndWait(() -> {
            JetObject body = ShopReport.body();
            int end = 0;
            while (!(body.getChildren().get(end) instanceof JetRptPageEnd))
                end++;
            body.add(banded, end);
            ShopReport.frame.getReportGenerator().refresh(new Vector());
        });
        // A click on the banded object makes it the active container and shows its band labels.
        ESectionObj view = DesignerRun.find(ShopReport.mediator.getActiveEReport(), ESectionObj.class, null);
        SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.BUTTON1_MASK, 5, 0, 1, false, MouseEvent.BUTTON1)));
        ESectionPart detail = DesignerRun.find(view, ESectionPart.class,
                p -> p.getModelPeer().getModel() instanceof JetRptDetailPanel);
        assertTrue(detail.getMLabel().isShowing());

        rightClick(detail.getMLabel());
        assertEquals("Properties", popupItem("Properties").getText());
        SwingUtilities.invokeLater(() -> popupItem("Group/Sort...").doClick());
        // The Format Banded Object wizard.
        JDialog wizard = DesignerRun.dialog("ReportWizardDialog");
        SwingUtilities.invokeAndWait(wizard::dispose);
    }
}
