package com.mirevo.designer.ui.dialogs.wizard;

import barcode.linearBarcode.BarcodeConstraints;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Shows a barcode as the barcode renderer draws it with the given constraints.
 */
public class PreviewBarcodePane extends JPanel {
	private static final long serialVersionUID = 1L;

	protected BarcodeConstraints paper;

	public PreviewBarcodePane() {
		super(new BorderLayout());
	}

	/**
	 * Shows the barcode drawn by paper in place of the one shown before.
	 */
	public void setPaper(BarcodeConstraints paper) {
		// Only one barcode is shown at a time, so the previous one is removed first.
		if (this.paper != null)
			remove(this.paper);
		this.paper = paper;
		if (paper != null) {
			// Without a layout nothing sizes the barcode, so it is made to fill the pane.
			if (getLayout() == null)
				paper.setBounds(0, 0, getWidth(), getHeight());
			add(paper, BorderLayout.CENTER);
		}
		// Needed for the swap to show at once; a null paper leaves the pane empty.
		revalidate();
		repaint();
	}
}
