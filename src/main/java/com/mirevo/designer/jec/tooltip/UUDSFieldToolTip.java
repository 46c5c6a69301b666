/*
 * Builds the selected-object tooltip for a JetUUDSField by filling the UDSCOLUMN message with the
 * column's properties.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUUDSField;

/**
 * Returns tooltip information for UUDSField
 */
public class UUDSFieldToolTip extends DesignerToolTip {

	@Override
	public String getSelectObjectTooltip() {
		// The cast requires jetObject to be a JetUUDSField; any other type throws
		// ClassCastException.
		JetUUDSField jetUUDSField = (JetUUDSField) jetObject;
		return JDesgResource.getMessage("UDSCOLUMN", new Object[] { jetUUDSField.colName.get(), String.valueOf(jetUUDSField.getColIndex()), String.valueOf(jetUUDSField.getSqlType()), String.valueOf(jetUUDSField.getNullable()),
				String.valueOf(jetUUDSField.getLength()), jetUUDSField.getDesc() });
	}

}
