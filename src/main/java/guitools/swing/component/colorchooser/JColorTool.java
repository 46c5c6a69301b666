package guitools.swing.component.colorchooser;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JColorChooser;

/**
 * Opens the modal color chooser dialog.
 */
public class JColorTool {

	/**
	 * Returns the chosen color, or null when the dialog is cancelled.
	 */
	public static Color showColorChooser(Component parent, String title, Color initialColor) {
		// Blocks the calling thread until the modal dialog is closed.
		return JColorChooser.showDialog(parent, title, initialColor);
	}
}
