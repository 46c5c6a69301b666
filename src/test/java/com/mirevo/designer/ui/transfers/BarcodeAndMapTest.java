package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.EDataBarcode;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EMap;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.dialogs.map.jmap.JMapAreaEditorDialog;

import guitools.toolkit.Unit;

import jet.report.JetRptBarcode;
import jet.report.JetRptMap;
import jet.report.gmap.JetRptGMap;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders: Insert > Barcode puts a barcode
 * of the chosen column on the page and its Format Barcode changes it; Insert > Map and Google Map
 * put their map on the page.
 */
public class BarcodeAndMapTest {
    /**
     * The rule is shared by both tests, so whatever the first test inserts is still on the page in
     * the second.
     */
    @ClassRule
    public static TestRule shop = ShopReport.report();

    /**
     * This is a left press at 300, 300 in the editor of the active page's body, made before each
     * Insert command.
     */
    private static void pressOnPage() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            EEditor editor = ShopReport.mediator.getActiveEReport().getActivePage().getPageBody().getLayer().getEditor();
            editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, 300, 300, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** The showing component of that type on the page that shows the model. */
    private static <T extends Component> T shown(Class<T> type, Object model) {
        // The model is matched by identity, so an equal but different model object is not taken
        // for it.
        T c = DesignerRun.find(ShopReport.mediator.getActiveEReport(), type, t -> ((EPeer) t).getModelPeer().getModel() == model);
        assertNotNull(type.getSimpleName(), c);
        assertTrue(c.isShowing());
        return c;
    }

    /** The item of that text on the popup menu showing. */
    private static JMenuItem popupItem(String text) {
        // A showing popup may sit in any window, so every window is searched. Only an item
        // directly found under a showing JPopupMenu counts.
        for (Window w : Window.getWindows()) {
            JPopupMenu menu = DesignerRun.find(w, JPopupMenu.class, JPopupMenu::isShowing);
            JMenuItem item = menu == null ? null : DesignerRun.find(menu, JMenuItem.class, i -> text.equals(i.getText()));
            if (item != null)
                return item;
        }
        throw new AssertionError("no popup item " + text);
    }

    @Test(timeout = 90000)
    public void aBarcodeOfTheChosenColumnIsDrawnAndFormatBarcodeChangesIt() throws Exception {
        pressOnPage();
        // The click is queued because it opens a modal dialog; the next line waits for that
        // dialog.
        DesignerRun.clickLater("insertBarcode");
        JDialog d = DesignerRun.dialog("BarcodeExpertDialog");
        ShopReport.pick(d, "ID");
        ShopReport.press(d, "Insert", 0);
        // An empty task waits until the events from Insert have run.
        SwingUtilities.invokeAndWait(() -> { });
        JetRptBarcode barcode = ShopReport.first(DataInfo.getCurReport(), JetRptBarcode.class);
        assertEquals("ID", barcode.columnName.get());
        EDataBarcode drawn = shown(EDataBarcode.class, barcode);
        // The dialog's settings, put on the barcode's render: Code 128 and its sample message.
        assertEquals(5, barcode.symbology.intValue());
        assertEquals("1234567890", drawn.getText());

        // A double click on its marker opens Format Barcode.
        MSelect marker = ShopReport.mediator.getActiveEReport().getActivePage().getMark(drawn);
        // A click count of 2 makes this a double click. It is queued because Format Barcode is
        // modal.
        SwingUtilities.invokeLater(() -> marker.dispatchEvent(new MouseEvent(marker, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.BUTTON1_MASK, 5, 5, 2, false, MouseEvent.BUTTON1)));
        JDialog cancelled = DesignerRun.dialog("FormatObjectDialog");
        assertEquals("Format Barcode", cancelled.getTitle());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(cancelled, "Cancel").doClick());

