package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;

import guitools.swing.component.tabbedpane.JSuperTabbedPane;

import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextField;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders: Insert > Group with a banded
 * object (CUSTOMER and AMOUNT, grouped by REGION) selected opens Format Banded Object.
 */
public class FormatBandedObjectTest {
    @ClassRule
    public static TestRule shop = ShopReport.report();

    /** A click on the banded object, which selects it, then Insert > Group: the wizard. */
    private static JDialog format(JetRptSectionObject section) throws Exception {
        // The press and release go straight to the banded view on the event thread. That selects
        // the object before Insert > Group reads the selection.
        SwingUtilities.invokeAndWait(() -> {
            Component banded = InsertFromStartTest.view(section);
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                banded.dispatchEvent(new MouseEvent(banded, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 50, 50, 1, false, MouseEvent.BUTTON1));
        });
        // Insert > Group opens the wizard, so the click is queued and this thread waits for the
        // dialog.
        DesignerRun.clickLater("insertGroup");
        return DesignerRun.dialog("ReportWizardDialog");
    }

    /** A banded object of CUSTOMER and AMOUNT, grouped by REGION through its Format wizard. */
    private static JetRptSectionObject bandedByRegion() throws Exception {
        JetRptSectionObject section = (JetRptSectionObject) InsertFromStartTest.insertBanded().getModelPeer().getModel();
        JDialog d = format(section);
        ShopReport.add(d, "REGION");
        ShopReport.finish(d);
        return section;
    }

    /** A label in the group's header stays there after Finish with no change, and no style is set. */
    @Test(timeout = 90000)
    public void aGroupHeadersLabelIsKeptAfterFinish() throws Exception {
        JetRptSectionObject section = bandedByRegion();
        JetRptGroupHeaderPanel header = ShopReport.first(section, JetRptGroupHeaderPanel.class);
        InsertFromStartTest.clickIn(header);
        DesignerRun.click("insertLabel");
        InsertFromStartTest.clickIn(header);
        JetRptTextField label = ShopReport.first(header, JetRptTextField.class);
        // This reopens the wizard on the same section and finishes it with no change.
        ShopReport.finish(format(section));
        assertSame(header, ShopReport.first(section, JetRptGroupHeaderPanel.class));
        assertSame(header, label.getParent());
        InsertFromStartTest.view(label);
        // Showing the label must not leave this style name on the section.
        assertNotEquals("nullStyle*.css", section.styleName.get());
    }

    /**
     * The Display page lists the detail's fields; with ID added and CUSTOMER removed there, Finish
     * keeps AMOUNT where it was, puts ID beside it and takes CUSTOMER out; one Undo takes it back.
     */
    @Test(timeout = 90000)
    public void theDisplayPageListsTheDetailsFieldsAndItsChangeReachesTheDetail() throws Exception {
        JetRptSectionObject section = bandedByRegion();
        JetRptDetailPanel detail = ShopReport.first(section, JetRptDetailPanel.class);
        // The detail holds CUSTOMER then AMOUNT, in the order they were added.
        JetRptDBField amount = (JetRptDBField) detail.getChildren().get(1);
        JDialog d = format(section);
        // Tab 1 is the Display page, and it is selected on the event thread.
        SwingUtilities.invokeAndWait(() -> DesignerRun.find(d, JSuperTabbedPane.class, null).setSelectedIndex(1));
        JList list = DesignerRun.find(d, JList.class, JList::isShowing);
        // The list model is read on the event thread. Its order is the detail's order.
        SwingUtilities.invokeAndWait(() -> assertEquals("[CUSTOMER, AMOUNT]", Collections.list(((DefaultListModel) list.getModel()).elements()).toString()));
        ShopReport.add(d, "ID");
        // Index 0 is CUSTOMER, as the list above shows.
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(0));
        ShopReport.press(d, "Remove", 0);
        ShopReport.finish(d);
        assertEquals(2, detail.getChildren().size());
        // The same AMOUNT object is kept and moves to the first place.
        assertSame(amount, detail.getChildren().get(0));
        assertEquals(6000, amount.x.getUnit());
        JetRptDBField id = (JetRptDBField) detail.getChildren().get(1);
        // ID's x is 12000, which is 6000 units past AMOUNT's 6000.
        assertEquals(Arrays.asList("ID", 12000), Arrays.asList(id.columnName.get(), id.x.getUnit()));
        InsertFromStartTest.view(id);
        DesignerRun.click("undo");
        // CUSTOMER is a new object after Undo, so it is read by name. AMOUNT is still the same
        // object.
        assertEquals(Arrays.asList("CUSTOMER", "AMOUNT"), Arrays.asList(((JetRptDBField) detail.getChildren().get(0)).columnName.get(), amount.columnName.get()));
        assertEquals(2, detail.getChildren().size());
    }
}
