package guitools.swing.toolkit.ui;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * A table header that only shows the columns: pressing or dragging on it neither moves nor
 * resizes them, so the actions of the table's own cells stay in place.
 */
public class ActionsTableHeaderUI extends BasicTableHeaderUI {

	protected MouseInputListener createMouseInputListener() {
		// Handlers left empty drop pressing, dragging, releasing and moving, so no column is
		// dragged or resized from the header.
		return new MouseInputHandler() {
			public void mousePressed(MouseEvent e) {
			}

			public void mouseDragged(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseMoved(MouseEvent e) {
			}
		};
	}
}
