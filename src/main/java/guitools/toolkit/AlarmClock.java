package guitools.toolkit;

/**
 * Woken by an Hourmeter at each tick.
 */
public interface AlarmClock {

    /**
     * Called on the Hourmeter's own thread, not on the Swing event thread.
     */
    public void clock();
}
