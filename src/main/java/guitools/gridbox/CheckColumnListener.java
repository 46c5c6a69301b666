package guitools.gridbox;

/**
 * Told when the check box of a row of a check column is toggled.
 */
public interface CheckColumnListener {

	/**
	 * checked is the state after the toggle.
	 */
	public void checkStateChanged(int row, boolean checked);
}
