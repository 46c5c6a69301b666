/*
 * Builds the selected-object tooltip for a JetUUserDataSource by filling the USERDEFDATASOUR
 * message with its class name, parameter, meta-data flag and description.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUUserDataSource;

/**
 * Returns tooltip information for JetUUserDataSource
 */
public class UUserDataSourceToolTip extends DesignerToolTip {

	@Override
	public String getSelectObjectTooltip() {
		// The cast throws ClassCastException unless jetObject is a JetUUserDataSource.
		JetUUserDataSource jetDataSource = (JetUUserDataSource) jetObject;
		return JDesgResource.getMessage("USERDEFDATASOUR", new Object[] { jetDataSource.className.get(),jetDataSource.getParameter(), String.valueOf(jetDataSource.specifyMetaData), jetDataSource.getDesc() });
	}

}
