package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.EChartCell;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.ecomponents.ESectionPart;
import com.mirevo.designer.jec.markers.MSelect;

import jet.controls.JetObject;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptPageEnd;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextField;
import jet.report.chart.JetRptChartPlatform;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a report with the data set Orders: the right-click menus of a
 * label, a DB field, a chart and a band of a banded object, and a double click on a label.
 */
public class PopupMenusTest {

    @BeforeClass
    public static void open() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ShopReport.open(Files.createTempDirectory("shop").toFile());
    }

    @AfterClass
    public static void close() throws Exception {
        ShopReport.close();
    }

    /** A press on the page, then Insert > Label; returns the label's marker. */
    private static MSelect insertLabel() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            EEditor editor = ShopReport.mediator.getActiveEReport().getActivePage().getPageBody().getLayer().getEditor();
            editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, 300, 300, 1, false, MouseEvent.BUTTON1));
        });
        DesignerRun.click("insertLabel");
        SwingUtilities.invokeAndWait(() -> { });
        return ShopReport.mediator.getActivateMarker();
    }

    private static void rightClick(Component c) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.BUTTON3_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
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
        ShopReport.pressInPage();
        DesignerRun.clickLater("insertDBField");
        JDialog d = DesignerRun.dialog("InsertDBFieldDialog");
        ShopReport.pick(d, "AMOUNT");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(d, "Insert").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        JetRptDBField amount = ShopReport.first(ShopReport.body(), JetRptDBField.class);
        rightClick(marker(amount));
        assertEquals("Query Field: AMOUNT", title());
        SwingUtilities.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
    }

    @Test(timeout = 90000)
    public void aChartsMenuShowsItsLegend() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            EEditor editor = ShopReport.mediator.getActiveEReport().getActivePage().getPageBody().getLayer().getEditor();
            editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, 300, 600, 1, false, MouseEvent.BUTTON1));
        });
        DesignerRun.clickLater("insertChart");
        JDialog d = DesignerRun.dialog("ReportWizardDialog");
        ShopReport.press(d, "Data set", 0);
        ShopReport.pick(d, "Orders");
        ShopReport.press(d, "Next", 0);
        ShopReport.press(d, "Next", 0);
        ShopReport.pick(d, "REGION");
        ShopReport.press(d, ">", 0);
        ShopReport.pick(d, "AMOUNT");
        ShopReport.press(d, ">", 3);
        ShopReport.press(d, "Finish", 0);
        SwingUtilities.invokeAndWait(() -> { });
        JetRptChartPlatform chart = ShopReport.first(ShopReport.body(), JetRptChartPlatform.class);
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

    @Test(timeout = 60000)
    public void aLabelsMenuDeletesItAndADoubleClickEditsItsText() throws Exception {
        MSelect marker = insertLabel();
        JetRptTextField label = (JetRptTextField) ((EPeer) marker.getComponent()).getModelPeer().getModel();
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
