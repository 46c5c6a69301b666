package guitools.swing.dialog;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A message with a check box below it, such as "Do not show this message again".
 */
public class CheckOptionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private JCheckBox checkBox;

    public CheckOptionPanel(String message, String checkText) {
        super(new BorderLayout(0, 10));
        add(new JLabel(message), BorderLayout.CENTER);
        checkBox = new JCheckBox(checkText);
        add(checkBox, BorderLayout.SOUTH);
    }

    public boolean isChecked() {
        return checkBox.isSelected();
    }

    /**
     * Shows the message with the check box and the buttons of the option type
     * (JOptionPane.OK_CANCEL_OPTION, ...). Returns the chosen option as an Integer and the state of
     * the check box as a Boolean.
     */
    public static Object[] showMessage(Component parent, String title, String message,
            String checkText, int optionType) {
        CheckOptionPanel panel = new CheckOptionPanel(message, checkText);
        int option = JOptionPane.showConfirmDialog(parent, panel, title, optionType,
                JOptionPane.WARNING_MESSAGE);
        return new Object[] { Integer.valueOf(option), Boolean.valueOf(panel.isChecked()) };
    }
}
