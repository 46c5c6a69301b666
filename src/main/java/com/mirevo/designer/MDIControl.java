package com.mirevo.designer;

import java.util.Hashtable;

import javax.swing.JInternalFrame;

public interface MDIControl {

	/**
	 * Control over the designer internal frames of the MDI window.
	 */
	void resetActivateDesignerBounds();

	boolean isActivateDesigner(JInternalFrame jiframe);

	void setActivateDesigner(JInternalFrame actDesigner);

	Hashtable getDesignerForm();

	JInternalFrame getActivateDesigner();
}
