package guitools.swing.component.menu;

/**
 * Told the text to show in a status bar, e.g. the description of the menu item under the mouse.
 */
public interface StatusChangeListener {

	public void setStatusText(String text);
}
