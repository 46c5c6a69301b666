/*
 * Pairs a CustomComboBox with a small button in a BorderLayout, the box filling the center and the
 * button on the east edge. Text, item listeners and the popup all go to the inner combo box, so an
 * ItemEvent from a listener added here has the inner box as its source, not this component. The
 * button gets no listener here; callers reach it through getButton.
 */
package guitools.swing.component.properties;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class CustomComboBoxButton extends JComponent implements
    CellEditorValue, ISupportComboBox {
    
    private static final long serialVersionUID = 8132280990112401529L;
    
    protected CustomComboBox comboBox;
    
    protected JButton button;
    
    public CustomComboBoxButton(Object[] values, boolean ise) {
        this(values, null, ise);
    }
    
    public CustomComboBoxButton(Object[] values, Icon buttonIcon, boolean ise) {
        setLayout(new BorderLayout());
        
        // Null values give an empty box; either way the flag goes to setCustomEditor, so the
        // custom editor is installed in both branches.
        if(values != null) comboBox = new CustomComboBox(values, ise);
        else comboBox = new CustomComboBox(ise);
        
        // Without an icon the button shows "..." as its text.
        if(buttonIcon != null) button = new JButton(buttonIcon);
        else button = new JButton("...");
        // BorderLayout uses the preferred width for the east side, so the button stays 16 pixels
        // wide and the combo box takes the rest.
        button.setPreferredSize(new Dimension(16, 16));
        button.setFocusPainted(false);
        
        add(comboBox, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }
    
    public CustomComboBox getComboBox(){
        return comboBox;
    }
    
    public Object getSelectedValue(){
        return comboBox.getSelectedItem();
    }
    
    /**
     * Replaces all items, since CustomComboBox.setValues clears the list before adding.
     */
    public void setComboBoxValues(Object[] values){
        comboBox.setValues(values);
    }
    
    public void setComboBoxValues(Vector<?> values){
        setComboBoxValues(values.toArray());
    }
    
    public JButton getButton() {
        return button;
    }
    
    public void setButtonText(String text){
        button.setText(text);
    }
    
    public void setButtonIcon(Icon icon){
        button.setIcon(icon);
    }
    
    @Override
    public String getText() {
        return comboBox.getText();
    }
    
    @Override
    public void setText(String text) {
        comboBox.setText(text);
    }
    
    @Override
    public JTextComponent getComponent() {
        return comboBox.getComponent();
    }
    
    @Override
    public void addItemListener(ItemListener itemListener) {
        comboBox.addItemListener(itemListener);
    }
    
    @Override
    public void removeItemListener(ItemListener itemListener) {
        comboBox.removeItemListener(itemListener);
    }
    
    @Override
    public void showPopupMenu(boolean b) {
        // This hides or shows the popup list of the inner combo box.
        comboBox.setPopupVisible(b);
    }    
    
}
