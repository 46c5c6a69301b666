package com.mirevo.designer.ui.dialogs.wizard;

import barcode.linearBarcode.BarcodeConstraints;

import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Preview barcode pane with a null layout and a titled "Sample" border.
 */
public class SampleBarcodePane extends PreviewBarcodePane {
	private static final long serialVersionUID = -6401544684122008600L;

	public SampleBarcodePane() {
		super();
		this.setLayout(null);
		this.setBorder(new TitledBorder(new EtchedBorder(), "Sample"));
	}

	/**
	 * Keeps the given constraints in paper; the no-argument constructor leaves paper as the
	 * superclass set it.
	 */
	public SampleBarcodePane(BarcodeConstraints paper) {
		super();
		this.paper = paper;
		this.setLayout(null);
		this.setBorder(new TitledBorder(new EtchedBorder(), "Sample"));
	}
}
