package guitools.swing.component.editing;

import java.awt.Point;

/**
 * Told the position of the mouse over an editor, e.g. to show it in a status bar.
 */
public interface StatusListener {

	public void monitor(Point p);
}
