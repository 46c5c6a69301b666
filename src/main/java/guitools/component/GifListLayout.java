package guitools.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible items of a gif list out one below the other, at their preferred height and
 * the list's full width, inside a margin of half GifList.MARGIN.
 */
public class GifListLayout implements LayoutManager {

	private static final int INSET = GifList.MARGIN / 2;

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int width = 0, height = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				width = Math.max(width, d.width);
				height += d.height;
			}
		}
		// Two visible items 80 by 20 and 60 by 16, with no insets, give 80 + 2 * INSET wide by 36
		// + 2 * INSET high.
		return new Dimension(width + 2 * INSET + in.left + in.right, height + 2 * INSET + in.top
				+ in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		// Reports no smaller size than the preferred one, so the list asks for room for all its
		// visible items.
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int x = in.left + INSET;
		int y = in.top + INSET;
		// Items are stretched to the container's inner width, whatever their preferred width;
		// invisible items keep their old bounds.
		int width = parent.getSize().width - in.left - in.right - 2 * INSET;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (c.isVisible()) {
				int h = c.getPreferredSize().height;
				c.setBounds(x, y, width, h);
				y += h;
			}
		}
	}
}
