package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * Image render: shows its picture as is, or scaled to the component when the scaling mode asks
 * for it (not beyond the maximum scaling ratio when one is set).
 */
public class EImage extends EDefaultText {
	private static final long serialVersionUID = 8404431011183557725L;

	/**
	 * 0 shows the picture at its size; any other mode fits it to the component.
	 */
	protected int scalingMode;

	protected float maxScalingRatio;

	protected int rotation;

	/**
	 * True when the picture comes from the report object itself, not from a data field.
	 */
	protected boolean pictureFlag;

	public EImage(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	public void setScalingMode(int mode) {
		scalingMode = mode;
	}

	public void setMaxScalingRatio(float ratio) {
		maxScalingRatio = ratio;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setPictureFlag(boolean flag) {
		pictureFlag = flag;
	}

	protected void paintIcon(Graphics g) {
		// Mode 0, or an icon with no positive size, takes the unscaled aligned path.
		if (scalingMode == 0 || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
			super.paintIcon(g);
			return;
		}
		int w = getWidth() - padding.left - padding.right;
		int h = getHeight() - padding.top - padding.bottom;
		// A positive ratio caps each side at the icon size times the ratio; a 50 pixel icon with
		// ratio 2 is drawn at most 100 wide. Each side is capped separately, so the aspect can
		// change.
		if (maxScalingRatio > 0) {
			w = Math.min(w, (int) (icon.getIconWidth() * maxScalingRatio));
			h = Math.min(h, (int) (icon.getIconHeight() * maxScalingRatio));
		}
		Image image = icon.getImage();
		// A scaled picture is drawn at the top left inside the padding; the alignment is not
		// applied.
		g.drawImage(image, padding.left, padding.top, w, h, this);
	}
}
