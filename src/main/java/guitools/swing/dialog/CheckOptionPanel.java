package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A message box with a check box below the message, such as "Do not show this message again".
 */
public class CheckOptionPanel {

    /**
     * Returns a two-element array: the chosen option index as an Integer, and the check box state
     * as a Boolean. The index is -1 if the dialog is closed without a choice.
     * @param type 0 OK, 1 Yes/No, 2 OK/Cancel, 3 Yes/No/Cancel; any other value a single OK
     */
    public static Object[] showMessage(Container parent, String title, String message,
            String checkMessage, int type) {
        JCheckBox ck = new JCheckBox(checkMessage);
        ck.setHorizontalAlignment(SwingConstants.LEFT);

        JTextArea msg_a = new JTextArea(message);
        msg_a.setBackground(UIManager.getColor("Panel.background"));
        msg_a.setEditable(false);

        JPanel msg = new JPanel(new BorderLayout());
        msg.add(msg_a, BorderLayout.NORTH);
        msg.add(ck, BorderLayout.SOUTH);

        Object[] options;
        switch (type) {
        case 1:
            options = new Object[] { JDesgResource.getMessage("BUTTON_YES"),
                    JDesgResource.getMessage("BUTTON_NO") };
            break;
        case 2:
            options = new Object[] { JDesgResource.getMessage("BUTTON_OK"),
                    JDesgResource.getMessage("BUTTON_CANCEL") };
            break;
        case 3:
            options = new Object[] { JDesgResource.getMessage("BUTTON_YES"),
                    JDesgResource.getMessage("BUTTON_NO"), JDesgResource.getMessage("BUTTON_CANCEL") };
            break;
        default:
            options = new Object[] { JDesgResource.getMessage("BUTTON_OK") };
            break;
        }

        int selIndex = JOptionPane.showOptionDialog(parent, msg, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, options, options[0]);

        return new Object[] { Integer.valueOf(selIndex), Boolean.valueOf(ck.isSelected()) };
    }
}
