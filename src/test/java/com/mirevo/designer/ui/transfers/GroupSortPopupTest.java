package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders and a banded object of its own:
 * the banded object's own right-click menu while it is selected.
 */
public class GroupSortPopupTest {
    @ClassRule
    public static TestRule shop = ShopReport.report();

    private static void mouse(Component c, int id, int modifiers, int button) {
        // popupTrigger is set only for button 3, so a right click is treated as a popup request.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, 50, 50, 1, button == MouseEvent.BUTTON3, button));
    }

    /** A click selects the banded object; a right click on its mark, then Group/Sort..., opens Format Banded Object. */
    @Test(timeout = 90000)
    public void groupSortOfASelectedBandedObjectOpensItsWizard() throws Exception {
        ESectionObj banded = InsertFromStartTest.insertBanded();
        SwingUtilities.invokeAndWait(() -> {
            mouse(banded, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
            mouse(banded, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
        });
        MSelect mark = ShopReport.mediator.getActiveEReport().getActivePage().getMark(banded);
        // The right click goes to the selection mark, which exists only while the banded object is
        // selected.
        SwingUtilities.invokeAndWait(() -> mouse(mark, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON3_MASK, MouseEvent.BUTTON3));
        // The popup that is showing is the first element of the menu selection path.
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        // A first item of "SectionObject" marks the banded object's own menu.
        assertEquals("SectionObject", ((JMenuItem) menu.getComponent(0)).getText());
        // The item opens the wizard, so the click is queued while this thread waits for the
        // dialog.
        SwingUtilities.invokeLater(() -> DesignerRun.find(menu, JMenuItem.class, i -> "Group/Sort...".equals(i.getText())).doClick());
        JDialog wizard = DesignerRun.dialog("ReportWizardDialog");
        assertEquals("Format Banded Object", wizard.getTitle());
        // The wizard is disposed so it does not stay open over the shared report.
        SwingUtilities.invokeAndWait(wizard::dispose);
    }
}
