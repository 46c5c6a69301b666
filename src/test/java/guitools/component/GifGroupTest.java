package guitools.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GifGroupTest {
    private static GifItem[] fill(GifGroup group, int n) {
        GifItem[] items = new GifItem[n];
        for (int i = 0; i < n; i++)
            group.add(items[i] = new GifItem((java.awt.Image) null, "item" + i));
        return items;
    }

    @Test
    public void removingAnItemBeforeTheSelectedOneKeepsItSelected() {
        GifGroup group = new GifGroup();
        GifItem[] items = fill(group, 3);
        group.select(2);
        // Removing by item, then by index, moves items[2] from index 2 to 1 to 0. The selection
        // must follow it.
        group.remove(items[0]);
        assertSame(items[2], group.getSelectedItem());
        group.remove(0);
        assertSame(items[2], group.getSelectedItem());
    }

    @Test
    public void leavingMultipleModeKeepsOnlyTheFirstSelection() {
        GifGroup group = new GifGroup(true);
        GifItem[] items = fill(group, 5);
        group.select(0);
        group.select(2);
        group.select(4);
        group.setMultipleMode(false);
        // Index 0 is kept as the first selection made. The others are cleared in the indexes and
        // in each item's state.
        assertArrayEquals(new int[] { 0 }, group.getSelectedIndexes());
        assertFalse(items[2].getState());
        assertFalse(items[4].getState());
    }

    @Test
    public void aGifThatCannotBeLoadedShowsTheDefaultImage() {
        GifItem item = new GifItem("no/such/picture.gif");
        assertEquals(16 + 6, item.getPreferredSize().width);
    }
}
