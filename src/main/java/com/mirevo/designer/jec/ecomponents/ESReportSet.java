package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.util.JDesgResource;

/**
 * Report set that shows one sheet at a time, such as the sheet of a library component: a sheet
 * asked for by an unknown ID is the selected one, and its form sheets carry an LCEvent.
 */
public class ESReportSet extends EMReportSet {
	private static final long serialVersionUID = 6601498146716432052L;

	public ESReportSet(ModelPeer peer) {
		super(peer);
	}

	protected EFormSheet createFormSheet(String id) {
		// The sheet titles come from the resource messages, so they follow the designer's
		// language.
		return new EFormSheet(id, JDesgResource.getMessage("Design"), JDesgResource.getMessage("View"), true);
	}

	public EFormSheet getFormSheet(String id) {
		EFormSheet sheet = super.getFormSheet(id);
		// The selected sheet stands in only when the ID is unknown. With no tab selected the index
		// is -1, and null is returned as before.
		if (sheet == null && getSelectedIndex() >= 0) {
			sheet = (EFormSheet) getComponentAt(getSelectedIndex());
		}
		return sheet;
	}
}
