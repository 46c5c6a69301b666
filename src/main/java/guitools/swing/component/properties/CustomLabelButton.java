/*
 * Shows a value in a JLabel with a small "..." button on its east side. setText and getText use
 * the label; the JTextField is never added to the layout and serves only as the text component
 * that getComponent returns.
 */
package guitools.swing.component.properties;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public class CustomLabelButton extends JComponent implements CellEditorValue {
    
    private static final long serialVersionUID = 6195052431930027376L;
    
    protected JLabel label;
    
    private JTextField textField;
    
    protected JButton button;

    public CustomLabelButton() {
        setLayout(new BorderLayout());
        
        label = new JLabel();
        label.setHorizontalAlignment(SwingConstants.LEFT);
        
        textField = new JTextField();
        
        button = new JButton("...");
        button.setFocusPainted(false);
        button.setPreferredSize(new Dimension(16, 16));
        
        add(label, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    public JLabel getLabel() {
        return label;
    }

    @Override
    public void setText(String text) {
        label.setText(text);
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
        return label.getText();
    }

    @Override
    public JTextComponent getComponent() {
        // Copied on every call, so the returned field holds the label's current text; edits made
        // in that field do not flow back to the label.
        textField.setText(label.getText());
        return textField;
    }
    
}
