package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.IMultiValue;
import com.mirevo.designer.jec.ModelPeer;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The cell of a multi-value container (list or drop-down parameter control). Its render
 * component fills the cell and draws the control's frame: a list box, or a drop-down box with
 * its arrow button at the right.
 */
public class EMultiValueCell extends ESubstantiveContainerCell implements IMultiValue {
	private static final long serialVersionUID = -3125416120467303587L;

	/**
	 * Width of the arrow button of a drop-down box.
	 */
	private static final int ARROW_WIDTH = 16;

	private boolean isList = true;

	private EComponentPainter render;

	public EMultiValueCell(ModelPeer peer) {
		super(peer);
		// The anonymous subclass paints the frame after the text, so the arrow button lies on top
		// of it.
		render = new EDefaultText(this, peer) {
			private static final long serialVersionUID = 1L;

			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				paintFrame(g);
			}
		};
		add(render);
	}

	public void setIsList(boolean list) {
		isList = list;
		repaint();
	}

	public boolean isList() {
		return isList;
	}

	public EComponentPainter getRenderComponent() {
		return render;
	}

	public void doLayout() {
		// The render component always takes the whole cell, following every resize.
		render.setBounds(0, 0, getWidth(), getHeight());
	}

	private void paintFrame(Graphics g) {
		if (isList) {
			// A list box draws no arrow button.
			return;
		}
		int w = render.getWidth(), h = render.getHeight();
		// The button takes the rightmost 16 px. For example, a width of 100 puts it at x 84 to 99.
		int x = w - ARROW_WIDTH;
		g.setColor(Color.lightGray);
		g.fillRect(x, 0, ARROW_WIDTH, h);
		g.setColor(Color.darkGray);
		// The minus 1 keeps the right and bottom edges inside the component.
		g.drawRect(x, 0, ARROW_WIDTH - 1, h - 1);
		int cx = x + ARROW_WIDTH / 2, cy = h / 2;
		// This is a downward triangle 8 wide and 4 high about the button's centre. For example, h
		// 20 gives the points (cx-4,8), (cx+4,8) and (cx,12).
		g.fillPolygon(new int[] { cx - 4, cx + 4, cx }, new int[] { cy - 2, cy - 2, cy + 2 }, 3);
	}
}
