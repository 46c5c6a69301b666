package guitools.swing.component.color.chooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the items of a color menu out in rows as wide as the widest item: narrow swatches are
 * packed side by side with hgap between them, a row ends when the next item does not fit, and
 * rows are vgap apart. The whole grid is moved by xOffset and yOffset.
 */
public class ColorMenuLayout implements LayoutManager {

	private int hgap;

	private int vgap;

	private int xOffset;

	private int yOffset;

	public ColorMenuLayout(int hgap, int vgap, int xOffset, int yOffset) {
		this.hgap = hgap;
		this.vgap = vgap;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return layout(parent, false);
	}

	public Dimension minimumLayoutSize(Container parent) {
		// The minimum size is the same as the preferred size.
		return layout(parent, false);
	}

	public void layoutContainer(Container parent) {
		layout(parent, true);
	}

	/**
	 * place is false when only the size is wanted, and then no bounds are set.
	 */
	private Dimension layout(Container parent, boolean place) {
		Insets insets = parent.getInsets();
		int rowWidth = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			// The widest item sets the row width, so it always ends up alone in its row.
			rowWidth = Math.max(rowWidth, parent.getComponent(i).getPreferredSize().width);
		}
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			Dimension d = c.getPreferredSize();
			// An item at the start of a row is never moved on. For example, with a row width of
			// 100 and hgap 2, swatches of 20 go at x 0, 22, 44 and 66. A fifth would span 88 to
			// 108, so it starts the next row.
			if (x > 0 && x + d.width > rowWidth) {
				x = 0;
				y += rowHeight + vgap;
				rowHeight = 0;
			}
			if (place) {
				c.setBounds(insets.left + xOffset + x, insets.top + yOffset + y, d.width, d.height);
			}
			x += d.width + hgap;
			rowHeight = Math.max(rowHeight, d.height);
		}
		// The trailing hgap is not counted. xOffset and yOffset are added on the left and top
		// only.
		return new Dimension(insets.left + insets.right + xOffset + rowWidth, insets.top + insets.bottom + yOffset
				+ y + rowHeight);
	}
}
