/*
 * Lets a table cell be edited through a combo box, but only when the cell's current value is AND
 * or OR. The single combo box passed in is reused for every cell: on each edit it is refilled with
 * that cell's own choices. The chosen item is then written back into the same TableCell object
 * when editing stops.
 */
package com.mirevo.designer.ui.dialogs.link;

import guitools.swing.component.common.TableCell;

import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class MDConditionTableCellEditor extends DefaultCellEditor
{
	private TableCell tableCell;
	private JComboBox comboBox;
	
	public MDConditionTableCellEditor(JComboBox tmpComboBox) 
	{
		super(tmpComboBox);
		comboBox = tmpComboBox;
		comboBox.setBorder(BorderFactory.createEmptyBorder());
	}
	
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) 
	{
		tableCell = (TableCell)value;
		// Any value other than AND or OR, compared case-insensitively, gives no editor component.
		if(tableCell.getValue().equalsIgnoreCase("AND") || tableCell.getValue().equalsIgnoreCase("OR"))
		{
			Vector compName = tableCell.getValues();
			// The combo box is shared across cells, so the previous cell's choices must be cleared
			// before this cell's are added.
			if(comboBox.getItemCount() > 0)
				comboBox.removeAllItems();
			
			if(compName != null)
			{	
				for(int i = 0 ; i < compName.size() ; i++)
					comboBox.addItem(compName.elementAt(i));	
			}
			comboBox.setSelectedItem(tableCell.getValue());
			return comboBox;
		}else
			return null;
	}
	
	public Object getCellEditorValue() 
	{
		// The TableCell captured when editing began is changed in place and returned, rather than
		// a new object.
		tableCell.setValue((String)comboBox.getSelectedItem());
		return tableCell;
	}	

}
