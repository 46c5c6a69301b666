package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.jec.ecomponents.ESplitbar;

import jet.report.JetRptDetailPanel;
import jet.report.JetRptSectionObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query and banded
 * objects of its own: the split bar under a band.
 */
public class SplitBarTest {
    @ClassRule
    public static TestRule shop = ShopReport.report();

    /** The detail band of a new banded object, with the banded object unselected so that its mark does not cover the bar. */
    private static JetRptDetailPanel detail() throws Exception {
        // Every call inserts a new banded object. The first detail panel found in its model is the
        // band under test.
        JetRptDetailPanel detail = ShopReport.first(InsertFromStartTest.insertBanded().getModelPeer().getModel(), JetRptDetailPanel.class);
        // This click unselects the banded object.
        DesignerRun.clickPage(600);
        return detail;
    }

    /** That button's events on the detail band's bar, at (50, 2) then at (50, y) for each y. */
    private static void onBar(JetRptDetailPanel detail, int button, int[] ids, int... ys) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ESplitbar bar = DesignerRun.find(ShopReport.mediator.getActiveEReport().getActivePage(), ESplitbar.class, b -> b.getModelPeer().getModel() == detail);
            for (int i = 0; i < ids.length; i++)
                bar.dispatchEvent(new MouseEvent(bar, ids[i], System.currentTimeMillis(), InputEvent.getMaskForButton(button), 50, i < ys.length ? ys[i] : 2, 1, false, button));
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** A click and a right-click on a bar, without moving, change nothing: the one step Undo then takes back is the banded object's insert. */
    @Test(timeout = 90000)
    public void aClickOnABarChangesNothing() throws Exception {
        JetRptDetailPanel detail = detail();
        int height = detail.height.get();
        int[] click = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED};
        onBar(detail, MouseEvent.BUTTON1, click);
        onBar(detail, MouseEvent.BUTTON3, click);
        assertEquals(height, detail.height.get());
        DesignerRun.click("undo");
        // The clicks left no step on the undo stack, so one Undo removes the banded object itself.
        assertFalse(ShopReport.body().getChildren().contains(detail.getParent()));
    }

    /** After a drag on its bar, the band is the one selected, so that its bar is not covered. */
    @Test(timeout = 90000)
    public void aDraggedBandEndsSelected() throws Exception {
        JetRptDetailPanel detail = detail();
        // Pressed at y 2, then dragged and released at y 52: a drag of 50 pixels down the bar.
        onBar(detail, MouseEvent.BUTTON1, new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED}, 2, 52, 52);
        assertEquals(Arrays.asList(detail), ShopReport.mediator.getSelectedModels());
    }
}
