/*
 * A JList over a DropListModel that can add an item, remove one by index or remove one by item.
 * Any exception from the model is caught and logged at level 2 instead of reaching the caller.
 * Unlike DnDList, it has no change listener and no clear method.
 */
package guitools.swing.component.common.list;

import com.mirevo.util.JWLog;

import javax.swing.JList;

public class DropList extends JList {
	/**
     * <code>serialVersionUID</code> 
     */
    private static final long serialVersionUID = -181872416473006253L;
    private DropListModel dropListModel = null; 
	
	public DropList() {
		dropListModel = new DropListModel();
		setModel(dropListModel);
	}
	
	/**
	 * Add a row
	 * @param item
	 */
	public void addElement(ListItemModel item) {
		// The model is fetched and cast on every call, so any model installed later through
		// setModel must also be a DropListModel.
		try {
			((DropListModel)this.getModel()).addElement(item);
		} catch (Exception e) {
			if(JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
	}
	
	/**
	 * Remove a row
	 * @param index
	 */
	public void removeElement(int index) {
		try {
			((DropListModel)this.getModel()).removeElement(index);
		} catch (Exception e) {
			if(JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
	}
	
	/**
	 * Remove a Row
	 * @param o
	 */
	public void removeElement(ListItemModel o) {
		try {
			((DropListModel)this.getModel()).removeElement(o);
		} catch (Exception e) {
			if(JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
	}
	
	/**
	 * Get item count
	 */
	public int getItemCount(){
		return this.getModel().getSize();
	}
	
}
