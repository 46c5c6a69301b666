package guitools.swing.component.multiList;

/**
 * Told of the items of a CustomList: the source is the list (it may be null).
 */
public interface CustomItemListener {

	/**
	 * The selection changed.
	 */
	public void itemChanged(Object source);

	/**
	 * An item was opened by a double click.
	 */
	public void itemSelected(Object source);
}
