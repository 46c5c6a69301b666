/*
 * Receives a call after SortColumn changes a row's sort type by click.
 */
package guitools.gridbox;

public interface SortListener
{
	public void sortTypeChanged();
}
