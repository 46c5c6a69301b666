package guitools.swing.component.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TitleBarToolBarTest {
    @Test
    public void aBarWithExpandButNoCloseIsLaidOut() {
        // The label gets 192 of the bar's 200 pixels, and there is no expand button.
        TitleBarToolBar bar = new TitleBarToolBar("Fields", false, true, false, false);
        bar.setSize(200, 24);
        bar.doLayout();
        assertNull(bar.getExpandBtn());
        assertEquals(192, bar.getTitleLabel().getWidth());
    }

    @Test
    public void aBarWithCloseButNoExpandShowsOnlyTheClose() {
        // As the formula editor's panes build theirs.
        TitleBarToolBar bar = new TitleBarToolBar("Fields", false, false, true, false);
        bar.setSize(200, 24);
        bar.doLayout();
        // The close button takes 16, and the expand button exists but is 0 wide. The label gets
        // 192 - 16 = 176.
        assertEquals(16, bar.getCloseBtn().getWidth());
        assertEquals(0, bar.getExpandBtn().getWidth());
        assertEquals(176, bar.getTitleLabel().getWidth());
    }
}
