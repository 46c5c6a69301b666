package com.mirevo.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.formsheet.DesignerForm;
import com.mirevo.designer.ui.formsheet.DesignerFormListener;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.component.common.WebLabel;
import guitools.swing.component.customtoolbar.CustomToolBar;
import guitools.swing.component.properties.ColorComboBox;
import guitools.swing.component.titlebar.CustomTitleBar;
import guitools.swing.component.titlebar.TitleBarToolBar;

import jet.report.JetRptSystemField;
import jet.report.JetRptView;
import jet.reportset.JetRptReport;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a new blank report set: the View menu's canvas aids, panels,
 * toolbars and zoom, and the Window menu's arrangements, window list, language and close.
 */
public class ViewWindowMenuTest {
    /**
     * One frame and one report set serve every test, and JUnit fixes no order, so each test leaves
     * the windows, zoom and page as it found them.
     */
    private static MainFrame frame;
    private static ViewMediator mediator;
    private static File folder;

    /**
     * Runs once for the class; without a display every test is skipped.
     */
    @BeforeClass
    public static void newBlankReportSet() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        folder = Files.createTempDirectory("view").toFile();
        frame = DesignerRun.startOnBlankReportSet(folder);
        mediator = frame.getReportGenerator().getViewMediator();
    }

    @AfterClass
    public static void closeAll() {
        DesignerRun.closeAll();
    }

    /** The panel of that name, docked in the main window or floating, or null. */
    private static CustomTitleBar bar(String name) {
        // A floating panel lives in a window of its own, so every open window is searched, not
        // only the frame.
        for (Window w : Window.getWindows()) {
            // A hidden panel can stay in its window, so only one that is showing counts.
            CustomTitleBar found = DesignerRun.find(w, CustomTitleBar.class, b -> name.equals(b.getName()) && b.isShowing());
            if (found != null)
                return found;
        }
        return null;
    }

    private static boolean showing(String name) {
        return bar(name) != null;
    }

    private static CustomToolBar toolBar(String name) {
        for (Object bar : frame.getMainMenu().getToolBar())
            if (name.equals(((CustomToolBar) bar).getName()))
                return (CustomToolBar) bar;
        return null;
    }

    /** The red pixels of the page body's editor as it draws itself. */
    private static int redDots() throws Exception {
        // An array, because the lambda cannot assign a local; the painting runs on the event
        // thread.
        final int[] count = {0};
        SwingUtilities.invokeAndWait(() -> {
            EEditor editor = mediator.getActiveEReport().getActivePage().getPageBody().getLayer().getEditor();
            BufferedImage image = new BufferedImage(editor.getWidth(), editor.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            editor.paint(g);
            g.dispose();
            for (int x = 0; x < image.getWidth(); x++)
                for (int y = 0; y < image.getHeight(); y++)
                    if ((image.getRGB(x, y) & 0xffffff) == 0xff0000)
                        count[0]++;
        });
        return count[0];
    }

    /** OK in that dialog; then the menu event that opened it, held up by the dialog, ends. */
    private static void ok(JDialog dialog) throws Exception {
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(dialog, "OK").doClick());
        // The empty task runs only once every earlier event has ended, the menu's own included.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** No to the question whether to save the report set that closes. */
    private static void answerNo() throws Exception {
        JDialog save = DesignerRun.dialog(d -> DesignerRun.button(d, "No") != null);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "No").doClick());
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test(timeout = 60000)
    public void rulersGridsMarginsGuidelinesAndPageLayoutToggleAndTheirDialogsApply() throws Exception {
        assertTrue(mediator.getActiveEReport().getRuler(0).isShowing());
        DesignerRun.click("showRulers");
        assertFalse(mediator.getActiveEReport().getRuler(0).isShowing());
        DesignerRun.click("showRulers");
        assertTrue(mediator.getActiveEReport().getRuler(0).isShowing());

        // Grid Size: a red grid, a quarter inch apart, drawn on the page body.
        ReportOption option = ReportOption.getOption();
        DesignerRun.clickLater("gridSize");
        JDialog gridSize = DesignerRun.dialog("GridSizeDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(gridSize, JTextField.class, null).setText("0.25");
            DesignerRun.find(gridSize, ColorComboBox.class, null).setText("0xff0000");
        });
        ok(gridSize);
        // Worked number: 0.25 inch is stored as 1440, so the option counts 5760 units per inch.
        assertEquals(1440, option.getGridSize());
        assertTrue(option.isGridShow());
        // More than 100 red pixels shows the grid drawn; the count is a floor, not the number of
        // grid dots.
        assertTrue(redDots() > 100);

        // The states are read first because the clicks below only invert what earlier tests left.
        boolean margin = option.isMarginShow(), snap = option.isSnapToGridShow(), guide = option.isGuidelineShow();
        for (String id : new String[] {"showGrids", "showMargin", "snapToGrids", "showGuidelines"})
            DesignerRun.click(id);
        // With the grid off no pixel of the page body is pure red, so the count falls to zero.
        assertEquals(0, redDots());
        assertFalse(DesignerRun.item("showGrids").isSelected());
        assertEquals(!margin, option.isMarginShow());
        assertEquals(!snap, option.isSnapToGridShow());
        assertEquals(!guide, option.isGuidelineShow());

        // Page Layout switches the report between its physical and its logical page.
        JetRptReport report = (JetRptReport) mediator.getActiveEReport().getModelPeer().getModel();
        // A selected Page Layout item means the physical page, so one click gives the logical
        // page, and the reverse.
        boolean physical = DesignerRun.item("pageLayout").isSelected();
        DesignerRun.click("pageLayout");
        assertEquals(physical ? JetRptView.LOGIC_PAGE : JetRptView.PHYSICAL_PAGE, report.getPageMode());

        DesignerRun.clickLater("displayAttributes");
        JDialog attributes = DesignerRun.dialog("DisplayAttributesDialog");
        // The unit box is the one whose second item is "cm"; the resolution box is any other combo
        // box in the dialog.
        JComboBox<?> unit = DesignerRun.find(attributes, JComboBox.class, c -> "cm".equals(c.getItemAt(1)));
        JComboBox<?> resolution = DesignerRun.find(attributes, JComboBox.class, c -> c != unit);
        assertEquals("Default", resolution.getSelectedItem());
        SwingUtilities.invokeAndWait(() -> {
            unit.setSelectedIndex(1);
            resolution.setSelectedItem("96");
        });
        ok(attributes);
        // Index 1, cm, is stored as unit 1 and reaches the ruler too.
        assertEquals(1, option.getUnit());
        assertEquals(1, mediator.getActiveEReport().getRuler(0).getUnitType());
        assertEquals("96", option.getResolution());
    }

    @Test(timeout = 60000)
    public void thePanelsTheStatusBarAndTheToolbarsHideAndShow() throws Exception {
        String[][] panels = {{"showCatalog", MainFrame.CATALOGBROWSER}, {"showInspector", MainFrame.INSPECTOR},
            {"showDataset", MainFrame.DATASET}, {"showToolBoxViewer", MainFrame.TOOLBOX}};
        for (String[] panel : panels) {
            assertTrue(panel[1], showing(panel[1]));
            DesignerRun.click(panel[0]);
            assertFalse(panel[1], showing(panel[1]));
            DesignerRun.click(panel[0]);
            assertTrue(panel[1], showing(panel[1]));
        }
        // The Data Set panel's own close button: its View item follows.
        CustomTitleBar dataSet = bar(MainFrame.DATASET);
        SwingUtilities.invokeAndWait(() -> DesignerRun.find(dataSet, TitleBarToolBar.class, null).getCloseBtn().doClick());
        assertFalse(showing(MainFrame.DATASET));
        assertFalse(DesignerRun.item("showDataset").isSelected());
        DesignerRun.click("showDataset");
        assertTrue(showing(MainFrame.DATASET));

        DesignerRun.click("statusbar");
        assertFalse(frame.getStatusbar().isVisible());
        DesignerRun.click("statusbar");
        assertTrue(frame.getStatusbar().isVisible());

        DesignerRun.click("Standard*");
        assertFalse(toolBar("Standard").isShowing());
        DesignerRun.click("Standard*");
        assertTrue(toolBar("Standard").isShowing());

        // View > Toolbars > Customize: the Edit toolbar's box unticked (a click on its check box)
        DesignerRun.clickLater("customizeToolbar");
        JDialog customize = DesignerRun.dialog("CustomizeToolbarDialog");
        // The toolbar list is told from the button list by its check-box entries.
        JList<?> toolbars = DesignerRun.find(customize, JList.class, l -> l.getModel().getSize() > 0 && l.getModel().getElementAt(0) instanceof JCheckBox);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < toolbars.getModel().getSize(); i++)
                if ("Edit".equals(((JCheckBox) toolbars.getModel().getElementAt(i)).getName()))
                    toolbars.setSelectedIndex(i);
            toolbars.dispatchEvent(new MouseEvent(toolbars, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 10, 5, 1, false, MouseEvent.BUTTON1));
        });
        // and a new toolbar named there.
        SwingUtilities.invokeLater(() -> DesignerRun.button(customize, "New").doClick());
        // The title is matched exactly, trailing colon and space included.
        JDialog name = DesignerRun.dialog(d -> "Toolbar Name: ".equals(d.getTitle()));
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(name, JTextField.class, null).setText("Mine");
            DesignerRun.button(name, "OK").doClick();
        });
        ok(customize);
        assertTrue(toolBar("Mine").isShowing());
        assertTrue(DesignerRun.item("Mine*").isSelected());
        assertFalse(toolBar("Edit").isShowing());
        assertTrue(toolBar("Standard").isShowing());
        assertFalse(DesignerRun.item("Edit*").isSelected());
    }

    /**
     * View > Toolbars > Customize: Move Up and Move Down wait for a button of the list; Open moved
     * up before New Report is the Standard toolbar's first button after OK.
     */
    @Test(timeout = 60000)
    public void aButtonMovedUpInCustomizeLeadsItsToolbar() throws Exception {
        DesignerRun.clickLater("customizeToolbar");
        JDialog customize = DesignerRun.dialog("CustomizeToolbarDialog");
        // The button list is the one whose entries are not check boxes.
        JList<?> buttons = DesignerRun.find(customize, JList.class, l -> l.getModel().getSize() > 0 && !(l.getModel().getElementAt(0) instanceof JCheckBox));
        SwingUtilities.invokeAndWait(() -> {
            // Nothing is selected when the dialog opens, so neither Move button may act yet.
            assertEquals(-1, buttons.getSelectedIndex());
            assertFalse(DesignerRun.button(customize, "Move Up").isEnabled());
            assertFalse(DesignerRun.button(customize, "Move Down").isEnabled());
            // Index 1 is Open, the second button; one Move Up puts it before New Report.
            buttons.setSelectedIndex(1);
            DesignerRun.button(customize, "Move Up").doClick();
        });
        // A new toolbar has no button to move.
        SwingUtilities.invokeLater(() -> DesignerRun.button(customize, "New").doClick());
        JDialog name = DesignerRun.dialog(d -> "Toolbar Name: ".equals(d.getTitle()));
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(name, JTextField.class, null).setText("Empty");
            DesignerRun.button(name, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> assertFalse(DesignerRun.button(customize, "Move Down").isEnabled()));
        ok(customize);
        // after the toolbar's leading separator
        assertEquals("openReportSet", toolBar("Standard").getComponent(1).getName());
        assertEquals("newReport", toolBar("Standard").getComponent(2).getName());
    }

    @Test(timeout = 60000)
    public void thePanelsGoOnTopOfTheFrameAndTheFrameFillsTheScreen() throws Exception {
        for (String[] panel : new String[][] {{"OnTopCatalogBro", MainFrame.CATALOGBROWSER}, {"OnTopRptInspector", MainFrame.INSPECTOR}}) {
            DesignerRun.click(panel[0]);
            // A dialog owned by the main frame stays on top of it.
            Window window = SwingUtilities.getWindowAncestor(bar(panel[1]));
            assertTrue(panel[1], window instanceof JDialog && window.getOwner() == frame);
        }

        GraphicsDevice screen = frame.getGraphicsConfiguration().getDevice();
        DesignerRun.click("fullScreen");
        // Full screen makes the frame the device's full-screen window; the second click gives the
        // screen back.
        assertSame(frame, screen.getFullScreenWindow());
        DesignerRun.click("fullScreen");
        assertNull(screen.getFullScreenWindow());
    }

    /** Edit > Highlighting on a Print Date field: the dialog of the conditions that highlight it. */
    @Test(timeout = 60000)
    public void highlightingOpensTheConditionsOfTheSelectedField() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            EEditor editor = mediator.getActiveEReport().getActivePage().getPageBody().getLayer().getEditor();
            editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, 200, 200, 1, false, MouseEvent.BUTTON1));
        });
        DesignerRun.click("drawPrintDate");
        // The newly drawn field is the marked one, so Highlighting acts on it.
        assertTrue(((EPeer) mediator.getActivateMarker().getComponent()).getModelPeer().getModel() instanceof JetRptSystemField);
        DesignerRun.clickLater("highlighting");
        JDialog conditions = DesignerRun.dialog("ConditionFormatDialog");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(conditions, "Cancel").doClick());
        // Lets the Highlighting menu event, held up by the dialog, end before Delete.
        SwingUtilities.invokeAndWait(() -> { });
        // The field goes, so that it covers no object of the other tests.
        DesignerRun.click("delete");
    }

    @Test(timeout = 60000)
    public void theDefaultBrowserIsKeptAndTheWelcomePageLeadsOn() throws Exception {
        DesignerRun.clickLater("editDefaultBrowser");
        JDialog browser = DesignerRun.dialog("EditDefaultBrowserDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(browser, JTextField.class, null).setText("Firefox");
            // The name field is set first, so the path field is the one whose text is not
            // "Firefox".
            DesignerRun.find(browser, JTextField.class, t -> !"Firefox".equals(t.getText())).setText("/usr/bin/firefox");
        });
        ok(browser);
        assertEquals("Firefox", ReportOption.getOption().getBrowserInfo().browsername);
        assertEquals("/usr/bin/firefox", ReportOption.getOption().getBrowserInfo().browserpath);
        assertEquals("Firefox", DesignerRun.item("browserInIE").getText());

        // View > Welcome Page: its New Catalog link closes it and opens the New Catalog dialog.
        DesignerRun.clickLater("welcomePage");
        JDialog welcome = DesignerRun.dialog("NewWelcomeFrame");
        WebLabel newCatalog = DesignerRun.find(welcome, WebLabel.class, l -> "New Catalog".equals(l.getPureText()));
        // Queued: the New Catalog dialog that the link opens holds up this event.
        SwingUtilities.invokeLater(() -> newCatalog.dispatchEvent(new MouseEvent(newCatalog, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        JDialog catalog = DesignerRun.dialog("NewCatalogDialog");
        // By the time New Catalog shows, the welcome page has already closed.
        assertFalse(welcome.isShowing());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(catalog, "Cancel").doClick());
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test(timeout = 60000)
    public void zoomInAndOutScaleThePage() throws Exception {
        JComboBox<?> percent = (JComboBox<?>) frame.getMainMenu().getMenuItem("viewPercent");
        assertEquals("100%", percent.getSelectedItem());
        DesignerRun.click("zoomIn");
        // An empty task after the click, so events that the click queued have run before the box
        // is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("125%", percent.getSelectedItem());
        // This is the width at 125%; from there two steps of 25% reach 75%.
        int wide = mediator.getActiveEReport().getActivePage().getWidth();
        DesignerRun.click("zoomOut");
        DesignerRun.click("zoomOut");
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("75%", percent.getSelectedItem());
        // Worked number: a page 1000 wide at 125% is 600 wide at 75%; rounding may be off by 2.
        assertEquals(wide * 75 / 125.0, mediator.getActiveEReport().getActivePage().getWidth(), 2);
        // Back to 100% for the other tests.
        DesignerRun.click("zoomIn");
    }

    @Test(timeout = 120000)
    public void windowsCascadeTileSwitchAndClose() throws Exception {
        final DesignerFormListener forms = frame.getDesignerFormManager();
        final DesignerForm first = forms.getActivateForm();
        // A report of the first set with a French translation beside it: View > Language lists it.
        new File(folder, DataInfo.getCurModelFileName() + "_fr.nls").createNewFile();
        DesignerRun.clickLater("newBlankReportSet");
        JDialog dataSet = DesignerRun.dialog("ChooseDataSetDialog");
        ok(dataSet);
        // Waits out the held-up menu event before the active form is read.
        SwingUtilities.invokeAndWait(() -> { });
        final DesignerForm second = forms.getActivateForm();
        assertNotEquals(first, second);
        JInternalFrame[] frames = frame.getDesktop().getAllFrames();
        assertEquals(2, frames.length);

        DesignerRun.click("cascadeWin");
        // Cascading makes each frame the desktop width less 200, with frames[0] lower and further
        // right than frames[1].
        assertEquals(frame.getDesktop().getWidth() - 200, frames[0].getWidth());
        assertTrue(frames[0].getX() > frames[1].getX() && frames[0].getY() > frames[1].getY());
        DesignerRun.click("titleHorWin");
        for (JInternalFrame f : frames)
            assertEquals(frame.getDesktop().getWidth() + "x" + frame.getDesktop().getHeight() / 2, f.getWidth() + "x" + f.getHeight());
        // The second frame starts one frame's height below the first, so the two stack without
        // overlap.
        assertEquals(frames[0].getHeight(), frames[1].getY() - frames[0].getY());
        DesignerRun.click("titleVerWin");
        for (JInternalFrame f : frames)
            assertEquals(frame.getDesktop().getWidth() / 2 + "x" + frame.getDesktop().getHeight(), f.getWidth() + "x" + f.getHeight());

        // The Window menu lists both; the first one's item brings it back.
        JMenu window = (JMenu) frame.getMainMenu().getMenuItem("Window");
        JMenuItem firstItem = null;
        for (Component c : window.getMenuComponents())
            if (c instanceof JMenuItem && ((JMenuItem) c).getText().endsWith("  " + first.getKeyname()))
                firstItem = (JMenuItem) c;
        SwingUtilities.invokeAndWait(firstItem::doClick);
        assertSame(first, forms.getActivateForm());
        JMenu language = (JMenu) frame.getMainMenu().getMenuItem("viewModeLanguage");
        assertTrue(language.isEnabled());
        JMenuItem french = null;
        for (int i = 0; i < language.getItemCount(); i++)
            if ("French".equals(language.getItem(i).getText()))
                french = language.getItem(i);
        SwingUtilities.invokeAndWait(french::doClick);
        assertEquals("French", mediator.getNLSControl().getCurrLanguage());

        // Window > Windows...: the second one activated from the list, then the first closed there.
        DesignerRun.clickLater("winList");
        JDialog list = DesignerRun.dialog("WinListDialog");
        JList<?> names = DesignerRun.find(list, JList.class, null);
        SwingUtilities.invokeAndWait(() -> {
            names.setSelectedValue(second.getKeyname(), false);
            DesignerRun.button(list, "Activate").doClick();
        });
        assertSame(second, forms.getActivateForm());
        DesignerRun.clickLater("winList");
        JDialog list2 = DesignerRun.dialog("WinListDialog");
        // Queued, because Close Window asks whether to save the set, and that question holds up
        // this event until answered.
        SwingUtilities.invokeLater(() -> {
            DesignerRun.find(list2, JList.class, null).setSelectedValue(first.getKeyname(), false);
            DesignerRun.button(list2, "Close Window").doClick();
        });
        answerNo();
        // The list dialog stays open after a window closes; Close dismisses it.
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(list2, "Close").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, frame.getDesktop().getAllFrames().length);
        assertSame(second, forms.getActivateForm());
        // After closing a form that was not active, the inspector's element tree still has a
        // model.
        assertTrue(frame.getInspectorResource().getElementTreeGenerator().getElementsTree().getModel() != null);

        // Window > Close Window closes the active one of two, Close All the rest.
        DesignerRun.clickLater("newBlankReportSet");
        ok(DesignerRun.dialog("ChooseDataSetDialog"));
        DesignerRun.clickLater("closeWin");
        // The third set, just made, is the active one, so Close Window takes it and the second is
        // active again.
        answerNo();
        assertEquals(1, frame.getDesktop().getAllFrames().length);
        assertSame(second, forms.getActivateForm());
        DesignerRun.clickLater("closeAllReports");
        answerNo();
        assertEquals(0, frame.getDesktop().getAllFrames().length);

        // A new blank report set for the other tests.
        DesignerRun.clickLater("newBlankReportSet");
        ok(DesignerRun.dialog("ChooseDataSetDialog"));
    }
}
