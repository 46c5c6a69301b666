package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.action.ToolKit;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.ui.dialogs.map.jmap.JMapAreaEditorDialog;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.component.treetable.JReportTreeTable;

import jet.controls.JetContainable;
import jet.report.JetRptMap;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a new blank report set whose page editor has the caret: the
 * Insert menu's barcode, map and Google map and File > New > New Component.
 */
public class InsertObjectsTest {
    @BeforeClass
    public static void newBlankReportSet() throws Exception {
        // Swing windows cannot be shown without a display, so on a headless machine every test of
        // the class is skipped rather than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final MainFrame frame = DesignerRun.startOnBlankReportSet(Files.createTempDirectory("reports").toFile());
        final ViewMediator mediator = frame.getReportGenerator().getViewMediator();
        // The caret in the page, which a click on the page gives.
        SwingUtilities.invokeAndWait(() -> mediator.setActiveEditor(DesignerRun.find(frame, EEditor.class, null)));
    }

    @AfterClass
    public static void closeAll() {
        DesignerRun.closeAll();
    }

    /**
     * Searches depth first through containers and returns the first map met, or null when the tree
     * holds none.
     */
    private static JetRptMap findMap(Object parent) {
        if (parent instanceof JetRptMap)
            return (JetRptMap) parent;
        if (parent instanceof JetContainable)
            for (Object child : ((JetContainable) parent).getChildren()) {
                JetRptMap map = findMap(child);
                if (map != null)
                    return map;
            }
        return null;
    }

    /** Clicks the item with that text in a menu of the dialog's menu bar. */
    private static void clickMenu(JDialog dialog, String text) {
        JMenuBar bar = DesignerRun.find(dialog, JMenuBar.class, null);
        // Only each menu's own items are looked at, so an item inside a submenu is not found.
        for (int i = 0; i < bar.getMenuCount(); i++)
            for (Component item : bar.getMenu(i).getMenuComponents())
                if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                    ((JMenuItem) item).doClick();
                    return;
                }
        throw new AssertionError("no menu item " + text);
    }

    @Test(timeout = 60000)
    public void theBarcodeDialogStartsOnTheSampleOfItsSymbology() throws Exception {
        DesignerRun.clickLater("insertBarcode");
        final JDialog barcode = DesignerRun.dialog("BarcodeExpertDialog");
        // Code 128 is the first symbology and its sample stands for the empty message.
        assertNotNull(DesignerRun.find(barcode, JTextField.class, f -> "1234567890".equals(f.getText())));
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(barcode, "Cancel").doClick());
    }

    @Test(timeout = 60000)
    public void aSavedMapIsInsertedAndTheDesignersToolKitComesBack() throws Exception {
        final ToolKit designers = DesignerAPI.getToolKit();
        DesignerRun.clickLater("insertMap");
        final JDialog editor = DesignerRun.dialog(d -> d instanceof JMapAreaEditorDialog);
        // The click is queued, not waited for, because the dialog it opens could hold the event
        // thread until it closes; DesignerRun.dialog waits for that dialog from this thread.
        SwingUtilities.invokeLater(() -> clickMenu(editor, "Canvas..."));
        final JDialog canvas = DesignerRun.dialog("MapCanvasSetupDlg");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(canvas, "OK").doClick());
        // Save comes before Close, in one task, because the assertions below expect the saved map
        // to be in the report.
        SwingUtilities.invokeAndWait(() -> {
            clickMenu(editor, "Save");
            clickMenu(editor, "Close");
        });
        // An empty task on the event thread returns only after the events queued by the Save and
        // Close clicks have run, so the report is read after the editor's close handling.
        SwingUtilities.invokeAndWait(() -> { });
        JetRptMap map = findMap(DataInfo.getCurReport());
        assertNotNull(map);
        assertNotNull(map.getDefaultArea());
        // The tool kit held before the insert must be the current one again once the editor has
        // closed.
        assertSame(designers, DesignerAPI.getToolKit());
    }

    @Test(timeout = 60000)
    public void theGoogleMapWizardShowsItsGroupColumns() throws Exception {
        DesignerRun.clickLater("insertGMap");
        final JDialog wizard = DesignerRun.dialog(d -> "Google Map Wizard".equals(d.getTitle()));
        // Group by, sort and special function, the model's other two columns taken out.
        assertEquals(3, DesignerRun.find(wizard, JReportTreeTable.class, null).getColumnCount());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(wizard, "Cancel").doClick());
    }

    @Test(timeout = 60000)
    public void aNewComponentIsNamedForItsWizardAndACancelKeepsTheReportOpen() throws Exception {
        // These are taken before the wizard switches the current model, so the test can check that
        // a cancel brings back these same ones.
        final String report = DataInfo.getCurModelFileName();
        final Object open = DataInfo.getCurRootObject();
        DesignerRun.clickLater("newComponent");
        final JDialog component = DesignerRun.dialog("NewLibraryComponentDialog");
        final String name = DesignerRun.find(component, JTextField.class, null).getText();
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(component, "OK").doClick());
        // The section wizard is told apart from other dialogs by its tree table.
        final JDialog wizard = DesignerRun.dialog(d -> DesignerRun.find(d, JReportTreeTable.class, null) != null);
        // The section wizard builds the component of the name given, a library component file.
        assertEquals(name + ".lc", DataInfo.getCurModelFileName());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(wizard, "Cancel").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(report, DataInfo.getCurModelFileName());
        // The cancel must bring back this very root object, not a reloaded one.
        assertSame(open, DataInfo.getCurRootObject());
    }
}
