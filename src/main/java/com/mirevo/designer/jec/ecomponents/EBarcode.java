package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Barcode render: keeps the barcode settings of its report object; shows its message as text.
 */
public class EBarcode extends EDefaultText {
	private static final long serialVersionUID = 1429061874411583125L;

	/**
	 * The settings are kept here as set. The only one that changes what is shown is the message,
	 * through setText.
	 */
	protected int symbology;
	protected int bar128Type;
	protected boolean checkEnable;
	protected boolean defaultMessage;
	protected String disPlayNull;
	protected boolean hrDisplay;
	protected int barHeight;
	protected String message;
	protected int narrowWidth;
	protected int orientation;
	protected int quietZone;
	protected double ratio;
	protected int scaleMode;
	protected String supplement;

	public EBarcode(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	public void setBarSymbology(int symbology) {
		this.symbology = symbology;
	}

	public void setBar128Type(int type) {
		bar128Type = type;
	}

	public void setBarCheckEnable(boolean enable) {
		checkEnable = enable;
	}

	public void setBarDefaultMessage(boolean flag) {
		defaultMessage = flag;
	}

	public void setBarDisPlayNull(String text) {
		disPlayNull = text;
	}

	public void setBarHRDisplay(boolean display) {
		hrDisplay = display;
	}

	public void setBarHeight(int height) {
		barHeight = height;
	}

	public void setBarMessage(String message) {
		this.message = message;
		// The message is also the text shown, so the render shows the barcode's message rather
		// than bars.
		setText(message);
	}

	public void setBarNarrowWidth(int width) {
		narrowWidth = width;
	}

	public void setBarOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Takes the orientation value of an enumeration property; anything but a number is ignored.
	 */
	public void setBarOrientation(Object orientation) {
		// A null or non-numeric value leaves the orientation as it was.
		if (orientation instanceof Number) {
			setBarOrientation(((Number) orientation).intValue());
		}
	}

	public void setBarQuietZone(int zone) {
		quietZone = zone;
	}

	public void setBarRatio(double ratio) {
		this.ratio = ratio;
	}

	/**
	 * A text that is not a number is ignored.
	 */
	public void setBarRatio(String ratio) {
		// Double.parseDouble throws NullPointerException on null and NumberFormatException on bad
		// text; either way the old ratio stays. "2.5" gives 2.5.
		try {
			setBarRatio(Double.parseDouble(ratio));
		} catch (NumberFormatException | NullPointerException e) {
		}
	}

	public void setBarScaleMode(int mode) {
		scaleMode = mode;
	}

	public void setBarSupplement(String supplement) {
		this.supplement = supplement;
	}
}
