package guitools.swing.component.common.list;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * DropListModel.java
 */
public class DropListModel extends AbstractListModel  {

    /**
     * <code>serialVersionUID</code> 
     */
    private static final long serialVersionUID = 4195982746705621617L;

	Vector elements = new Vector();

    public void addElement (Object o) {
        elements.add (o);
        // The event source is the item and the range is size to 1, not the changed index.
        fireContentsChanged(o, elements.size(), 1);
    }

    public void removeElement(int i) {
    	elements.remove(i);
        // Reported as a removal so a showing list drops or shifts the selection of the row.
        fireIntervalRemoved(this, i, i);
    }
    
	public void removeElement(Object o) {
		int i = elements.indexOf(o);
		if (elements.remove(o)) {
			fireIntervalRemoved(this, i, i);
		}
	}
	
    public Object getElementAt(int index) {
        return elements.get(index);
    }

    public int getSize() {
        return elements.size( );
    }
}
