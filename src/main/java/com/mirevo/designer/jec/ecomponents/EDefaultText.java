package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Render of a text-like report object: its text, or its icon placed by the horizontal and
 * vertical alignment, over the background, pattern, shadow and border.
 */
public class EDefaultText extends EDefaultRender {
	private static final long serialVersionUID = 2797389190962374430L;

	protected int horizontalAlignment = SwingConstants.LEFT;

	protected int verticalAlignment = SwingConstants.TOP;

	public EDefaultText() {
	}

	public EDefaultText(JComponent component) {
		super(component);
	}

	public EDefaultText(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	/**
	 * One of SwingConstants LEFT, CENTER or RIGHT; places the icon.
	 */
	public void setHorizontalAlignment(int alignment) {
		horizontalAlignment = alignment;
	}

	/**
	 * One of SwingConstants TOP, CENTER or BOTTOM; places the icon.
	 */
	public void setVerticalAlignment(int alignment) {
		verticalAlignment = alignment;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Order matters: background, then shadow and border, then icon or text, each painted over
		// the one before.
		paintBackground(this, g);
		if (hasShadow || borderWidth > 0) {
			paintShadowAndBorder(g);
		}
		// An icon hides the text; only one of the two is painted.
		if (icon != null) {
			paintIcon(g);
		} else {
			paintText(this, g);
		}
	}

	protected void paintIcon(Graphics g) {
		// The box inside the padding; the alignment offsets are measured from its top left.
		Rectangle r = new Rectangle(padding.left, padding.top, getWidth() - padding.left - padding.right,
				getHeight() - padding.top - padding.bottom);
		int x = r.x, y = r.y;
		// Any value other than CENTER or RIGHT keeps the icon at the left, and likewise at the top
		// vertically.
		if (horizontalAlignment == SwingConstants.CENTER) {
			// A box 100 wide with an icon 40 wide gives an offset of 30. An icon wider than the
			// box gets a negative offset and overhangs both sides.
			x += (r.width - icon.getIconWidth()) / 2;
		} else if (horizontalAlignment == SwingConstants.RIGHT) {
			x += r.width - icon.getIconWidth();
		}
		if (verticalAlignment == SwingConstants.CENTER) {
			y += (r.height - icon.getIconHeight()) / 2;
		} else if (verticalAlignment == SwingConstants.BOTTOM) {
			y += r.height - icon.getIconHeight();
		}
		icon.paintIcon(this, g, x, y);
	}
}
