package guitools.toolkit;

/**
 * A control with an on/off state.
 */
public interface StateTrigger {

    /**
     * Returns true when the control is on.
     */
    public boolean getState();

    public void setState(boolean state);
}
