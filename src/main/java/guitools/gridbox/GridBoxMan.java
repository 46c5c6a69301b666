package guitools.gridbox;

/**
 * Manages a grid box: may keep the current cell from losing the focus.
 */
public interface GridBoxMan {

	/**
	 * Returns false to keep the cell current, e.g. while its value is not valid.
	 */
	public boolean canCellLostCurrent(int col, int row);
}
