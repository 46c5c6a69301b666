/*
 * Edits a table cell by switching, per row, between a plain text field and a combo box of format
 * choices, chosen by the report object read from column 1 of that row. getTableCellEditorComponent
 * picks the component and fills the combo, and getCellEditorValue later reads it back and writes
 * the result into that same object: as a display-text render property for text fields, or as the
 * format of database and parameter fields. The data set kept here decides which formats are
 * offered and can be replaced through resetCurrentDataSet.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.convert.tools.DesignerFormat;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.JetRptParameterField;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptTextField;
import jet.reportLogic.objectLogic.ModeRendererLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;

public class ListChildrenFieldTextEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 7738769961047910727L;
	protected JComboBox formatCbBox;
    protected JTextField field;
    /**
     * Row object captured when editing starts; getCellEditorValue relies on it, so a value is only
     * meaningful after getTableCellEditorComponent has run.
     */
    private Object editedObject;
    private JetRptDataSet dataSet;
    /**
     * When this is a parameter field, every row gets the format combo, and the formats come from
     * it rather than from the row's own object.
     */
    private JRObjectTemplate currentField;
    
    public ListChildrenFieldTextEditor(RenderEdDropdownListPanel panel) {
        super(new JTextField());
       
        dataSet = panel.currentDataSet;
        formatCbBox = new JComboBox();
        formatCbBox.setBorder(null);
        field = (JTextField) editorComponent;
        field.setBorder(null);
        setClickCountToStart(1);
    }
    
    public void setCurrentField(JRObjectTemplate m_field) {
    	currentField = m_field;
    }

    public Object getCellEditorValue() {
    	String lastValue = (String)super.getCellEditorValue();
    	// The display-text path runs only when a text field is being edited with the plain text
    	// field; every other case reads the combo's selection.
    	if (editedObject!=null&&editedObject instanceof JetRptTextField&&editorComponent==field) {
    		
            lastValue = field.getText();
    		ModeRendererLogic mLogic=ObjectLogicFactory.getModeRendererLogic();
    		if (((JetRptTextField) editedObject).getJetRptMode().getCurrentRender()!=null)
	    		{
	    		// an empty display text means the field's own text is shown
	    		String newDisplayValue="";
	    		// Example: with field text "Amount", typing "Amount" stores "" and typing "Total"
	    		// stores "Total".
	    		if (!((JetRptTextField) editedObject).text.get().equals(lastValue)) newDisplayValue=lastValue;
	    		mLogic.setRenderProperty((JetRptObject)editedObject, "DispTextInfo", newDisplayValue, false);
	    		}
         } else {
        	if (formatCbBox == null) {
				return lastValue;
			}
            lastValue = (String) formatCbBox.getSelectedItem();
            if (editedObject instanceof JetRptDBField) {
                ((JetRptDBField) editedObject).format.set(lastValue);
            } else if (editedObject instanceof JetRptParameterField) {
                ((JetRptParameterField) editedObject).format.set(lastValue);
            }
        }

        return lastValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // column 1 holds the report field object of the row
        editedObject = table.getValueAt(row, 1);
        if (editedObject instanceof JetRptDBField ||
        		editedObject instanceof JetRptParameterField || currentField instanceof JetRptParameterField) 
        {
            // The combo is emptied and refilled on each edit so its choices match the row now
            // being edited.
            formatCbBox.removeAllItems();
            Vector vFormat=null;
            
            if (currentField instanceof JetRptParameterField) vFormat = DesignerFormat.getFormatList((JetRptField) currentField);
            else 
            	vFormat = DesignerFormat.getFormatList((JetRptField) editedObject, dataSet);
            if (vFormat != null) {
                for (int i = 0; i < vFormat.size(); i++) {
                	formatCbBox.addItem(vFormat.get(i));
                }
            }
            // If the cell value is not among the formats, JComboBox ignores the call and the first
            // format added stays selected.
            formatCbBox.setSelectedItem(value);
            editorComponent = formatCbBox;
        } else  if (currentField instanceof JetRptRefParameterField){
        	// The text field is made read-only here; the plain branch below makes it editable
        	// again.
        	field.setEditable(false);
        	editorComponent = field;
	     } else
        {
            field.setText((String)value);
            field.setEditable(true);
            editorComponent = field;
        }
        return editorComponent;
    }
    /**
     * Takes effect from the next edit, since the combo is only filled when editing starts.
     */
    public void resetCurrentDataSet(JetRptDataSet ds){
		dataSet = ds;
	}
}
