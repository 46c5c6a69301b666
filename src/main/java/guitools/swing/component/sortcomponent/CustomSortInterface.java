package guitools.swing.component.sortcomponent;

import guitools.util.SortCompareInterface;

/**
 * An interface used for sorting objects
 */
public interface CustomSortInterface extends SortCompareInterface{
	/**
	 * Sorts the content shown by table on the given column, ascending when direction is true.
	 */
	public void sort(Object table, int column, boolean direction);

}
