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
        // The range starts at the removed index so rows below it are redrawn.
        fireContentsChanged(this, i, elements.size());
    }

    public void removeElement (Object o) {
        elements.remove (o);
        fireContentsChanged(this, 0, elements.size());
    }

    public Object getElementAt (int index) {
        return elements.get (index);
    }

    public void clearElements () {
        // Replaces the Vector rather than clearing it; the event range is 0 to 0.
        elements = new Vector();
        fireContentsChanged(this, 0, elements.size());
    }

    public int getSize() {
        return elements.size( );
    }
}
