/*
 * Shows a message dialog whose body is a read-only text area, an optional fully expanded tree in a
 * scroll pane and an optional check box, with a button set chosen by a type code. showMessage
 * returns the chosen button index and the check box state together as a two-element array.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.toolkit.ExpandTree;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReferenceTreePanel extends CheckOptionPanel {

    /**
     * Type code for OK, Cancel and Apply to all; codes 0 to 3 are literal cases, and any unknown
     * code falls back to a single OK button.
     */
    public static final int OK_CANCEL_APPLYTOALL_OPTION = 4;

    /**
     * Returns {Integer, Boolean}: the index in the options array of the button pressed, or
     * JOptionPane.CLOSED_OPTION (-1) if the dialog is closed, and the check box state.
     */
    public static Object[] showMessage(Container parent, String title, String message, JTree tree,
            String selectMessage, int type, boolean selection) {
        JCheckBox ck = new JCheckBox(selectMessage);
        ck.setHorizontalAlignment(SwingConstants.LEFT);

        JTextArea msg_a = new JTextArea(message);
        {
            // The panel background makes the text area look like a label.
            msg_a.setBackground(UIManager.getColor("Panel.background"));
            msg_a.setEditable(false);
        }

        JTree jTree = tree;
        JPanel msg = new JPanel();
        {
            msg.setLayout(new BorderLayout());
            msg.add(msg_a, BorderLayout.NORTH);

            // Without a tree a blank label fills the centre.
            if (jTree == null) {
                JLabel spaceLabel = new JLabel(" ");

                msg.add(spaceLabel, BorderLayout.CENTER);
            } else {
                JScrollPane scrollPane = new JScrollPane(jTree,
                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                scrollPane.setPreferredSize(new Dimension(msg_a.getWidth(), 110));
                scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
                // The tree model's root must be a DefaultMutableTreeNode, or this cast throws
                // ClassCastException.
                ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree.getModel().getRoot());
                msg.add(scrollPane, BorderLayout.CENTER);
            }
            // The check box always exists, but it is shown and preselected only when selectMessage
            // is not null; otherwise it stays unselected and the returned flag is false.
            if (selectMessage != null) {
                ck.setSelected(selection);
                msg.add(ck, BorderLayout.SOUTH);
            }
        }

        Object[] options = null;

        switch (type) {

        case 0: // OK
            options = new Object[1];
            options[0] = JDesgResource.getMessage("BUTTON_OK");
            break;

        case 1: // Yes, No
            options = new Object[2];
            options[0] = JDesgResource.getMessage("BUTTON_YES");
            options[1] = JDesgResource.getMessage("BUTTON_NO");
            break;

        case 2: // OK, Cancel
            options = new Object[2];
            options[0] = JDesgResource.getMessage("BUTTON_OK");
            options[1] = JDesgResource.getMessage("BUTTON_CANCEL");
            break;

        case 3: // Yes, No, Cancel
            options = new Object[3];
            options[0] = JDesgResource.getMessage("BUTTON_YES");
            options[1] = JDesgResource.getMessage("BUTTON_NO");
            options[2] = JDesgResource.getMessage("BUTTON_CANCEL");
            break;

        case OK_CANCEL_APPLYTOALL_OPTION:
            options = new Object[3];
            options[0] = JDesgResource.getMessage("BUTTON_OK");
            options[1] = JDesgResource.getMessage("BUTTON_CANCEL");
            options[2] = JDesgResource.getMessage("BUTTON_APPLYTOALL");
            break;

        default:
            options = new Object[1];
            options[0] = JDesgResource.getMessage("BUTTON_OK");
            break;

        }

        int iconType = JOptionPane.INFORMATION_MESSAGE;
        // The initial value is the OK label, which preselects OK when it is among the options; for
        // the Yes/No sets it matches no button.
        int selIndex = JOptionPane.showOptionDialog(parent, msg, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, options, JDesgResource.getMessage("BUTTON_OK"));

        Object[] ret_value = new Object[2];
        ret_value[0] = new Integer(selIndex);
        ret_value[1] = new Boolean(ck.isSelected());

        return ret_value;
    }
}
