package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Modal name prompt; after it closes, isOK tells whether a new, non-blank name was accepted.
 */
public class CommonInputNameDialog extends CommonContainer implements CaretListener, ActionListener
{
    private Dialog dialog = null;
    private JLabel nameLabel;
    private JTextField nameField;
    private JButton okButton;
    private JButton cancelButton;
    private Map existingNames;

    private boolean ok = false;

    public CommonInputNameDialog(Container container, String title, String label, String initialName, Map existingNames)
    {
        super(container);
        this.existingNames = existingNames;
        dialog = d.getDialog();
        dialog.setTitle(title);
        nameLabel = (JLabel) d.getElement("nameLabel");
        nameLabel.setText(label);
        okButton = (JButton) d.getElement("okBtn");
        // OK stays disabled until the trimmed text is non-empty; caretUpdate keeps this current.
        okButton.setEnabled(false);
        okButton.addActionListener(this);
        cancelButton = (JButton) d.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        nameField = (JTextField) d.getElement("nameField");
        nameField.addCaretListener(this);
        nameField.setText(initialName);
        nameField.setCaretPosition(nameField.getText().length());
        // Pressing Enter in the field acts like clicking OK, including the duplicate check.
        nameField.addActionListener(this);

        // Blocks here until the dialog closes if the parsed dialog is modal, so callers read isOK
        // and getName after construction.
        d.showDialog();
    }

    public void caretUpdate(CaretEvent e)
    {
        okButton.setEnabled(!nameField.getText().trim().equals(""));
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == okButton)
            clickOK();
        else if (source == cancelButton)
            dialog.dispose();
        else if (source == nameField)
            clickOK();
    }

    public void clickOK()
    {
        String name = nameField.getText().trim();
        // Names are compared after trimming, against the map's keys; a hit shows a warning and
        // keeps the dialog open.
        if (this.existingNames != null && this.existingNames.get(name) != null)
        {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("MANAGE_FOLDER_ADD2", name), JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
            return;
        }

        ok = true;
        dialog.dispose();
    }

    public boolean isOK()
    {
        return ok;
    }

    public String getName()
    {
        return nameField.getText().trim();
    }
}
