package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Render of a date parameter control: its text field with the button that opens the calendar at
 * the right.
 */
public class EDateTypeParameterControl extends EDefaultText {
	private static final long serialVersionUID = 6093420618473195534L;

	/**
	 * Width of the calendar button.
	 */
	private static final int BUTTON_WIDTH = 16;

	public EDateTypeParameterControl(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The button takes the rightmost BUTTON_WIDTH pixels; a width of 100 puts it at x 84.
		int x = getWidth() - BUTTON_WIDTH;
		g.setColor(Color.lightGray);
		g.fill3DRect(x, 0, BUTTON_WIDTH, getHeight(), true);
		g.setColor(Color.darkGray);
		int cx = x + BUTTON_WIDTH / 2, cy = getHeight() / 2;
		// Downward triangle 8 wide and 4 high at the button centre; with cx 92 and cy 10 its
		// corners are (88,8), (96,8) and (92,12).
		g.fillPolygon(new int[] { cx - 4, cx + 4, cx }, new int[] { cy - 2, cy - 2, cy + 2 }, 3);
	}
}
