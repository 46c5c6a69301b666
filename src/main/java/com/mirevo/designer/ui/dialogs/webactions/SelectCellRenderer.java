/*
 * Renders each cell as a label that shows an IBasicRenderModel's display name and icon, or any
 * other value's toString. The superclass call runs setValue to compute the text, which is then
 * copied onto a new JLabel on every call.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import guitools.swing.component.common.model.IBasicRenderModel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SelectCellRenderer extends DefaultTableCellRenderer{
	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value,
						boolean isSelected, boolean hasFocus,
						int row, int column){
		super.getTableCellRendererComponent(table,value,isSelected, hasFocus,row,column);
		JLabel cellComponent = new JLabel();
		cellComponent.setText( getText() );
		if(value instanceof IBasicRenderModel){
			IBasicRenderModel model = (IBasicRenderModel)value;
			if(model.getIcon() != null)
				cellComponent.setIcon( model.getIcon());
		}
		return cellComponent;
	}

	protected void setValue(Object object){
		// A null value leaves the text from the previously rendered cell, because setText is not
		// called.
		if(object != null){
			if(object instanceof IBasicRenderModel)
				setText( ((IBasicRenderModel)object).getDisplayName());
			else
				setText( object.toString() );
		} 
	}
}
