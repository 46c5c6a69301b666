package guitools.toolkit;

/**
 * A control that triggers an action and can be enabled or disabled.
 */
public interface ActionTrigger {

    public boolean isEnabled();

    public void setEnabled(boolean enabled);
}
