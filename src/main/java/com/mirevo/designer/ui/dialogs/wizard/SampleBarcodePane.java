/*
 * A barcode preview pane with absolute layout and a "Sample" titled border that forwards centre,
 * symbology and message changes to its BarcodeConstraints paper; every setter does nothing while
 * paper is null.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import barcode.linearBarcode.BarcodeConstraints;

import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class SampleBarcodePane extends PreviewBarcodePane {
	private static final long serialVersionUID = -6401544684122008600L;

	public SampleBarcodePane() {
		super();
		this.setLayout(null);
		this.setBorder(new TitledBorder(new EtchedBorder(), "Sample"));
	}

	public SampleBarcodePane(BarcodeConstraints paper) {
		super();
		this.paper = paper;
		this.setLayout(null);
		this.setBorder(new TitledBorder(new EtchedBorder(), "Sample"));
	}

	/**
	 * Unlike the other setters, this one does not repaint, so the new centre shows on the next
	 * repaint.
	 */
	public void setCentre(int centerX, int centerY) {
		if (paper != null)
			paper.setCenterXY(centerX, centerY);
	}

	/**
	 * The type is the index of the symbology.
	 */
	public void setBarcodeType(int type) {
		if (paper != null) {
			paper.setBarSymbology(type);
			repaint();
		}
	}

	public void setBarcodeData(String data) {
		if (paper != null) {
			paper.setBarMessage(data);
			repaint();
		}
	}
}
