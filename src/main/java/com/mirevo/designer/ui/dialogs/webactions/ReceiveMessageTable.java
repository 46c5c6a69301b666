/*
 * Editable table whose column 0 holds IBasicRenderModel items, column 1 a value, and column 2 an
 * action description kept in step with column 0. Putting a MESSAGETYPE item in column 0 sets a
 * default filter or sort description in column 2 and clears column 1, which then becomes
 * read-only. Any other item leaves column 1 editable and makes sure column 2 holds a description.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import com.mirevo.designer.ui.dialogs.webactions.filter.FilterActionBuilderDialog;
import com.mirevo.designer.ui.dialogs.webactions.sort.SortActionBuilderDialog;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.JSCFunctionDesc;

import guitools.swing.component.common.JTableEditable;
import guitools.swing.component.common.model.IBasicRenderModel;

import javax.swing.table.DefaultTableModel;

public class ReceiveMessageTable extends JTableEditable{
	private static final long serialVersionUID = 7401112109592478788L;

	public ReceiveMessageTable(DefaultTableModel tableModel){
		super(tableModel);
	}
	
	public boolean isCellEditable(int row, int col){
		boolean isCellEditable = super.isCellEditable(row, col);
		// Column 1 is editable unless column 0 holds a MESSAGETYPE model; other columns follow the
		// base table.
		if(col == 1){
			// Column 0 values must be non-null IBasicRenderModel instances for this check to work.
			IBasicRenderModel renderModel = (IBasicRenderModel)getValueAt(row, 0);
			if(renderModel.getType() == IActionType.MESSAGETYPE){
				isCellEditable = false;
			}else
				isCellEditable = true;
		}
		
		
	return isCellEditable;}
	
	public void setValueAt(Object value, int row, int col){
		// The new value is stored first so that the following getValueAt reads it back.
		super.setValueAt(value, row, col);  
		if(col == 0){
			IWebActionFuncDesc funcDesc = null;
			IBasicRenderModel cellModel= (IBasicRenderModel)getValueAt(row, col);
			
			// The first element of a MESSAGETYPE model selects filter (1) or sort (any other
			// value), and column 1 is cleared.
			if(cellModel.getType() == IActionType.MESSAGETYPE){
				if(((Integer)(((Object[])cellModel.getModel())[0])).intValue() == 1)
				{	 
					funcDesc = FilterActionBuilderDialog.createDefaultFilterAction();
					super.setValueAt("",row,1);
				}else{
					funcDesc = SortActionBuilderDialog.createDefaultSortAction();
					super.setValueAt("",row,1);
				}	
			}	
			
			// For other items, an existing column 2 description is kept; a new JSCFunctionDesc is
			// set only when the cell is null or an empty string.
			if(funcDesc != null){
				super.setValueAt(funcDesc, row, 2);
			}else{
				Object compareModel = "";
				if(super.getValueAt(row, 2)== null || super.getValueAt(row, 2).equals(compareModel))
					super.setValueAt( new JSCFunctionDesc(), row, 2);
			}
		
		}
	}
}
