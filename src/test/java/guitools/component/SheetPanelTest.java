package guitools.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.lang.reflect.Field;

import org.junit.Test;

public class SheetPanelTest {
    @Test
    public void aNewTitleBoxKeepsTheCurrentAndTheDisabledTabs() {
        sheetPanel sheet = new sheetPanel();
        sheet.addPage("One", new Panel());
        sheet.addPage("Two", new Panel());
        sheet.addPage("Three", new Panel());
        sheet.showPage(2);
        sheet.setPageEnabled(1, false);
        final int[] current = { -1 };
        // Records the tab the replacement box is told is current.
        sheet.setTitleBox(new DefaultTabTitleBox(sheet) {
            public void setCurrentTab(int tabIndex) {
                super.setCurrentTab(tabIndex);
                current[0] = tabIndex;
            }
        });
        assertFalse(sheet.isPageEnabled(1));
        // Page 2 was shown before the box was replaced. The disabled page 1 stays disabled.
        assertEquals(2, current[0]);
    }

    @Test
    public void showingATabOutsideTheDrawnRangeScrollsToIt() throws Exception {
        final sheetPanel sheet = new sheetPanel();
        for (int i = 0; i < 12; i++)
            sheet.addPage("Page number " + i, new Panel());
        sheet.showPage(0);
        Frame frame = new Frame();
        try {
            frame.add(sheet);
            // Narrow enough that tab 11 is not drawn at first.
            frame.setSize(220, 120);
            frame.setVisible(true);
            // Lets the events from showing the frame run before painting.
            EventQueue.invokeAndWait(new Runnable() { public void run() { } });
            DefaultTabTitleBox box = (DefaultTabTitleBox) sheet.getComponent(0);
            // One paint so the box has worked out which tabs fit.
            box.paint(box.getGraphics());
            sheet.showPage(11);
            // The field is private, so it is read through reflection.
            Field first = DefaultTabTitleBox.class.getDeclaredField("firstVisibleTab");
            first.setAccessible(true);
            assertEquals(11, first.getInt(box));
            Field prev = DefaultTabTitleBox.class.getDeclaredField("prevButton");
            prev.setAccessible(true);
            // The scroll leaves tabs before 11 hidden, so the previous button is enabled.
            assertTrue(((java.awt.Component) prev.get(box)).isEnabled());
        } finally {
            frame.dispose();
        }
    }
}
