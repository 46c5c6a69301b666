/*
 * Static helpers that show a message or confirmation dialog carrying a help ID through
 * ConfirmWithHelpDialog; the shorter overloads fill in the "MESSAGE" resource as the title and an
 * information or question message type.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;

import javax.swing.JOptionPane;

public class ShowExtendedMessageDialog {
	public static void showMessageDialogWithHelp(Container parent, Object message, String helpID) {
		showMessageDialogWithHelp(parent, message, JDesgResource
				.getMessage("MESSAGE"), helpID);
	}

	public static void showMessageDialogWithHelp(Container parent, Object message, String title, String helpID) {
		showMessageDialogWithHelp(parent, message, title, helpID,
				JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showMessageDialogWithHelp(Container parent, Object message, String title, String helpID, int type) {
		ConfirmWithHelpDialog dialog = new ConfirmWithHelpDialog();

		dialog.setHelpID(helpID);
		// Passes -1 as the option type, unlike the confirm variants, and reads no selection back.
		dialog.createDialog(parent, message, title, type, -1);
	}

	public static int showConfirmDialogWithHelp(Container parent, Object message, String title, String helpID, int optionType) {
		return showConfirmDialogWithHelp(parent, message, title, helpID,
				JOptionPane.QUESTION_MESSAGE, optionType);
	}

	public static int showConfirmDialogWithHelp(Container parent, Object message, String title, String helpID, int type, int optionType) {
		ConfirmWithHelpDialog dialog = new ConfirmWithHelpDialog();
		dialog.setHelpID(helpID);
		dialog.createDialog(parent, message, title, type, optionType);

		// Read once createDialog has returned; the value is whatever ConfirmWithHelpDialog
		// recorded as selected.
		return dialog.getSelectedOption();
	}
}
