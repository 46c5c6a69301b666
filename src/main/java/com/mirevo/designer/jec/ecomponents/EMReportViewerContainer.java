package com.mirevo.designer.jec.ecomponents;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Viewer container of one report sheet of a report set: holds the viewer pane of the sheet's
 * report once one is made.
 */
public class EMReportViewerContainer extends JPanel {
	private static final long serialVersionUID = 3361620963711212386L;

	public EMReportViewerContainer() {
		// BorderLayout lets the viewer pane fill the container.
		super(new BorderLayout());
	}
}
