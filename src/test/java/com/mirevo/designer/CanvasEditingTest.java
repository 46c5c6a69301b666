package com.mirevo.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.toolkit.Unit;

import jet.controls.JetObject;
import jet.naming.EnumerationConstant;
import jet.report.JetRptReportBody;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a new blank report: a label inserted from the Insert menu after a
 * click on the page, then moved, undone and redone, formatted and edited in the inspector (a width
 * that is no number refused), and unselected by a press on an empty part of the page; a special
 * field; a box refused with no banded object; the fill of the report body set in the inspector.
 */
public class CanvasEditingTest {
    private static ViewMediator mediator;

    @BeforeClass
    public static void newBlankReportSet() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        mediator = DesignerRun.startOnBlankReportSet(Files.createTempDirectory("canvas").toFile()).getReportGenerator().getViewMediator();
    }

    @AfterClass
    public static void closeAll() {
        DesignerRun.closeAll();
    }

    private static EPageBody body() {
        return mediator.getActiveEReport().getActivePage().getPageBody();
    }

    private static void press(Component c, int id, int x, int y) {
        press(c, id, x, y, 0);
    }

    private static void press(Component c, int id, int x, int y, int modifiers) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK | modifiers, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** A press at the start, drags to the end and a release there. */
    private static void drag(Component c, int x, int y, int toX, int toY) {
        press(c, MouseEvent.MOUSE_PRESSED, x, y);
        for (int i = 1; i <= 4; i++)
            press(c, MouseEvent.MOUSE_DRAGGED, x + (toX - x) * i / 4, y + (toY - y) * i / 4);
        press(c, MouseEvent.MOUSE_RELEASED, toX, toY);
    }

    private static MSelect insertLabel() throws Exception {
        return insertLabel(300, 300);
    }

    /** A click on the page body at that point, then Insert > Label; returns the label's marker. */
    private static MSelect insertLabel(int x, int y) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            EEditor editor = body().getLayer().getEditor();
            press(editor, MouseEvent.MOUSE_PRESSED, x, y);
        });
        DesignerRun.click("insertLabel");
        SwingUtilities.invokeAndWait(() -> { });
        return mediator.getActivateMarker();
    }

    private static JetRptTextField model(MSelect marker) {
        return (JetRptTextField) ((EPeer) marker.getComponent()).getModelPeer().getModel();
    }

    @Test(timeout = 60000)
    public void anInsertedLabelIsDrawnOnThePageAndSelected() throws Exception {
        MSelect marker = insertLabel();
        JetRptTextField label = model(marker);
        assertSame(label, mediator.getSelectedModels().get(mediator.getSelectedModels().size() - 1));
        assertEquals(2, marker.getState());
        assertTrue(marker.isVisible());
        Component comp = marker.getComponent();
        assertTrue(comp.isShowing());
        assertTrue(SwingUtilities.isDescendingFrom(comp, body()));
        assertEquals("Label", ((EComponentPainter) comp).getText());
        assertSame(mediator.getActiveEReport().getActivePage(), marker.getParent());
    }

    @Test(timeout = 60000)
    public void labelsInsertedAfterClicksOnEmptyPartsOfThePageGoWhereClicked() throws Exception {
        JetRptTextField first = model(insertLabel(100, 450));
        JetRptTextField second = model(insertLabel(450, 150));
        assertEquals(100, first.x.get());
        assertEquals(450, first.y.get());
        assertEquals(450, second.x.get());
        assertEquals(150, second.y.get());
    }

    @Test(timeout = 60000)
    public void aPressOnAnEmptyPartOfThePageClearsTheSelection() throws Exception {
        MSelect marker = insertLabel();
        SwingUtilities.invokeAndWait(() -> press(body().getLayer().getEditor(), MouseEvent.MOUSE_PRESSED, 500, 500));
        assertTrue(mediator.getSelectedModels().isEmpty());
        assertFalse(marker.isVisible());
    }

    @Test(timeout = 60000)
    public void aDragOnTheSelectedLabelMovesIt() throws Exception {
        MSelect marker = insertLabel();
        final JetRptTextField label = model(marker);
        final int x = label.x.get();
        final int y = label.y.get();
        SwingUtilities.invokeAndWait(() -> {
            press(marker, MouseEvent.MOUSE_PRESSED, 20, 8);
            for (int i = 1; i <= 4; i++)
                press(marker, MouseEvent.MOUSE_DRAGGED, 20 + 20 * i, 8 + 10 * i);
            press(marker, MouseEvent.MOUSE_RELEASED, 100, 48);
        });
        SwingUtilities.invokeAndWait(() -> { });
        // The drag snaps to the grid, by less than a grid step.
        assertEquals(x + 80, label.x.get(), 10);
        assertEquals(y + 40, label.y.get(), 10);
        assertEquals(label.x.get(), mediator.getActivateMarker().getComponent().getX());
    }

    /**
     * On the page body as in a band: a Ctrl+press on a second label adds it to the selection (and
     * Cut and Copy take it), a marquee from an empty part selects the labels it covers, and a
     * drag of a selected label's corner resizes them.
     */
    @Test(timeout = 60000)
    public void thePageBodySelectsAndResizesAsABandDoes() throws Exception {
        final JetRptTextField a = model(insertLabel(100, 600));
        final JetRptTextField b = model(insertLabel(300, 600));
        final JetRptTextField c = model(insertLabel(100, 700));
        final EEditor editor = body().getLayer().getEditor();
        SwingUtilities.invokeAndWait(() -> {
            press(editor, MouseEvent.MOUSE_PRESSED, 110, 605);
            press(editor, MouseEvent.MOUSE_PRESSED, 310, 605, InputEvent.CTRL_DOWN_MASK);
        });
        assertEquals(Arrays.asList(a, b), mediator.getSelectedModels());
        assertTrue(DesignerRun.item("copy").isEnabled());

        SwingUtilities.invokeAndWait(() -> drag(editor, 50, 580, 250, 730));
        assertEquals(new HashSet(Arrays.asList(a, c)), new HashSet(mediator.getSelectedModels()));

        final int width = a.width.get();
        final MSelect marker = mediator.getActivateMarker();
        SwingUtilities.invokeAndWait(() -> drag(marker, marker.getWidth() - 2, marker.getHeight() - 2, marker.getWidth() + 38, marker.getHeight() + 18));
        SwingUtilities.invokeAndWait(() -> { });
        // The drag snaps to the grid, a few pixels at most.
        assertEquals(width + 40, a.width.get(), 8);
        assertEquals(width + 40, c.width.get(), 8);
        assertEquals(100, a.x.get());
    }

    @Test(timeout = 60000)
    public void undoTakesTheInsertBackAndRedoDoesItOnce() throws Exception {
        MSelect marker = insertLabel();
        JetRptTextField label = model(marker);
        int objects = label.getParent().getChildren().size();
        DesignerRun.click("undo");
        assertEquals(null, label.getParent());
        assertEquals(0, mediator.getActiveEReport().getECompByModel(label) == null ? 0 : 1);
        DesignerRun.click("redo");
        assertEquals(objects, label.getParent().getChildren().size());
        assertEquals(1, mediator.getActiveEReport().getECompByModel(label).length);
    }

    @Test(timeout = 60000)
    public void oneUndoTakesBackAnAlignOfSeveralLabelsAndOneRedoDoesItAgain() throws Exception {
        JetRptTextField[] labels = { model(insertLabel(120, 420)), model(insertLabel(260, 470)), model(insertLabel(400, 520)) };
        DesignerRun.click("selectAll");
        DesignerRun.click("alignLeft");
        assertEquals(Arrays.asList(labels[0].x.get(), labels[0].x.get()), Arrays.asList(labels[1].x.get(), labels[2].x.get()));
        DesignerRun.click("undo");
        assertEquals(Arrays.asList(120, 260, 400), Arrays.asList(labels[0].x.get(), labels[1].x.get(), labels[2].x.get()));
        DesignerRun.click("redo");
        assertEquals(Arrays.asList(labels[0].x.get(), labels[0].x.get()), Arrays.asList(labels[1].x.get(), labels[2].x.get()));
    }

    @Test(timeout = 60000)
    public void centerAlignsTheSelectedLabel() throws Exception {
        JetRptTextField label = model(insertLabel());
        DesignerRun.click("center");
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Center", label.HAlignment.toUnitString());
        EComponentPainter painter = (EComponentPainter) mediator.getActivateMarker().getComponent();
        assertSame(label, ((EPeer) painter).getModelPeer().getModel());
    }

    @Test(timeout = 60000)
    public void aTextTypedInTheInspectorShowsOnTheCanvas() throws Exception {
        final JetRptTextField label = model(insertLabel());
        // The inspector takes the selection on the event thread after the insert.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> {
            JTable sheet = DesignerRun.find(MFIManager.getInstance().getMainFrame(), JTable.class,
                    t -> t.getRowCount() > 0 && rowOf(t, "Text") >= 0);
            int row = rowOf(sheet, "Text");
            sheet.editCellAt(row, 1);
            ((JTextComponent) sheet.getEditorComponent()).setText("Total");
            sheet.getCellEditor().stopCellEditing();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Total", label.text.get());
        MSelect marker = mediator.getActiveEReport().getActivePage().getMark(mediator.getActiveEReport().getECompByModel(label)[0]);
        assertEquals("Total", ((EComponentPainter) marker.getComponent()).getText());
        assertEquals(Unit.convertUnitToPixel(label.width.getUnit()), marker.getComponent().getWidth());
    }

    @Test(timeout = 60000)
    public void aSpecialFieldShowsTheNameOfItsKind() throws Exception {
        SwingUtilities.invokeAndWait(() -> press(body().getLayer().getEditor(), MouseEvent.MOUSE_PRESSED, 300, 300));
        DesignerRun.click("drawPageNofM");
        SwingUtilities.invokeAndWait(() -> { });
        JetRptSystemField field = (JetRptSystemField) ((EPeer) mediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        assertEquals(16, field.getFieldType());
        assertEquals("PageNofM", ((EComponentPainter) mediator.getActivateMarker().getComponent()).getText());
    }

    @Test(timeout = 60000)
    public void aBoxOnAPageWithNoBandedObjectIsRefusedWithAMessage() throws Exception {
        int objects = ((JetObject) body().getModelPeer().getModel()).getChildren().size();
        DesignerRun.clickLater("drawBox");
        JDialog message = DesignerRun.dialog(d -> DesignerRun.find(d, JOptionPane.class, null) != null);
        assertEquals("There is no section to insert the shape into.", DesignerRun.find(message, JOptionPane.class, null).getMessage());
        SwingUtilities.invokeAndWait(message::dispose);
        assertTrue(!mediator.isInserting());
        assertEquals(objects, ((JetObject) body().getModelPeer().getModel()).getChildren().size());
    }

    @Test(timeout = 60000)
    public void aWidthThatIsNoNumberIsRefusedInTheInspectorWithAMessage() throws Exception {
        final JetRptTextField label = model(insertLabel());
        final int width = label.width.getUnit();
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeLater(() -> {
            JTable sheet = DesignerRun.find(MFIManager.getInstance().getMainFrame(), JTable.class,
                    t -> t.getRowCount() > 0 && rowOf(t, "Width") >= 0);
            sheet.editCellAt(rowOf(sheet, "Width"), 1);
            ((JTextComponent) sheet.getEditorComponent()).setText("abc");
            sheet.getCellEditor().stopCellEditing();
        });
        JDialog message = DesignerRun.dialog(d -> DesignerRun.find(d, JOptionPane.class, null) != null);
        assertEquals("Enter a valid number.", DesignerRun.find(message, JOptionPane.class, null).getMessage());
        SwingUtilities.invokeAndWait(message::dispose);
        assertEquals(width, label.width.getUnit());
    }

    /** What the inspector's edit of that property of the object does. */
    private static void edit(JetObject obj, String name, String value) throws Exception {
        SwingUtilities.invokeAndWait(() -> DesignerAPI.editProperty(new Vector(Arrays.asList(obj)), name, false, value));
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test(timeout = 60000)
    public void theReportBodyIsDrawnWithTheKindOfFillSetInTheInspector() throws Exception {
        JetRptReportBody report = DesignerRun.first(DataInfo.getCurReport(), JetRptReportBody.class);
        edit(report, "Background", "0xff0000");
        assertEquals(Arrays.asList(0, true, Color.red), Arrays.asList(report.getBackgroundType(), body().isOpaque(), body().getBackground()));
        edit(report, "BackgroundType", EnumerationConstant.BG_FILL_NAMES[2]);
        assertEquals(Arrays.asList(2, false), Arrays.asList(report.getBackgroundType(), body().isOpaque()));
    }

    private static int rowOf(JTable t, String name) {
        for (int r = 0; r < t.getRowCount(); r++)
            if (String.valueOf(t.getValueAt(r, 0)).trim().equals(name))
                return r;
        return -1;
    }
}
