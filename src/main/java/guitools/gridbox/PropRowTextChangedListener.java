package guitools.gridbox;

/**
 * Told when the text of a property row's cell has been changed by editing.
 */
public interface PropRowTextChangedListener {

	/**
	 * Called after the edit is taken; oldText is the text before it.
	 */
	public void textChanged(Object source, int row, int col, String oldText, String newText);
}
