package guitools.swing.component.table;

import chart.graphics.ChartFillPattern;

import guitools.swing.component.fill.CustomFillPopup;
import guitools.swing.component.fill.PatternChangeListener;
import guitools.swing.component.fill.PatternChangedEvent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 *  Creates an editor for the table. When a cell with a <code>ChartFillPattern</code> object in 
 *  it is clicked, this class returns a button for it. 
 *  The button pops up a custom fill popup. A pattern selected in the popup 
 *  is set in the cell where the button has originally been.
 *
 */
public class ColorEditor extends DefaultCellEditor implements ActionListener 
    {
    
    private static final long serialVersionUID = -3296999284147433689L;
    ChartFillPattern fillPattern;
    JTextField textField;
    JButton button;
    protected static final String EDIT = "edit";
 
    public ColorEditor(JTextField tf) 
        {
        super(tf);
        this.textField = tf;
        button = new JButton();
        button.setActionCommand(EDIT);
        button.addActionListener(this);
        button.setBorderPainted(false);
 
        // One click starts editing, so a single click on a pattern cell shows the button that
        // opens the popup.
        setClickCountToStart(1); //This is usually 1 or 2.
        }
 
     /**
     * Handles events from the editor button.
     */
    public void actionPerformed(ActionEvent e) 
        {
        if (e.getSource() == button) 
            {
            // The popup starts from the pattern captured in getTableCellEditorComponent for the
            // cell being edited.
            CustomFillPopup popup = new CustomFillPopup(button, fillPattern);

            popup.addPatternChangeListener(new PatternChangeListener()
                {
                public void patternChanged(PatternChangedEvent e)
                    {
                    fillPattern=e.getPattern();
                    // Stopping editing makes the table store getCellEditorValue, the newly chosen
                    // pattern, into the cell.
                    stopCellEditing();       
                    }
                });

            popup.setCanFillImage(false);
            popup.setRemoveFillTexture(true);
            popup.show(button);
       }
    }
 
    //Returns the fill pattern being edited.
    public Object getCellEditorValue() 
        {
        return fillPattern;
        }
    
    //Returns the button for fill patterns and empty cells, the text field otherwise.
    public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column) 
        {
        if (value instanceof ChartFillPattern == true) //It's a ChartFillPattern instance
            {            
            fillPattern = (ChartFillPattern)value;
            return button;
            }

        // Empty cells also get the button, starting from no pattern.
        if (value == null)
            {
            fillPattern = null;
            return button;
            }
        
        // For other values the text field is returned, but getCellEditorValue still returns the
        // pattern field, which may be left over from an earlier cell.
        return textField;
        }
}
