package guitools.component;

import static org.junit.Assert.assertEquals;

import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ChoicePanelTest {
    @Test
    public void removingTheOnlyItemLeavesAnEmptyList() {
        ChoicePanel panel = new ChoicePanel(new Vector(Arrays.asList("a")));
        panel.removeItem("a");
        assertEquals(0, panel.getChoice().getItemCount());

        Image image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        ImageChoicePanel images = new ImageChoicePanel(new Vector(Arrays.asList("a")), new Vector(Arrays.asList(image)));
        images.removeItem("a");
        assertEquals(0, images.getChoice().getItemCount());
    }

    @Test
    public void eachPickReachesTheOwnerOnceAlsoAfterTheChoicesChange() {
        final int[] told = { 0 };
        ChoicePanelOwner owner = new ChoicePanelOwner() {
            public void ChoicePanel_ValueChanged(ChoicePanel choicePanel, String choiceItem) {
                told[0]++;
            }
        };
        GTChoice choice = new GTChoice(new Vector(Arrays.asList("a", "b")), owner);
        pick(choice, "b");
        assertEquals(1, told[0]);
        // After changeChoices and removeItem, each pick must still tell the owner exactly once.
        // The owner is neither dropped nor added twice.
        choice.changeChoices(new Vector(Arrays.asList("c", "d")));
        pick(choice, "d");
        assertEquals(2, told[0]);
        choice.removeItem("c");
        pick(choice, "d");
        assertEquals(3, told[0]);
    }

    private static void pick(ChoicePanel panel, String item) {
        panel.getChoice().select(item);
        // Choice.select fires no item event, so the event a user pick makes is dispatched by hand.
        panel.getChoice().dispatchEvent(new ItemEvent(panel.getChoice(), ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }
}
