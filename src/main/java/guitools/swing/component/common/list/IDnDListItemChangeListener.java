/*
 * Callbacks that DnDList makes after it adds or removes an item.
 */
package guitools.swing.component.common.list;

/**
 * IDnDListItemChangeListener.java
 */
public interface IDnDListItemChangeListener {
	public void dndItemRemoved(DnDList list);
	public void dndItemAdded(DnDList list);
}
