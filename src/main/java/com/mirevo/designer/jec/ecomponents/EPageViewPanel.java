package com.mirevo.designer.jec.ecomponents;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLayeredPane;

/**
 * Panel of a report view holding its pages one below another, each page indented by the gap at
 * the left; the tool tips of the report's objects lie in the gap, over the pages.
 */
public class EPageViewPanel extends JLayeredPane {
	private static final long serialVersionUID = -2853311096616411367L;

	/**
	 * Pixels between pages, one below the other.
	 */
	private static final int PAGE_SPACING = 10;

	private int vGap = 20;

	public EPageViewPanel() {
		setLayout(null);
	}

	public void setVGap(int gap) {
		vGap = gap;
		revalidate();
		repaint();
	}

	public int getVGap() {
		return vGap;
	}

	public void doLayout() {
		// The first page starts 10 px below the top.
		int y = PAGE_SPACING;
		Component[] comps = getComponents();
		// Pages share one layer, so they keep the order they were added in.
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof EPage) {
				// vGap is the left indent of every page, the room left for tool tips.
				comps[i].setLocation(vGap, y);
				y += comps[i].getHeight() + PAGE_SPACING;
			}
		}
	}

	public Dimension getPreferredSize() {
		int width = 0, height = PAGE_SPACING;
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof EPage) {
				width = Math.max(width, comps[i].getWidth());
				height += comps[i].getHeight() + PAGE_SPACING;
			}
		}
		// This is the left gap, plus the widest page, plus spacing on the right. For example, vGap
		// 20 and a widest page of 600 give 630.
		return new Dimension(vGap + width + PAGE_SPACING, height);
	}
}
