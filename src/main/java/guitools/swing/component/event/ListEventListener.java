package guitools.swing.component.event;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tells the TreeSelectedChangeListeners the value selected in a list; a right click first
 * selects the item under the mouse.
 */
public class ListEventListener extends SelectedEventListener implements ListSelectionListener, MouseListener {

	public void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			fireSelectedChanged(((JList) e.getSource()).getSelectedValue());
		}
	}

	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			JList list = (JList) e.getSource();
			int index = list.locationToIndex(e.getPoint());
			if (index >= 0 && !list.isSelectedIndex(index)) {
				list.setSelectedIndex(index);
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
