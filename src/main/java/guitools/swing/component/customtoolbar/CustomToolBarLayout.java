/*
 * Lays out a CustomToolBar's children either as one horizontal strip or, in vertical orientation,
 * as rows that wrap within the toolbar's width. Each sizing and layout entry point binds the
 * container on first use, then calls checkRequests to rebuild per-child SizeRequirements from the
 * children's current sizes before reading them. In vertical mode checkRequests also runs
 * alignmentRequirements and computePositions. These fill the offset and size arrays that
 * layoutContainer applies, and they resize the toolbar itself. One instance serves one container,
 * and checkTarget rejects any other.
 */
package guitools.swing.component.customtoolbar;

import java.awt.AWTError;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.PrintStream;
import java.io.Serializable;

import javax.swing.SizeRequirements;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;

@SuppressWarnings("all")
public class CustomToolBarLayout implements LayoutManager, Serializable,
		UIResource {

	private static final long serialVersionUID = -1171071367395310014L;
	public static final float TOP_ALIGNMENT = 0.0F;
	public static final float CENTER_ALIGNMENT = 0.5F;
	public static final float BOTTOM_ALIGNMENT = 1.0F;
	public static final float LEFT_ALIGNMENT = 0.0F;
	public static final float RIGHT_ALIGNMENT = 1.0F;
	private CustomToolBar toolbar;
	private Container target;
	/**
	 * Recomputed by checkRequests: it stays true only while no visible child prefers a width over
	 * 25, and while true computePositions centres each row start instead of placing it at x = 2.
	 */
	private boolean spNeedChangeSize = true;

	/**
	 * checkRequests treats any value other than HORIZONTAL as vertical, while layoutContainer
	 * treats any value other than VERTICAL as horizontal, so only these two constants behave
	 * consistently.
	 */
	private int orientation = SwingConstants.HORIZONTAL;
	/**
	 * Rebuilt on every checkRequests call and cleared at the end of layoutContainer.
	 */
	private transient SizeRequirements[] xRequests;
	private transient SizeRequirements[] yRequests;
	private transient int[] xOffsets;
	private transient int[] widths;
	private transient int[] yOffsets;
	private transient int[] heights;
	private transient SizeRequirements tiledRequests;
	/**
	 * Size reported for a toolbar with no children, and the parent height that must be exceeded
	 * before the result is clamped to the parent.
	 */
	private final static int MIN_SIZE = 15;

	private transient SizeRequirements alignedRequests;

	public CustomToolBarLayout(int axis) {
		this.orientation = axis;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * Width is the tiled width of the children plus 5 in horizontal mode, and height is at least
	 * 24. Insets are added in long arithmetic capped at Integer.MAX_VALUE, then each side is
	 * clamped to a smaller parent. Example: tiled 300 with insets 2 and 2 gives 309, and a
	 * 250-wide parent cuts it to 250.
	 */
	public Dimension preferredLayoutSize(Container container) {
		if (container.getComponentCount() <= 0) {
			return new Dimension(MIN_SIZE, MIN_SIZE);
		}

		if (target == null) {
			target = container;
			// Throws ClassCastException if the first container is not a CustomToolBar.
			toolbar = (CustomToolBar) target;
		}

		Dimension size;
		synchronized (container.getTreeLock()) {
			checkTarget(container);
			checkRequests();

			int offset = (orientation == SwingConstants.HORIZONTAL) ? 5 : 0;
			size = new Dimension(tiledRequests.preferred + offset,
					(alignedRequests.preferred < 24) ? 24 : alignedRequests.preferred);
		}
		Insets insets = container.getInsets();

		size.width = (int) Math.min((long) size.width
				+ (long) insets.left + (long) insets.right, Integer.MAX_VALUE);
		size.height = (int) Math.min((long) size.height + (long) insets.top
				+ (long) insets.bottom, Integer.MAX_VALUE);

		if (container.getParent() != null) {
			Container parent = container.getParent();
			if (parent.getSize().width > 200
					&& parent.getSize().width < size.width) {
				size.width = parent.getSize().width;
			}

			if (parent.getSize().height > MIN_SIZE
					&& parent.getSize().height < size.height) {
				size.height = parent.getSize().height;
			}
		}
		return size;
	}

	/**
	 * Same steps as preferredLayoutSize using minimum values; because each width request is fixed
	 * at the child's minimum width, the width matches the preferred one.
	 */
	public Dimension minimumLayoutSize(Container container) {
		if (container.getComponentCount() <= 0) {
			return new Dimension(MIN_SIZE, MIN_SIZE);
		}

		if (target == null) {
			target = container;
			toolbar = (CustomToolBar) target;
		}

		Dimension size;
		synchronized (container.getTreeLock()) {
			checkTarget(container);
			checkRequests();

			int offset = (orientation == SwingConstants.HORIZONTAL) ? 5 : 0;
			size = new Dimension(tiledRequests.minimum + offset,
					(alignedRequests.minimum < 24) ? 24 : alignedRequests.minimum);
		}
		Insets insets = container.getInsets();

		size.width = (int) Math.min((long) size.width
				+ (long) insets.left + (long) insets.right, Integer.MAX_VALUE);
		size.height = (int) Math.min((long) size.height + (long) insets.top
				+ (long) insets.bottom, Integer.MAX_VALUE);

		if (container.getParent() != null) {
			Container parent = container.getParent();
			if (parent.getSize().width > 200
					&& parent.getSize().width < size.width) {
				size.width = parent.getSize().width;
			}

			if (parent.getSize().height > MIN_SIZE
					&& parent.getSize().height < size.height) {
				size.height = parent.getSize().height;
			}
		}
		return size;
	}

	/**
	 * Computes the same size as preferredLayoutSize.
	 */
	public Dimension maximumLayoutSize(Container container) {
		if (container.getComponentCount() <= 0) {
			return new Dimension(MIN_SIZE, MIN_SIZE);
		}

		if (target == null) {
			target = container;
			toolbar = (CustomToolBar) target;
		}

		if (this instanceof LayoutManager) {
			Dimension size;
			synchronized (container.getTreeLock()) {
				checkTarget(container);
				checkRequests();

				int offset = (orientation == SwingConstants.HORIZONTAL) ? 5 : 0;
				size = new Dimension(tiledRequests.preferred
						+ offset, (alignedRequests.preferred < 24) ? 24
						: alignedRequests.preferred);
			}
			Insets insets = container.getInsets();

			size.width = (int) Math.min((long) size.width
					+ (long) insets.left + (long) insets.right,
					Integer.MAX_VALUE);
			size.height = (int) Math.min((long) size.height
					+ (long) insets.top + (long) insets.bottom,
					Integer.MAX_VALUE);
			if (container.getParent() != null) {
				Container parent = container.getParent();
				if (parent.getSize().width > 200
						&& parent.getSize().width < size.width) {
					size.width = parent.getSize().width;
				}

				if (parent.getSize().height > MIN_SIZE
						&& parent.getSize().height < size.height) {
					size.height = parent.getSize().height;
				}
			}
			return size;

		} else {
			return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
		}
	}

	/**
	 * Vertical mode applies the arrays filled during checkRequests. Horizontal mode tiles children
	 * across the inner width less one pixel, aligns them in the height and shifts each right by 3.
	 * It then resizes the toolbar to end 3 pixels after the last child.
	 */
	public void layoutContainer(Container container) {
		if (container.getComponentCount() <= 0) {
			return;
		}

		if (toolbar == null) {
			target = container;
			toolbar = (CustomToolBar) target;
		}

		checkTarget(container);
		checkRequests();

		int nChildren = container.getComponentCount();
		Dimension s = container.getSize();

		Insets insets = container.getInsets();
		s.width -= insets.left + insets.right + 1;
		s.height -= insets.top + insets.bottom;

		synchronized (container.getTreeLock()) {
			if (orientation == SwingConstants.VERTICAL) {
				for (int i = 0; i < nChildren; i++) {
					Component c = container.getComponent(i);
					c.setBounds(Math.min(insets.left
							+ xOffsets[i], Integer.MAX_VALUE),
							(int) Math.min((long) insets.top
									+ (long) yOffsets[i], Integer.MAX_VALUE),
							widths[i], heights[i]);
				}
			} else {
				xOffsets = new int[nChildren];
				widths = new int[nChildren];
				yOffsets = new int[nChildren];
				heights = new int[nChildren];
				SizeRequirements.calculateTiledPositions(s.width, tiledRequests,
						xRequests, xOffsets, widths);
				SizeRequirements.calculateAlignedPositions(s.height,
						alignedRequests, yRequests, yOffsets, heights);
				int separatorPrevX = 5;

				for (int i = 0; i < nChildren; i++) {
					Component c = container.getComponent(i);
					// Example: insets.left 2 and offset 100 put the child at x = 105, and a last
					// child 20 wide then makes the toolbar 128 wide.
					separatorPrevX = 3 + insets.left + xOffsets[i];
					c.setBounds(Math.min(separatorPrevX, Integer.MAX_VALUE),
							(int) Math.min((long) insets.top + (long) yOffsets[i], Integer.MAX_VALUE), widths[i], heights[i]);
				}

				if (nChildren >= 1) {
					container.setSize(separatorPrevX + widths[(nChildren - 1)] + 3, container.getSize().height);
				}
			}
		}

		// Repaint the container with the new bounds.
		container.repaint();
		if (debugStream != null) {
			for (int i = 0; i < nChildren; i++) {
				Component c = container.getComponent(i);
				debugStream.println(c.toString());
				debugStream.println("X: " + xRequests[i]);
				debugStream.println("Y: " + yRequests[i]);
			}
		}

		// Forces the next caller to rebuild requests through checkRequests instead of reading
		// stale ones.
		xRequests = null;
		yRequests = null;
	}

	/**
	 * Throws AWTError for any container other than the bound one.
	 */
	void checkTarget(Container target) {
		if (this.target != target) {
			throw new AWTError("BoxLayout can't be shared");
		}
	}

	/**
	 * Hidden children get zero-size requests so they take no space. Visible children request
	 * exactly their minimum width, with minimum, preferred and maximum all equal, and their own
	 * minimum, preferred and maximum heights. Vertical mode takes the widest child as width and
	 * the wrapped height from alignmentRequirements.
	 */
	public void checkRequests() {
		int n = target.getComponentCount();
		xRequests = new SizeRequirements[n];
		yRequests = new SizeRequirements[n];

		spNeedChangeSize = true;
		for (int i = 0; i < n; i++) {
			Component c = target.getComponent(i);
			if (!c.isVisible()) {
				xRequests[i] = new SizeRequirements(0, 0, 0,
						c.getAlignmentX());
				yRequests[i] = new SizeRequirements(0, 0, 0,
						c.getAlignmentY());
			} else {
				if (spNeedChangeSize && c.isVisible()
						&& c.getPreferredSize().width > 25) {
					spNeedChangeSize = false;
				}
				Dimension min = c.getMinimumSize();
				Dimension pref = c.getPreferredSize();
				Dimension max = c.getMaximumSize();
				xRequests[i] = new SizeRequirements(min.width, min.width, min.width, c.getAlignmentX());
				yRequests[i] = new SizeRequirements(min.height, pref.height, max.height, c.getAlignmentY());
			}
		}
		if (orientation == SwingConstants.HORIZONTAL) {
			tiledRequests = SizeRequirements.getTiledSizeRequirements(xRequests);
			alignedRequests = SizeRequirements.getAlignedSizeRequirements(yRequests);
		} else {
			tiledRequests = SizeRequirements.getAlignedSizeRequirements(xRequests);
			alignedRequests = alignmentRequirements();
		}
	}

	/**
	 * Runs computePositions over the toolbar width and returns the lowest row bottom plus 2 as
	 * minimum, preferred and maximum height, resizing the toolbar to that width and height.
	 */
	private SizeRequirements alignmentRequirements() {
		SizeRequirements requests = new SizeRequirements();
		int nChildren = target.getComponentCount();
		if (nChildren <= 0) {
			requests.minimum = 0;
			requests.preferred = 0;
			requests.maximum = 0;
			return requests;
		}

		// Row layout.
		xOffsets = new int[nChildren];
		widths = new int[nChildren];
		yOffsets = new int[nChildren];
		heights = new int[nChildren];

		Dimension s = target.getSize();
		Insets insets = target.getInsets();
		s.width -= insets.left + insets.right;
		s.height -= insets.top + insets.bottom;

		// An unsized toolbar falls back to the widest child's preferred width so rows still have a
		// span.
		if (s.width <= 0) {
			for (int c = 0; c < target.getComponentCount(); c++) {
				s.width = Math.max(s.width, target.getComponent(c).getPreferredSize().width);
			}
		}

		computePositions(s.width, xRequests, yRequests, xOffsets, yOffsets, widths, heights);
		int maxHeight = 0;
		// Example: row tops 2 and 28 with heights 24 give 28 + 24 + 2 = 54.
		for (int c = nChildren - 1; c >= 0; c--) {
			maxHeight = Math.max(maxHeight, yOffsets[c] + heights[c] + 2);
		}

		requests.minimum = Math.min(maxHeight, Integer.MAX_VALUE);
		requests.preferred = Math.min(maxHeight, Integer.MAX_VALUE);
		requests.maximum = Math.min(maxHeight, Integer.MAX_VALUE);

		target.setSize(s.width, requests.preferred);
		return requests;
	}

	/**
	 * allocs receives x positions, seps row tops, allocs2 widths and allocs3 heights. A child
	 * starts a new row when the previous child's end plus its own width reaches span, 2 pixels
	 * below the tallest child of the row before. Example: span 60, widths 20, 20, 30, heights 24,
	 * no centring: x = 2, 22, then 2 on row top 28.
	 */
	private void computePositions(int span, SizeRequirements[] children, SizeRequirements[] alignRequests, int[] allocs, int[] seps, int[] allocs2, int[] allocs3) {
		int prevSep = 2;
		int maxSize = 0;
		maxSize = target.getComponentCount() > 0 ? alignRequests[0].preferred : 0;

		for (int i = 0; i < children.length; i++) {
			SizeRequirements req1 = children[i];
			allocs3[i] = alignRequests[i].preferred;
			allocs2[i] = req1.preferred;

			// From the third child on, maxSize becomes the tallest child sharing the previous
			// child's row, found by walking back while row tops match; for the second child it
			// stays the first child's height.
			if (i > 1) {
				if (seps[i - 2] == seps[i - 1]) {
					maxSize = 0;
					for (int j = 1; i - j >= 0; j++) {
						if (seps[i - j] != seps[i - 1])
							break;
						maxSize = Math.max(allocs3[i - j], maxSize);
					}
				} else {
					maxSize = allocs3[i - 1];
				}
			}

			if (i == 0 || allocs[i - 1] + allocs2[i - 1] + req1.preferred >= span) {
				if (!spNeedChangeSize) {
					allocs[i] = 2;
				} else {
					// Example: span 60 and width 20 give x = 20; a child wider than span gets a
					// negative x.
					allocs[i] = (span - allocs2[i]) / 2;
				}
				if (i != 0) {
					prevSep = (int) Math.min((long) prevSep + (long) maxSize + 2L, Integer.MAX_VALUE);
				}
				seps[i] = prevSep;
			} else {
				allocs[i] = allocs[i - 1] + allocs2[i - 1];
				seps[i] = prevSep;
			}
		}
	}

	public float getLayoutAlignmentX(Container target) {
		if (this instanceof LayoutManager) {
			checkTarget(target);
			checkRequests();
			return tiledRequests.alignment;
		} else {
			return 0.0F;
		}
	}

	public float getLayoutAlignmentY(Container target) {
		if (this instanceof LayoutManager) {
			checkTarget(target);
			checkRequests();
			return alignedRequests.alignment;
		} else {
			return 0.0F;
		}
	}

	/**
	 * The next sizing or layout call rebuilds the cleared requests.
	 */
	public void invalidateLayout(Container target) {
		checkTarget(target);
		xRequests = null;
		yRequests = null;
		tiledRequests = null;
		alignedRequests = null;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setTarget(Container target) {
		this.target = target;
	}

	private transient PrintStream debugStream;
}
