/*
 * Drives a name-entry dialog whose widgets come from the inherited simpleContainer. initControls
 * looks up the OK, Cancel, text field and label by element name and registers this object as their
 * listener, so it must run before show or any event. Typing toggles OK through caretUpdate, and
 * both OK and Enter in the field lead to clickOKBtn, where the subclass's isValidate decides
 * whether the dialog closes. Callers read isClickOK and getName once it has closed.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * 带有文本框的修改或创建名称的对话框
 */
public abstract class CreateNameDialog extends CommonContainer
        implements ActionListener, CaretListener {
    protected JDialog dialog = null;
    protected JButton okBtn = null;
    protected JButton cancelBtn = null;
    protected JTextField nameField = null;
    protected JLabel nameLabel = null;
    protected boolean clickOK = false;

    protected CreateNameDialog(Container container) {
        super(container);
    }

    protected void initControls(String name, String labelText, String nameStr) {
        dialog = simpleContainer.getDialog();
        dialog.setTitle(name);
        okBtn = (JButton) simpleContainer.getElement("okBtn");
        // OK starts disabled, and the text is set before the caret listener is attached, so the
        // button enables only on a later caret change, even when nameStr is non-empty.
        okBtn.setEnabled(false);
        okBtn.addActionListener(this);
        cancelBtn = (JButton) simpleContainer.getElement("cancelBtn");
        cancelBtn.addActionListener(this);
        nameField = (JTextField) simpleContainer.getElement("nameField");
        nameField.setText(nameStr);
        nameField.addActionListener(this);
        nameField.addCaretListener(this);
        nameLabel = (JLabel) simpleContainer.getElement("nameLabel");
        nameLabel.setText(labelText);
    }

    public void show() {
        dialog.show();
    }

    public void actionPerformed(ActionEvent evt) {
        Object obj = evt.getSource();
        if (obj.equals(okBtn)) {
            clickOKBtn();
        } else if (obj.equals(cancelBtn)) {
            clickOK = false;
            dialog.dispose();
        } else if (obj.equals(nameField)) {
            clickOKBtn();
        }
    }

    protected abstract boolean isValidate(String name, StringBuffer checkMsg);

    public boolean isClickOK() {
        return clickOK;
    }

    public String getName() {
        return nameField.getText().trim();
    }

    protected void clickOKBtn() {
        // isValidate returns false to keep the dialog open and appends its reason here, which
        // becomes the warning text.
        StringBuffer checkMsg = new StringBuffer("");
        if (isValidate(nameField.getText().trim(), checkMsg)) {
            clickOK = true;
            dialog.dispose();
        } else {
            ShowMessageDialog.showMessageDialog(dialog, checkMsg.toString(), JDesgResource.getMessage("WARNING"),
                    JOptionPane.WARNING_MESSAGE);
            // Selecting the whole text lets the user retype the rejected name at once.
            nameField.selectAll();
            nameField.requestFocus();
        }
    }

    public void caretUpdate(CaretEvent evt) {
        String name = ((JTextField) evt.getSource()).getText().trim();
        // Text that is blank after trimming, for example three spaces, disables OK.
        okBtn.setEnabled(!name.equals(""));
    }
}
