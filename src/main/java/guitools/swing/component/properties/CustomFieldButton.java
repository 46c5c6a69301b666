/*
 * Lays out a CustomTextField with a small "..." button on its east side. setText, getText and
 * getComponent all go to the field, and setEditable changes only the field, so the button can
 * still be pressed while the text is read-only.
 */
package guitools.swing.component.properties;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public class CustomFieldButton extends JComponent implements CellEditorValue {

    private static final long serialVersionUID = 6195934684408517470L;

    protected CustomTextField field;
    
    protected JButton button;

    public CustomFieldButton() {
        this(true);
    }
    
    /**
     * The no-argument constructor passes true, giving an editable field.
     */
    public CustomFieldButton(boolean isEditable) {
        setLayout(new BorderLayout());
        
        field = new CustomTextField(null, true);
        field.setHorizontalAlignment(SwingConstants.LEFT);
        field.setEditable(isEditable);
        
        button = new JButton("...");
        button.setFocusPainted(false);
        // BorderLayout gives the east button this preferred width of 16 and stretches the field
        // over the remaining space.
        button.setPreferredSize(new Dimension(16, 16));
        
        add(field, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    public void setEditable(boolean isEditable) {
        field.setEditable(isEditable);
    }

    public JTextField getField() {
        return field;
    }

    @Override
    public void setText(String text) {
        field.setText(text);
    }

    public JButton getButton() {
        return button;
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonIcon(Icon icon) {
        button.setIcon(icon);
    }

    @Override
    public String getText() {
        return field.getText();
    }

    @Override
    public JTextComponent getComponent() {
        return field;
    }
}
