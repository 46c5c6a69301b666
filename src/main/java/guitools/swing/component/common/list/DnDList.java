/*
 * A JList backed by its own ListModel, whose add and remove methods change the model and then
 * notify the one registered change listener. Exceptions thrown by these updates are caught and
 * logged at level 2 instead of being thrown. The methods cast getModel to ListModel, so installing
 * a different model type makes them fail. The item getters also expect every element to be a
 * ListItemModel.
 */
package guitools.swing.component.common.list;

import com.mirevo.util.JWLog;

import guitools.swing.component.common.IDnD;

import javax.swing.JList;

/**
 * Drag & drop list
 */
public class DnDList extends JList implements IDnD {

	private static final long serialVersionUID = 1119609720298329129L;
	
	private ListModel listModel = null; 
	private IDnDListItemChangeListener itemChangeListener;
	
	public DnDList() {
		listModel = new ListModel();
		setModel(listModel);
	}
	
	/**
	 * Add a Item
	 * @param item - ListItemModel
	 */
	public void addItem(ListItemModel item) {
		try {
			((ListModel)this.getModel()).addElement(item);
			// The listener is called only after the model has changed, and only if a listener was
			// registered.
			if(itemChangeListener != null){
				itemChangeListener.dndItemAdded(this);
			}
		} catch (Exception e) {
			if(JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
	}
	
	/**
	 * Remove a Item
	 * @param index - item index
	 */
	public void removeItem(int index) {
		try {
			((ListModel)this.getModel()).removeElement(index);
			if(itemChangeListener != null){
				itemChangeListener.dndItemRemoved(this);
			}
		} catch (Exception e) {
			if(JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
	}
	
	/**
	 * Remove a Item
	 * @param item - ListItemModel
	 */
	public void removeItem(ListItemModel item) {
		try {
			((ListModel)this.getModel()).removeElement(item);
			if(itemChangeListener != null){
				itemChangeListener.dndItemRemoved(this);
			}
		} catch (Exception e) {
			if(JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
	}

	/**
	 * Remove all of items
	 */
	public void clearItems() {
		// Unlike adding and removing, clearing does not notify the item change listener.
		try {
			((ListModel)this.getModel()).clearElements();
		} catch (Exception e) {
			if(JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
	}
	
	public ListItemModel getItemAt(int index) {
		return (ListItemModel)((ListModel)getModel()).getElementAt(index);
	}
	
	public ListItemModel getSelectedItem() {
		// With nothing selected, getSelectedIndex is -1 and the Vector lookup throws instead of
		// returning null; this method is outside any try block, so the exception reaches the
		// caller.
		return (ListItemModel)((ListModel)getModel()).getElementAt(getSelectedIndex());
	}

	public int getItemCount(){
		return this.getModel().getSize();
	}
	public void addDnDItemChangeListener(IDnDListItemChangeListener dnDListItemChangeListener){
		// Only one listener is kept: a later call replaces the earlier one, and passing null stops
		// notifications.
		this.itemChangeListener = dnDListItemChangeListener;
	}
}
