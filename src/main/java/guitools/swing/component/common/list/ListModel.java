package guitools.swing.component.common.list;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * ListModel class, Drag & drop list model
 */
public class ListModel extends AbstractListModel {

	/**
     * <code>serialVersionUID</code> 
     */
    private static final long serialVersionUID = 9013740230175912315L;

	Vector elements = new Vector();

    public void addElement (Object o) {
        elements.add (o);
        // Reports the whole list as changed, from 0 to the new size, which keeps the view
        // repainted after any edit.
        fireContentsChanged(this, 0, elements.size());
    }

    public void removeElement (int i) {
        elements.remove (i);
        // Reported as a removal so a showing list drops or shifts the selection of the row.
        fireIntervalRemoved(this, i, i);
    }

    public void removeElement (Object o) {
        int i = elements.indexOf (o);
        if (elements.remove (o)) {
            fireIntervalRemoved(this, i, i);
        }
    }

    public Object getElementAt (int index) {
        return elements.get (index);
    }

    public void clearElements () {
        // Replaces the Vector rather than clearing it; the old rows are reported removed.
        int size = elements.size();
        elements = new Vector();
        if (size > 0) {
            fireIntervalRemoved(this, 0, size - 1);
        }
    }

    public int getSize() {
        return elements.size( );
    }
}
