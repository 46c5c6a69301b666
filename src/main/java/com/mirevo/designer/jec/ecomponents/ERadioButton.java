package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Radio button render: a circle of the radio icon size, filled when selected, before the text.
 */
public class ERadioButton extends EDefaultText {
	private static final long serialVersionUID = 5806279233806733618L;

	protected int iconRadio;

	protected boolean selected;

	public ERadioButton(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	public void setIconRadio(int radio) {
		iconRadio = radio;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		repaint();
	}

	public boolean isSelected() {
		return selected;
	}

	private int diameter() {
		// A radius of 0 or less falls back to a 12 px circle.
		return iconRadio > 0 ? iconRadio * 2 : 12;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int d = diameter();
		// The circle is centred vertically at the left padding.
		int y = (getHeight() - d) / 2;
		g.setColor(getForeground());
		g.drawOval(padding.left, y, d - 1, d - 1);
		if (selected) {
			// The dot is half the diameter, centred. For example, d 12 gives a 6 px dot at offset
			// 3.
			g.fillOval(padding.left + d / 4, y + d / 4, d / 2, d / 2);
		}
	}

	protected void paintText(JComponent component, Graphics g) {
		int w = diameter() + 2;
		// The text moves right by the circle plus a 2 px gap. Translating back leaves the Graphics
		// as it was for later painting.
		g.translate(w, 0);
		super.paintText(component, g);
		g.translate(-w, 0);
	}
}
