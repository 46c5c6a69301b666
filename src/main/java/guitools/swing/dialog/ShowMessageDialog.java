package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The designer's message and confirm boxes, shown through JOptionPane with the designer's titles.
 */
public class ShowMessageDialog {

    public static void showMessageDialog(Component parent, Object message) {
        showMessageDialog(parent, message, JDesgResource.getMessage("MESSAGE"),
                JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showMessageDialog(Component parent, Object message, String title) {
        showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showMessageDialog(Component parent, Object message, String title,
            int messageType) {
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }

    /**
     * Asks with the given option type (JOptionPane.YES_NO_OPTION, ...) and returns the chosen
     * option, or JOptionPane.CLOSED_OPTION.
     */
    public static int showConfirmDialog(Component parent, Object message, String title,
            int optionType) {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType);
    }

    /**
     * Asks with a message type (JOptionPane.QUESTION_MESSAGE, ...) and an option type, in this
     * order, and returns the chosen option, or JOptionPane.CLOSED_OPTION.
     */
    public static int showConfirmDialog(Component parent, Object message, String title,
            int messageType, int optionType) {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
    }
}
