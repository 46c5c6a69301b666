package guitools.swing.component.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JToolBar;

/**
 * A tool bar whose items flow into more rows when they do not fit into the width of the
 * container given by setParent.
 */
public class FlowToolbar extends JToolBar {

	private static final long serialVersionUID = 1L;

	private Container flowParent;

	public FlowToolbar() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	}

	/**
	 * Sets the container whose width the rows follow.
	 */
	public void setParent(Container parent) {
		this.flowParent = parent;
		// A resize of the parent recomputes the preferred size against its new width.
		parent.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				revalidate();
			}
		});
	}

	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// Without a parent, or before the parent has a width, the single-row size of FlowLayout is
		// used.
		if (flowParent == null || flowParent.getWidth() <= 0) {
			return size;
		}
		Insets insets = getInsets();
		int maxWidth = flowParent.getWidth() - insets.left - insets.right;
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int width = 0;
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			// Hidden components take no space.
			if (!c.isVisible()) {
				continue;
			}
			Dimension d = c.getPreferredSize();
			// A row is wrapped only once it holds an item, so an item wider than maxWidth still
			// gets a row of its own. For example, widths 60 and 50 in 100 make two rows.
			if (x > 0 && x + d.width > maxWidth) {
				height += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += d.width;
			width = Math.max(width, x);
			rowHeight = Math.max(rowHeight, d.height);
		}
		height += rowHeight;
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}
}
