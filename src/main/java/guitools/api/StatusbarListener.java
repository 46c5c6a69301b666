package guitools.api;

/**
 * Any application that needs to react on the state checking must
 * implement this interface.
 */
public interface StatusbarListener
{
	/**
	 * This method is called when the state checker
	 * goes to non-idle state.
	 */
	void startProcess();
	/**
	 * This method is called when the state checker
	 * goes to idle state.
	 */
	void endProcess();
}
