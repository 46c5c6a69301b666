/*
 * A horizontal Ruler that creates TabCursor stops of the kind last passed to tabChanged.
 * Registering it through a TabButton's setTabListener therefore lets clicks on that button choose
 * the kind of stop created.
 */
package guitools.component;

import java.awt.Dimension;

public class TabRuler extends Ruler implements TabListener {
    private static final long serialVersionUID = 6220934281936373611L;
    int selectedTab = TabButton.LEFT;

    public TabRuler() {
        super(0);
        horizontal = true;
    }

    public RulerCursor catchInCursor(int x, int y) {
        // Only points below the vertical middle create a cursor; a point in the upper half clears
        // the stored cursor and returns null.
        if (y > (getSize().height >> 1)) {
            cursor = createTabCursor(selectedTab);
        } else {
            cursor = null;
        }
        return cursor;
    }

    public TabCursor createTabCursor(int status) {
        Dimension size = getSize();
        int offset = (size.height >> 1);
        TabCursor cursor;
        if (size.height > 0) {
            cursor = new TabCursor(status);
            // The cursor is half the ruler's height, and its width is rounded up to even. A ruler
            // 15 high gives offset 7, so the cursor is 8 wide, 7 high and placed at y 7.
            cursor.setBounds(0, offset, (offset % 2 == 0) ? offset : offset + 1,
                    offset);
        } else {
            cursor = null;
        }
        return cursor;
    }

    /*
     * (non-Javadoc)
     *
     * @see guitools.component.TabListener#tabChanged(int)
     */
    public void tabChanged(int status) {
        selectedTab = status;
    }
}
