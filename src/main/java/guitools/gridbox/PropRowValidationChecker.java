package guitools.gridbox;

/**
 * Decides whether a text typed into a property row's cell may be taken.
 */
public interface PropRowValidationChecker {

	/**
	 * Returning false means newText may not be taken.
	 */
	public boolean isValid(Object source, int row, int col, String newText);
}
