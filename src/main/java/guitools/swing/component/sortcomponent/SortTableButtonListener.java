package guitools.swing.component.sortcomponent;

/**
 * 
 * The listener of click buttons.
 *
 */
public interface SortTableButtonListener {

	/** Click up button. */
	public final static int UP = 101;
	/** Click down button. */
	public final static int DOWN = 102;
	/** Click delete button. */
	public final static int DELETE = 103;
	/** Exchange rows. */
	public final static int EXCHANGE = 104;
	/** Click add button. */
	public final static int ADD = 105;
	/** Replace one row. */
	public final static int REPLACE = 106;
	
	/**
	 * 
	 * Insert a row at the index in table.
	 *
	 * @param index
	 */
	public void askForInsertRow(int index);

	/**
	 * 
	 * Remove rows at index in table.
	 *
	 * @param indexs
	 */
	public void askForRemoveRows(int[] indexs);

	/**
	 * 
	 * Generate an adjusted row.
	 *
	 * @param o
	 * @param index
	 */
	public void askForAdjustRow(Object o, int index);

}
