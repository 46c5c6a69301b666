package com.mirevo.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.component.common.JGuideLine;
import guitools.swing.component.ruler.Ruler;
import guitools.swing.component.ruler.comp.RulerGuideLineCursor;
import guitools.toolkit.Unit;

import jet.controls.JetObject;
import jet.controls.editor.JetGuideline;
import jet.report.JetRptTextField;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a new blank report set: a guideline made on the ruler, shown and
 * hidden by View > Guidelines; the grid size and an object's position shown and typed in inches.
 */
public class GuidelineAndUnitTest {
    /**
     * Shared by both tests: one designer and one report set serve the whole class.
     */
    private static ViewMediator mediator;

    @BeforeClass
    public static void newBlankReportSet() throws Exception {
        // A failed assumption here skips every test in the class.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File folder = Files.createTempDirectory("guides").toFile();
        mediator = DesignerRun.startOnBlankReportSet(folder).getReportGenerator().getViewMediator();
    }

    @AfterClass
    public static void closeAll() {
        DesignerRun.closeAll();
    }

    private static JetGuideline guideline(EReport report) {
        for (Object child : ((JetObject) report.getModelPeer().getModel()).getChildren())
            if (child instanceof JetGuideline)
                return (JetGuideline) child;
        return null;
    }

    @Test(timeout = 60000)
    public void aGuidelineClickedOnTheRulerShowsOnThePageAndViewGuidelinesHidesIt() throws Exception {
        // The test needs guidelines shown at its start. The same item toggles them, so it is
        // clicked only when they are off.
        if (!ReportOption.getOption().isGuidelineShow())
            DesignerRun.click("showGuidelines");
        final Ruler ruler = mediator.getActiveEReport().getRuler(0);
        SwingUtilities.invokeAndWait(() -> {
            // Press, release and click at x = 120 on ruler 0 make the guideline that the lines
            // below expect at position 120 with orientation 1.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                ruler.dispatchEvent(new MouseEvent(ruler, id, System.currentTimeMillis(), 0, 120, 10, 1, false, MouseEvent.BUTTON1));
        });
        SwingUtilities.invokeAndWait(() -> { });
        EReport report = mediator.getActiveEReport();
        JetGuideline gl = guideline(report);
        assertNotNull(gl);
        assertEquals(120, gl.getPosition());
        assertEquals(1, gl.getOrientation());
        JGuideLine line = DesignerRun.find(report, JGuideLine.class, null);
        assertTrue(line.isShowing());
        assertEquals(120, line.getX());
        // The ruler carries a cursor mark for the new guideline.
        assertNotNull(DesignerRun.find(report.getRuler(0), RulerGuideLineCursor.class, null));

        // The second click hides the guidelines. Their components go, but the model keeps the
        // guideline, as the check two lines on shows.
        DesignerRun.click("showGuidelines");
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(ReportOption.getOption().isGuidelineShow());
        assertNull(DesignerRun.find(mediator.getActiveEReport(), JGuideLine.class, null));
        assertEquals(gl, guideline(mediator.getActiveEReport()));
        DesignerRun.click("showGuidelines");
        assertTrue(DesignerRun.find(mediator.getActiveEReport(), JGuideLine.class, null).isShowing());
    }

    /** The inspector's row of the property of that name, or -1. */
    private static int rowOf(JTable t, String name) {
        // Column 0 holds the property names, which may carry padding, so they are trimmed before
        // comparing.
        for (int r = 0; r < t.getRowCount(); r++)
            if (String.valueOf(t.getValueAt(r, 0)).trim().equals(name))
                return r;
        return -1;
    }

    @Test(timeout = 60000)
    public void gridSizeAndAnObjectsPositionShowAndTakeInches() throws Exception {
        ReportOption option = ReportOption.getOption();
        // At 1440 a grid of a quarter inch means 5760 units per inch, so the 0.1 typed below is
        // stored as 576.
        option.setGrid(1440, option.isGridShow());
        DesignerRun.clickLater("gridSize");
        JDialog gridSize = DesignerRun.dialog("GridSizeDialog");
        JTextField size = DesignerRun.find(gridSize, JTextField.class, null);
        assertEquals("0.25", size.getText());
        assertNotNull(DesignerRun.find(gridSize, JLabel.class, l -> "inch".equals(l.getText())));
        SwingUtilities.invokeAndWait(() -> {
            size.setText("0.1");
            DesignerRun.button(gridSize, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(576, option.getGridSize());

        // A label placed on the page: the inspector shows its X in inches and takes one.
        JetRptTextField label = DesignerRun.insertLabel();
        SwingUtilities.invokeAndWait(() -> {
            JTable sheet = DesignerRun.find(MFIManager.getInstance().getMainFrame(), JTable.class, t -> rowOf(t, "X") >= 0);
            int row = rowOf(sheet, "X");
            // Starting an edit and then stopping it commits the typed text, as Enter would.
            sheet.editCellAt(row, 1);
            ((JTextComponent) sheet.getEditorComponent()).setText("1.5");
            sheet.getCellEditor().stopCellEditing();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Unit.convertInchToUnit(1.5), label.x.getUnit());
        SwingUtilities.invokeAndWait(() -> {
            JTable sheet = DesignerRun.find(MFIManager.getInstance().getMainFrame(), JTable.class, t -> rowOf(t, "X") >= 0);
            // The inspector shows the X value back in inches with two decimals.
            assertEquals("1.50", ((ObjProperty) sheet.getValueAt(rowOf(sheet, "X"), 1)).getValue());
        });
    }
}
