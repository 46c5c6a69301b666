package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.util.JDesgResource;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.report.JetLink;
import jet.report.JetRptColAttr;
import jet.report.JetRptDBField;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSortContainer;
import jet.reportLogic.objectInfo.ConditionalFormatInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.util.JHelp;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query and a DB field
 * of it selected: the Edit menu's editors (conditional formatting, display names, sort/filter,
 * find DB field, link) change the report, a kept condition shows its text in the conditional
 * formatting list, the field's popup reaches help and export, and a click on overlapping labels
 * picks the topmost.
 */
public class SelectionEditorsTest {
    /**
     * Inserted once for the class and shared by the tests; each test selects it again.
     */
    private static JetRptDBField amount;

    @ClassRule
    public static TestRule shop = ShopReport.report();

    @BeforeClass
    public static void aDBFieldOfAmount() throws Exception {
        // With no browser to run, the designer hands each help link to the help browser.
        System.setProperty("BrowserCmd", "no-such-browser");
        ShopReport.insertDBField("AMOUNT");
        amount = ShopReport.first(DataInfo.getCurReport(), JetRptDBField.class);
    }

    /** Selects the field on the canvas again, as a click on it does. */
    private static void select() throws Exception {
        select(amount);
    }

    /** Selects that object on the canvas, as a click on it does. */
    private static void select(Object model) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Every other selection is cleared, so this object is the only one selected.
            ShopReport.mediator.hideAllSelectedMarkers();
            EPeer peer = ShopReport.mediator.getActiveEReport().getECompByModel(model)[0];
            // The selection is set on the marker itself, not by a click; the property sheet is
            // refreshed after so it follows.
            ShopReport.mediator.getActiveEReport().getActivePage().getMark(peer).setState(2);
            ShopReport.mediator.refreshPropertySheet();
        });
        // Lets the refresh finish before the menus are used.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test(timeout = 60000)
    public void conditionalFormattingAddsAConditionThatTheFieldKeeps() throws Exception {
        select();
        assertTrue(DesignerRun.item("conditionalFormatting").isEnabled());
        DesignerRun.clickLater("conditionalFormatting");
        JDialog d = DesignerRun.dialog("ConditionFormatDialog");
        // Queued, since Add... opens the expression dialog that the test waits for.
        SwingUtilities.invokeLater(() -> DesignerRun.button(d, "Add...").doClick());
        JDialog exp = DesignerRun.dialog("ConditionFormatExpressionDialog");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(exp, "Add").doClick());
        // A click on the condition added opens its editor, on the editor's timer.
        SwingUtilities.invokeAndWait(() -> {
            // Only the tree showing is taken.
            JTree tree = DesignerRun.find(exp, JTree.class, JTree::isShowing);
            // The last row is the condition just added.
            int last = tree.getRowCount() - 1;
            tree.setSelectionRow(last);
            Rectangle row = tree.getRowBounds(last);
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                        row.x + row.width / 2, row.y + row.height / 2, 1, false, MouseEvent.BUTTON1));
        });
        // Half a second for the editor's timer, so the boxes below are in the tree when they are
        // looked for.
        Thread.sleep(500);
        // The condition edited in the tree: AMOUNT > 100.
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = DesignerRun.find(exp, JTree.class, JTree::isShowing);
            List<JComboBox> boxes = new ArrayList<JComboBox>();
            // In component order: the field, the operator, then the value.
            boxes(tree, boxes);
            // Matched on the item's text, as the items need not be strings.
            for (int i = 0; i < boxes.get(0).getItemCount(); i++)
                if ("AMOUNT".equals(String.valueOf(boxes.get(0).getItemAt(i))))
                    boxes.get(0).setSelectedIndex(i);
            boxes.get(1).setSelectedItem(">");
            // The value box is editable and takes its value through its editor.
            boxes.get(2).getEditor().setItem("100");
            // The condition is listed as AMOUNT > 100 later, so the boxes' values are kept though
            // the editing is cancelled.
            tree.getCellEditor().cancelCellEditing();
        });
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(exp, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(d, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        Vector kept = ObjectLogicFactory.getConditionalFormattingLogic().getConditionalFormatting(amount);
        assertEquals(1, kept.size());
        // The condition is kept as an expression on the field.
        assertNotNull(((ConditionalFormatInfo) kept.get(0)).getIExpression());

        // The dialog opened again lists the condition kept.
        DesignerRun.clickLater("conditionalFormatting");
        JDialog again = DesignerRun.dialog("ConditionFormatDialog");
        final String[] shown = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            JList list = DesignerRun.find(again, JList.class, null);
            // Drawn by the list's own renderer, so the text is what the user sees; the renderer
            // must give a JLabel.
            shown[0] = ((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false)).getText();
            DesignerRun.button(again, "Cancel").doClick();
        });
        // The array carries the text out of the event-thread task; the assertion runs after it.
        assertEquals("AMOUNT > 100", shown[0]);
    }

    /** The combo boxes in the container, in the order of its components. */
    private static void boxes(Container c, List<JComboBox> boxes) {
        // Nested containers are walked in place, so boxes within boxes keep the component order.
        for (Component k : c.getComponents()) {
            if (k instanceof JComboBox)
                boxes.add((JComboBox) k);
            if (k instanceof Container)
                boxes((Container) k, boxes);
        }
    }

    @Test(timeout = 90000)
    public void sortFilterSortsTheBandedObjectOfTheFieldByAFieldPicked() throws Exception {
        // The columns offered for sorting are those the display names make sortable.
        nameRegion();
        // Insert > Banded Object showing AMOUNT, after a press on the page, and its field selected.
        JDialog wizard = ShopReport.wizardAfterAClick("insertSectionObj");
        ShopReport.add(wizard, "AMOUNT");
        ShopReport.finish(wizard);
        JetRptSectionObject banded = ShopReport.first(ShopReport.body(), JetRptSectionObject.class);
        // The field inside the banded object, not the one in the body.
        select(ShopReport.first(banded, JetRptDBField.class));
        DesignerRun.clickLater("editSortFilter");
        JDialog d = DesignerRun.dialog("SortFilterDialog");
        SwingUtilities.invokeAndWait(() -> {
            // The first tab is the one that sorts.
            DesignerRun.find(d, JTabbedPane.class, null).setSelectedIndex(0);
            JList fields = DesignerRun.find(d, JList.class, null);
            fields.setSelectedValue("REGION", false);
            // A click on the field enables Add.
            fields.dispatchEvent(new MouseEvent(fields, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
            // Only the showing Add, since another tab may hold a button of the same text.
            DesignerRun.find(d, JButton.class, b -> "Add".equals(b.getText()) && b.isShowing()).doClick();
            DesignerRun.button(d, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        JetRptSortContainer sorts = ShopReport.first(banded, JetRptSortContainer.class);
        assertNotNull(sorts);
        // The first sort of the container is on REGION.
        assertEquals("REGION", ((JetProperty) ((JetObject) sorts.getChildren().get(0)).nameToProperty("Column")).toString());
    }

    /** Edit > Display Names: its dialog. */
    private static JDialog displayNames() throws Exception {
        DesignerRun.clickLater("editDispName");
        return DesignerRun.dialog("EditDispNameDialog");
    }

    /** The row of REGION in the table of the Display Names dialog. */
    private static int region(JTable t) {
        int row = 0;
        // The table must hold a REGION row; the loop has no other end.
        while (!"REGION".equals(t.getValueAt(row, 0)))
            row++;
        return row;
    }

    /** Edit > Display Names with the field selected: REGION is shown as Region. */
    private static void nameRegion() throws Exception {
        select();
        JDialog d = displayNames();
        SwingUtilities.invokeAndWait(() -> {
            JTable t = DesignerRun.find(d, JTable.class, null);
            int row = region(t);
            // Column 1 holds the display name; stopCellEditing commits the typed text.
            t.editCellAt(row, 1);
            ((JTextComponent) t.getEditorComponent()).setText("Region");
            t.getCellEditor().stopCellEditing();
            DesignerRun.button(d, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test(timeout = 60000)
    public void displayNamesNameAColumnAndMakeItSortable() throws Exception {
        nameRegion();
        // Stays null if no column is REGION, and the next line then fails.
        JetRptColAttr region = null;
        for (Object a : ShopReport.dataSet.getResourceAttrs())
            if ("REGION".equals(((JetRptColAttr) a).resourceName.get()))
                region = (JetRptColAttr) a;
        assertEquals("Region", region.displayName.get());
        // Naming the column made it sortable.
        assertTrue(region.sort.get());
        // The dialog opened again shows the name kept.
        JDialog d = displayNames();
        SwingUtilities.invokeAndWait(() -> {
            JTable t = DesignerRun.find(d, JTable.class, null);
            // The value column holds ObjProperty cells.
            assertEquals("Region", ((ObjProperty) t.getValueAt(region(t), 1)).getValue());
            DesignerRun.button(d, "Cancel").doClick();
        });
    }

    @Test(timeout = 60000)
    public void findDBFieldSelectsTheFieldFound() throws Exception {
        select();
        // With no marker showing, the selection checked below comes only from Find.
        SwingUtilities.invokeAndWait(() -> ShopReport.mediator.hideAllSelectedMarkers());
        DesignerRun.clickLater("findDBField");
        JDialog d = DesignerRun.dialog("FindDBFieldDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(d, JComboBox.class, null).setSelectedItem("AMOUNT");
            DesignerRun.button(d, "Find").doClick();
            DesignerRun.button(d, "Cancel").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        // Exactly the field, and nothing else.
        assertEquals(Arrays.asList(amount), ShopReport.mediator.getSelectedModels());
    }

    @Test(timeout = 60000)
    public void theFieldsPopupReachesHelpAndExport() throws Exception {
        select();
        MSelect mark = ShopReport.mediator.getActivateMarker();
        // Cleared so the title checked below can only be the one Help sets.
        JHelp.getHelpFrame().setTitle("");
        // A right click, flagged as a popup trigger, at a point inside the marker.
        SwingUtilities.invokeAndWait(() -> mark.dispatchEvent(new MouseEvent(mark, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.BUTTON3_MASK, 10, 8, 1, true, MouseEvent.BUTTON3)));
        SwingUtilities.invokeAndWait(() -> popupItem("Help").doClick());
        // The help frame is titled with the link id of the menu item's help.
        assertEquals(JDesgResource.getHelpLinkId("help_MenuItem"), JHelp.getHelpFrame().getTitle());

        // Export goes to Export > Report Result of the main menu, which asks for the result file.
        SwingUtilities.invokeAndWait(() -> mark.dispatchEvent(new MouseEvent(mark, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.BUTTON3_MASK, 10, 8, 1, true, MouseEvent.BUTTON3)));
        JMenuItem export = popupItem("Export...");
        // Queued, since the file dialog is modal and the test waits for it.
        SwingUtilities.invokeLater(export::doClick);
        // The first modal dialog shown.
        JDialog file = DesignerRun.dialog(JDialog::isModal);
        assertEquals(JDesgResource.getMessage("FILE_TO_JREPORT_RESULT"), file.getTitle());
        SwingUtilities.invokeAndWait(file::dispose);
    }

    /** The item of that text on the popup menu showing. */
    private static JMenuItem popupItem(String text) {
        // The popup is first looked for on the menu selection path, then as a showing popup in any
        // window.
        for (MenuElement m : MenuSelectionManager.defaultManager().getSelectedPath())
            if (m instanceof JPopupMenu)
                for (Component c : ((JPopupMenu) m).getComponents())
                    if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
                        return (JMenuItem) c;
        for (Window w : Window.getWindows()) {
            JPopupMenu menu = DesignerRun.find(w, JPopupMenu.class, JPopupMenu::isShowing);
            JMenuItem item = menu == null ? null : DesignerRun.find(menu, JMenuItem.class, i -> text.equals(i.getText()));
            if (item != null)
                return item;
        }
        // Fails and names the item not found.
        throw new AssertionError("no popup item " + text);
    }

    /** A press of the left button on the component at that point, as the user makes it. */
    private static void press(Component c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test(timeout = 60000)
    public void aClickOnOverlappingLabelsPicksTheTopmost() throws Exception {
        JetObject[] labels = new JetObject[2];
        // Both labels are inserted from a press at 300,400, so they start in the same place.
        for (int i = 0; i < 2; i++) {
            SwingUtilities.invokeAndWait(() -> press(ShopReport.mediator.getActiveEReport().getActivePage().getPageBody().getLayer().getEditor(),
                    MouseEvent.MOUSE_PRESSED, 300, 400));
            DesignerRun.click("insertLabel");
            SwingUtilities.invokeAndWait(() -> { });
            labels[i] = (JetObject) ((EPeer) ShopReport.mediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        }
        // The second label, on top, is dragged 60 pixels right: it still covers the first's right part.
        MSelect second = ShopReport.mediator.getActivateMarker();
        SwingUtilities.invokeAndWait(() -> {
            // Pressed at 20,8, dragged in four steps of 15 pixels and released at 80: 60 pixels
            // right.
            press(second, MouseEvent.MOUSE_PRESSED, 20, 8);
            for (int i = 1; i <= 4; i++)
                press(second, MouseEvent.MOUSE_DRAGGED, 20 + 15 * i, 8);
            press(second, MouseEvent.MOUSE_RELEASED, 80, 8);
        });
        SwingUtilities.invokeAndWait(() -> { });
        // The first is selected, then the second; their marks stay on the page, unselected.
        for (JetObject label : labels)
            SwingUtilities.invokeAndWait(() -> {
                // Each label is selected once and its markers hidden, so none is selected at the
                // end.
                ShopReport.mediator.setActivateContaier(ShopReport.mediator.getActiveEReport().getActivePage());
                ShopReport.mediator.selectMarker(Arrays.asList(label));
                ShopReport.mediator.hideAllSelectedMarkers();
            });
        Component top = (Component) ShopReport.mediator.getActiveEReport().getECompByModel(labels[1])[0];
        Point at = top.getLocationOnScreen();
        // A real click from the system, so the designer picks the component under the pointer
        // itself.
        Robot robot = new Robot();
        // 10 pixels in from the second label's left edge, half its height down.
        robot.mouseMove(at.x + 10, at.y + top.getHeight() / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Waits until the system has handled the press and release.
        robot.waitForIdle();
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Arrays.asList(labels[1]), ShopReport.mediator.getSelectedModels());

        // The labels go, so that they cover no object of the other tests.
        SwingUtilities.invokeAndWait(() -> ShopReport.mediator.selectMarker(Arrays.asList(labels)));
        DesignerRun.click("delete");
    }

    @Test(timeout = 60000)
    public void linkGivesTheFieldAUrlLink() throws Exception {
        select();
        DesignerRun.clickLater("link");
        JDialog d = DesignerRun.dialog("PageReportLinkDialog");
        // Queued, since choosing URL brings up a modal question.
        SwingUtilities.invokeLater(() -> DesignerRun.find(d, JRadioButton.class, b -> "URL".equals(b.getText())).doClick());
        // The question is the modal dialog other than the link dialog.
        JDialog sure = DesignerRun.dialog(x -> x != d && x.isModal());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(sure, "Yes").doClick());
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(d, JTextField.class, JTextField::isShowing).setText("http://localhost/orders?id=");
            DesignerRun.button(d, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        JetLink link = (JetLink) amount.getProperties().get("Link");
        assertEquals(1, link.getLinkType());
        // The URL prefix is kept as typed.
        assertEquals("http://localhost/orders?id=", link.getURLPrefix());
    }
}
