package guitools.component;

/**
 * Sets and queries the activated state of an object.
 */
public interface ActivatedListener
{
	/**
	 * Returns a boolean whose meaning is left to the implementor.
	 */
	public boolean setActivated(boolean activate);
	public boolean isActivated();
}
