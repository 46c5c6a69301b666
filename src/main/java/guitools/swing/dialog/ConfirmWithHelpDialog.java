/*
 * Shows a modal message box in the style of a JOptionPane confirm dialog: the message type's icon
 * on the left, read-only message text in the centre, and a row of option buttons plus a Help
 * button below. createDialog builds, centres and shows the dialog; pressing an option button
 * records the matching JOptionPane result constant and disposes the dialog, after which
 * getSelectedOption returns it. setHelpID binds the Help button and can be called before
 * createDialog.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;

public class ConfirmWithHelpDialog implements ActionListener
{
    private JButton okButton = new JButton(JDesgResource.getMessage("BUTTON_OK"));

    private JButton yesButton = new JButton(JDesgResource.getMessage("BUTTON_YES"));

    private JButton noButton = new JButton(JDesgResource.getMessage("BUTTON_NO"));

    private JButton cancelButton = new JButton(JDesgResource.getMessage("BUTTON_CANCEL"));

    private JHelpButton helpButton = new JHelpButton();

    /**
     * -1 matches JOptionPane.CLOSED_OPTION and stays when the dialog is closed without an option
     * button.
     */
    private int selectedOption = -1;

    private JDialog dialog = null;

    /**
     * parentComponent must be a JFrame or a JDialog; only those two cases create the dialog.
     * messageType and optionType take JOptionPane constants.
     */
    public void createDialog(Component parentComponent, Object message, String title, int messageType, int optionType)
    {
        if (parentComponent instanceof JFrame)
            dialog = new JDialog((JFrame) parentComponent, title, true);
        else if (parentComponent instanceof JDialog)
            dialog = new JDialog((Dialog) parentComponent, title, true);

        dialog.getContentPane().setLayout(new BorderLayout());

        ImageIcon icon = messageIcon(messageType);
        if (icon != null)
        {
            JLabel iconLabel = new JLabel();
            iconLabel.setIcon(icon);
            JPanel iconPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            iconPanel.add(iconLabel);
            dialog.getContentPane().add(iconPanel, BorderLayout.WEST);
        }

        JTextPane messageText = new JTextPane();
        messageText.setEditable(false);
        messageText.setBackground(UIManager.getColor("Label.background"));
        messageText.setForeground(UIManager.getColor("Label.foreground"));
        // The leading newline pushes the text down one line; message must not be null.
        messageText.setText("\n" + message.toString());
        dialog.getContentPane().add(messageText, BorderLayout.CENTER);

        dialog.getContentPane().add(buttonPanel(optionType), BorderLayout.SOUTH);
        dialog.getContentPane().add(new JPanel(), BorderLayout.EAST);
        dialog.setResizable(false);
        dialog.pack();
        centerDialog((Container) parentComponent, dialog);
        // The dialog is modal, so this call blocks until an option button disposes it, and the
        // caller can read getSelectedOption right after createDialog returns.
        dialog.show();
    }

    /**
     * Unrecognised types, such as PLAIN_MESSAGE, get no icon, and createDialog then leaves the
     * west area empty.
     */
    private ImageIcon messageIcon(int messageType)
    {
        switch (messageType)
        {
            case JOptionPane.ERROR_MESSAGE:
                return JDesgResource.getIcon("messageerror");
            case JOptionPane.INFORMATION_MESSAGE:
                return JDesgResource.getIcon("messageinformation");
            case JOptionPane.WARNING_MESSAGE:
                return JDesgResource.getIcon("messagewarning");
            case JOptionPane.QUESTION_MESSAGE:
                return JDesgResource.getIcon("messagequestion");
        }

        return null;
    }

    private JPanel buttonPanel(int optionType)
    {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        // Any other option type falls back to a lone OK button. Listeners are attached on each
        // call.
        switch (optionType)
        {
            case JOptionPane.DEFAULT_OPTION:
                buttonPanel.add(okButton);
                okButton.addActionListener(this);
                break;
            case JOptionPane.OK_CANCEL_OPTION:
                buttonPanel.add(okButton);
                buttonPanel.add(cancelButton);
                okButton.addActionListener(this);
                cancelButton.addActionListener(this);
                break;
            case JOptionPane.YES_NO_OPTION:
                buttonPanel.add(yesButton);
                buttonPanel.add(noButton);
                yesButton.addActionListener(this);
                noButton.addActionListener(this);
                break;
            case JOptionPane.YES_NO_CANCEL_OPTION:
                buttonPanel.add(yesButton);
                buttonPanel.add(noButton);
                buttonPanel.add(cancelButton);
                yesButton.addActionListener(this);
                noButton.addActionListener(this);
                cancelButton.addActionListener(this);
                break;
            default:
                buttonPanel.add(okButton);
                okButton.addActionListener(this);
        }

        // The Help button is added for every option type; it has no listener from this class, so
        // it never closes the dialog.
        helpButton.setText(JDesgResource.getMessage("BUTTON_HELP"));
        buttonPanel.add(helpButton);

        return buttonPanel;
    }

    /**
     * Example: parent at x = 100 and 800 wide with a 300-wide dialog gives x = 100 + 250 = 350; a
     * 1000-wide dialog gives x = 100 - 100 = 0. y is computed the same way.
     */
    private void centerDialog(Container parent, JDialog aDialog)
    {
        int width = parent.getWidth();
        int x = parent.getX();
        int childWidth = aDialog.getWidth();
        x = (width >= childWidth) ? x + (width - childWidth) / 2 : x - (childWidth - width) / 2;
        int height = parent.getHeight();
        int y = parent.getY();
        int childHeight = aDialog.getHeight();
        y = (height >= childHeight) ? y + (height - childHeight) / 2 : y - (childHeight - height) / 2;
        aDialog.setLocation(x, y);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only option buttons send events here; each one sets its result and closes the dialog.
        if (e.getSource() == okButton)
            selectedOption = JOptionPane.OK_OPTION;
        else if (e.getSource() == yesButton)
            selectedOption = JOptionPane.YES_OPTION;
        else if (e.getSource() == noButton)
            selectedOption = JOptionPane.NO_OPTION;
        else if (e.getSource() == cancelButton)
            selectedOption = JOptionPane.CANCEL_OPTION;

        dialog.dispose();
    }

    public int getSelectedOption()
    {
        return selectedOption;
    }

    public void setHelpID(String helpID)
    {
        helpButton.setHelp(helpID);
    }
}
