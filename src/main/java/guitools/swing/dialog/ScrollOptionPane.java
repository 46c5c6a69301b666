package guitools.swing.dialog;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Message and confirm boxes whose text, which may be long, scrolls.
 */
public class ScrollOptionPane {

    private static JScrollPane createMessagePane(Object message) {
        JTextArea area = new JTextArea(String.valueOf(message));
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setOpaque(false);
        JScrollPane pane = new JScrollPane(area);
        pane.setPreferredSize(new Dimension(400, 150));
        return pane;
    }

    public static void showMessage(Component parent, Object message, String title, int messageType) {
        JOptionPane.showMessageDialog(parent, createMessagePane(message), title, messageType);
    }

    /**
     * As showMessage, with an option type: the buttons shown; the choice is not returned.
     */
    public static void showMessage(Component parent, Object message, String title,
            int messageType, int optionType) {
        JOptionPane.showOptionDialog(parent, createMessagePane(message), title,
                optionType == 0 ? JOptionPane.DEFAULT_OPTION : optionType, messageType, null, null,
                null);
    }

    public static int showConfirm(Component parent, Object message, String title, int optionType,
            int messageType) {
        return JOptionPane.showConfirmDialog(parent, createMessagePane(message), title, optionType,
                messageType);
    }
}