        // A right-click on it, Format Barcode, which shows its symbology, another one, a new message and OK.
        SwingUtilities.invokeAndWait(() -> marker.dispatchEvent(new MouseEvent(marker, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.BUTTON3_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        SwingUtilities.invokeLater(() -> popupItem("Format Barcode...").doClick());
        // The dialog must not be the cancelled one, since both carry the same name.
        JDialog format = DesignerRun.dialog(f -> "FormatObjectDialog".equals(f.getName()) && f != cancelled);
        SwingUtilities.invokeAndWait(() -> {
            // The dialog has more than one combo; the symbology combo is the one whose first item
            // is UPC A.
            JComboBox symbology = DesignerRun.find(format, JComboBox.class, c -> "UPC A".equals(c.getItemAt(0)));
            assertEquals("Code 128", symbology.getSelectedItem());
            symbology.setSelectedItem("EAN 13");
            // The first showing text field is taken as the message field.
            DesignerRun.find(format, JTextField.class, JTextField::isShowing).setText("4711");
            DesignerRun.button(format, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        // getCurKey reads the chosen name, while intValue read the number earlier.
        assertEquals("EAN 13", barcode.symbology.getCurKey());
        assertEquals("4711", barcode.message.get());
        assertEquals("4711", shown(EDataBarcode.class, barcode).getText());
    }

    /** The item of that text in the menus of the window's menu bar. */
    private static JMenuItem menuItem(Container window, String text) {
        // Menu items are children of each menu's popup and not of the bar, so they are read with
        // getMenuComponents. Items inside submenus are not searched.
        JMenuBar bar = DesignerRun.find(window, JMenuBar.class, null);
        for (int m = 0; m < bar.getMenuCount(); m++)
            for (Component c : bar.getMenu(m).getMenuComponents())
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
                    return (JMenuItem) c;
        throw new AssertionError("no menu item " + text);
    }

    @Test(timeout = 90000)
    public void aShapeMapAndAGoogleMapAreDrawnOnThePage() throws Exception {
        // The shape map editor: a canvas of 3 by 3 inches, then Close, and Yes to keep the map.
        pressOnPage();
        DesignerRun.clickLater("insertMap");
        JDialog editor = DesignerRun.dialog(d -> d instanceof JMapAreaEditorDialog);
        SwingUtilities.invokeLater(() -> menuItem(editor, "Canvas...").doClick());
        JDialog canvas = DesignerRun.dialog("MapCanvasSetupDlg");
        SwingUtilities.invokeAndWait(() -> {
            // Width and height.
            DesignerRun.find(canvas, JTextField.class, f -> {
                f.setText("3");
                return false;
            });
            DesignerRun.button(canvas, "OK").doClick();
        });
        // This closes the editor as its close box would. It is queued because the Yes/No question
        // it raises is modal.
        SwingUtilities.invokeLater(() -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
        JDialog keep = DesignerRun.dialog(d -> "Map Editor".equals(d.getTitle()));
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(keep, "Yes").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        JetRptMap map = ShopReport.first(ShopReport.body(), JetRptMap.class);
        // The model keeps the width in the designer's unit, so 3 inches is converted before
        // comparing.
        assertEquals(Unit.convertInchToUnit(3.0), map.getWidth().getUnit());
        // The drawn map is as wide as its model.
        assertEquals(map.width.get(), shown(EMap.class, map).getWidth());

        // The Google Map wizard on the data set Orders, its geographic data typed in.
        pressOnPage();
        DesignerRun.clickLater("insertGMap");
        JDialog d = DesignerRun.dialog("ReportWizardDialog");
        ShopReport.press(d, "Data set", 0);
        ShopReport.pick(d, "Orders");
        // The three Next presses lead to the page whose showing text field takes the geographic
        // data.
        for (int i = 0; i < 3; i++)
            ShopReport.press(d, "Next", 0);
        SwingUtilities.invokeAndWait(() -> DesignerRun.find(d, JTextField.class, JTextField::isShowing).setText("shops"));
        ShopReport.press(d, "Finish", 0);
        JetRptGMap gmap = ShopReport.first(ShopReport.body(), JetRptGMap.class);
        assertEquals(ShopReport.dataSet, gmap.getDataSet());
        assertEquals(528, shown(EMap.class, gmap).getWidth());
    }
}
