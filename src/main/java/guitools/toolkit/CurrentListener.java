package guitools.toolkit;

import guitools.component.GifItem;

/**
 * Told when an item of a gif group becomes or stops being the current one.
 */
public interface CurrentListener {

    /**
     * current is true when the item becomes the current one, false when it stops.
     */
    public void currentState(boolean current, GifItem item);
}
