/*
 * Divider for CustomSplitPaneUI2. It matches CustomSplitPaneDivider except for how paint chooses
 * which one-touch button to show. DividerLayout refreshes the cached split pane, buttons and
 * orientation, then stacks both buttons on the same bounds across the divider. paint picks the
 * visible one by testing whether the divider sits at the far edge, the right or bottom, of the
 * split pane. The button painters draw arrows from the cached orientation and skip drawing while
 * the cached split pane is null.
 */
package guitools.swing.component.customsplit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

public class CustomSplitPaneDivider2 extends BasicSplitPaneDivider
{

	private static final long serialVersionUID = -2668869543244878553L;

	/**
	 * Minimum size of each one-touch button and the upper bound on its arrow depth.
	 */
	protected static final int		ONE_TOUCH_SIZE		= 6;
	protected static final int		ONE_TOUCH_OFFSET	= 2;
	/**
	 * Length of each button along the divider; arrows are centred at 20 pixels.
	 */
	protected static final int		BUTTON_SIZE			= 40;
	static final Cursor				eastResizeCursor	= Cursor.getPredefinedCursor( Cursor.E_RESIZE_CURSOR );
	static final Cursor				southResizeCursor	= Cursor.getPredefinedCursor( Cursor.S_RESIZE_CURSOR );
	static final Cursor				defaultCursor		= Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR );
	/**
	 * Filled by field initializers after super(ui) and refreshed by updateCache on every layout or
	 * size query.
	 */
	private JSplitPane				cachedSplitPane		= this.splitPane;
	private JButton					cachedLeftButton;
	private JButton					cachedRightButton;
	private int						cachedOrientation	= this.orientation;

	public CustomSplitPaneDivider2( CustomSplitPaneUI2 ui )
	{
		super(ui);
		// Installs DividerLayout so this class, not the base divider, decides button bounds and
		// divider size.
		this.setLayout(new DividerLayout());
	}

	/** Paints the divider. */
	@Override
	public void paint( Graphics g )
	{
		super.paint(g);

		if (this.leftButton != null && this.rightButton != null)
		{
			// The threshold is the pane extent minus the divider thickness minus 1. Example: a
			// 500-pixel-wide pane with an 8-pixel divider gives 491. A location of 491 or more
			// means the second pane is collapsed and the left arrow shows; below that the right
			// arrow shows.
			final Dimension size = this.splitPane.getSize();
			if (this.splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT)
			{
				if (this.splitPane.getDividerLocation() >= size.width - this.getWidth() - 1)
				{
					this.leftButton.setVisible(true);
					this.rightButton.setVisible(false);
				}
				else
				{
					this.leftButton.setVisible(false);
					this.rightButton.setVisible(true);
				}
			}
			else if (this.splitPane.getDividerLocation() >= size.height - this.getHeight() - 1)
			{
				this.leftButton.setVisible(true);
				this.rightButton.setVisible(false);
			}
			else
			{
				this.leftButton.setVisible(false);
				this.rightButton.setVisible(true);
			}
		}
	}

	/**
	 * Run first in layoutContainer and minimumLayoutSize so the button painters see the current
	 * pane, orientation and buttons.
	 */
	private void updateCache()
	{
		this.cachedSplitPane = this.splitPane;
		this.cachedLeftButton = this.leftButton;
		this.cachedRightButton = this.rightButton;
		this.cachedOrientation = this.orientation;
	}

	/** LayoutManager implementation used for this divider. */
	protected class DividerLayout implements LayoutManager
	{
		/** Lays out the components in the split pane. */
		@Override
		public void layoutContainer( Container container )
		{
			CustomSplitPaneDivider2.this.updateCache();

			// Lays out only when both buttons exist and the container is this divider.
			if (CustomSplitPaneDivider2.this.cachedLeftButton != null && CustomSplitPaneDivider2.this.cachedRightButton != null && container == CustomSplitPaneDivider2.this)
			{
				if (CustomSplitPaneDivider2.this.cachedSplitPane.isOneTouchExpandable())
				{
					final Insets insets = getInsets();

					if (CustomSplitPaneDivider2.this.cachedOrientation == JSplitPane.VERTICAL_SPLIT)
					{
						// extraH is the divider height minus its vertical insets, never below 0.
						// blockSize centres the buttons, so height 8 with insets 1 and 1 gives
						// extraH 6 and offset 1.
						int extraH = CustomSplitPaneDivider2.this.getHeight();
						if (insets != null)
							extraH = Math.max(extraH - (insets.top + insets.bottom), 0);
						final int blockSize = (container.getSize().height - extraH) / 2;
						// Both buttons share the same rectangle, starting two fifths along the
						// divider; a width of 500 gives x 200. paint hides one of them.
						CustomSplitPaneDivider2.this.cachedLeftButton.setBounds(container.getSize().width * 2 / 5, blockSize, BUTTON_SIZE, extraH);
						CustomSplitPaneDivider2.this.cachedRightButton.setBounds(container.getSize().width * 2 / 5, blockSize, BUTTON_SIZE, extraH);
						CustomSplitPaneDivider2.this.setBorder(BorderFactory.createEmptyBorder());
					}
					else
					{
						// extraW is the divider width minus its horizontal insets, clamped at 0.
						// Width 10 with insets 2 and 2 gives extraW 6 and offset 2.
						int extraW = CustomSplitPaneDivider2.this.getWidth();
						if (insets != null)
							extraW = Math.max(extraW - (insets.left + insets.right), 0);
						final int blockSize = (container.getSize().width - extraW) / 2;

						CustomSplitPaneDivider2.this.cachedLeftButton.setBounds(blockSize, container.getSize().height * 2 / 5, extraW, BUTTON_SIZE);
						CustomSplitPaneDivider2.this.cachedRightButton.setBounds(blockSize, container.getSize().height * 2 / 5, extraW, BUTTON_SIZE);
						CustomSplitPaneDivider2.this.setBorder(BorderFactory.createEmptyBorder());
					}
				}
				else
				{
					// When one-touch expansion is off, the buttons shrink to 1x1 outside the
					// divider's visible area.
					CustomSplitPaneDivider2.this.cachedLeftButton.setBounds(-5, -5, 1, 1);
					CustomSplitPaneDivider2.this.cachedRightButton.setBounds(-5, -5, 1, 1);
				}
			}
		}

		/** Determines the minimum layout size of the container. */
		@Override
		public Dimension minimumLayoutSize( Container c )
		{
			CustomSplitPaneDivider2.this.updateCache();

			// Returns 0x0 for other containers or before the divider belongs to a split pane.
			if (c == CustomSplitPaneDivider2.this && CustomSplitPaneDivider2.this.cachedSplitPane != null)
			{
				// Get the minimum size of the buttons (if they're visible)
				Dimension buttonMinSize = null;
				// The button's minimum size counts only when one-touch expansion is on and the
				// left button exists.
				if (CustomSplitPaneDivider2.this.cachedSplitPane.isOneTouchExpandable() && CustomSplitPaneDivider2.this.cachedLeftButton != null)
					buttonMinSize = CustomSplitPaneDivider2.this.cachedLeftButton.getMinimumSize();
				final Insets insets = getInsets();
				int width = CustomSplitPaneDivider2.this.getDividerSize();
				int height = width;

				// Adjust the size of the divider to include the border
				if (CustomSplitPaneDivider2.this.cachedOrientation == JSplitPane.VERTICAL_SPLIT)
				{
					// Example: divider size 5 and button minimum 6 plus insets 1 and 1 give height
					// 8. Width 1 lets the split pane set the length.
					if (buttonMinSize != null)
					{
						int size = buttonMinSize.height;
						if (insets != null)
							size += insets.top + insets.bottom;
						height = Math.max(height, size);
					}
					width = 1;
				}
				else
				{
					// For a horizontal split, the width across the divider grows to fit the button
					// width plus the left and right insets, and height stays 1.
					if (buttonMinSize != null)
					{
						int size = buttonMinSize.width;
						if (insets != null)
							size += insets.left + insets.right;
						width = Math.max(width, size);
					}
					height = 1;
				}
				return new Dimension(width, height);
			}
			return new Dimension(0, 0);
		}

		/** Returns the preferred layout size of the container. */
		@Override
		public Dimension preferredLayoutSize( Container c )
		{
			// Preferred size simply repeats the minimum size.
			return minimumLayoutSize(c);
		}

		/** Removes the specified component from the layout. */
		@Override
		public void removeLayoutComponent( Component c )
		{}

		/** Adds the specified component to the layout. */
		@Override
		public void addLayoutComponent( String string, Component c )
		{}
	}

	/** Creates an instance of JButton that will be used as the left button. */
	@Override
	protected JButton createLeftOneTouchButton()
	{
		// The left button draws an arrow that points up for a vertical split and left for a
		// horizontal one.
		final JButton b = new JButton()
		{
			private static final long serialVersionUID = -1537615516445785894L;

			/** Sets the border of this component. */
			@Override
			public void setBorder( Border border )
			{}

			/** Paints the button's arrow. */
			@Override
			public void paint( Graphics g )
			{
				if (CustomSplitPaneDivider2.this.cachedSplitPane != null)
				{
					final int[] xs = new int[3];
					final int[] ys = new int[3];
					// fill/border
					g.setColor(new Color(245, 245, 240));
					g.fillRect(0, 0, getWidth(), getHeight());
					// Arrow.
					g.setColor(Color.DARK_GRAY);

					if (CustomSplitPaneDivider2.this.cachedOrientation == JSplitPane.VERTICAL_SPLIT)
					{
						// Height 6 or more yields points (20,1), (17,4) and (23,4). The outline is
						// drawn here, and the fill below runs for both orientations.
						final int blockSize = Math.min(getHeight(), ONE_TOUCH_SIZE);

						xs[0] = blockSize + BUTTON_SIZE / 2 - blockSize;
						xs[1] = BUTTON_SIZE / 2 - blockSize + 3;
						xs[2] = (blockSize << 1) + BUTTON_SIZE / 2 - blockSize - 3;
						ys[0] = 1;
						ys[1] = ys[2] = blockSize - 2;
						g.drawPolygon(xs, ys, 3);
					}
					else
					{
						// Width 6 or more yields points (5,15), (1,20) and (5,25), pointing left.
						final int blockSize = Math.min(getWidth(), ONE_TOUCH_SIZE);

						xs[0] = xs[2] = blockSize - 1;
						xs[1] = 1;
						ys[0] = BUTTON_SIZE / 2 - blockSize + 1;
						ys[1] = blockSize + BUTTON_SIZE / 2 - blockSize;
						ys[2] = (blockSize << 1) + BUTTON_SIZE / 2 - blockSize - 1;
					}
					g.fillPolygon(xs, ys, 3);
				}
			}

			/** Returns false indicating the button isn't focus traversable. */
			@Override
			public boolean isFocusTraversable()
			{
				return false;
			}
		};
		// The 6x6 minimum is what minimumLayoutSize reads from the left button.
		b.setMinimumSize(new Dimension(ONE_TOUCH_SIZE, ONE_TOUCH_SIZE));
		b.setCursor(defaultCursor);
		b.setFocusPainted(false);
		b.setBorderPainted(false);
		// With isFocusTraversable returning false, the button never takes keyboard focus.
		b.setRequestFocusEnabled(false);
		return b;
	}

	/** Creates an instance of JButton that will be used as the right button. */
	@Override
	protected JButton createRightOneTouchButton()
	{
		// The right button draws an arrow that points down for a vertical split and right for a
		// horizontal one.
		final JButton b = new JButton()
		{
			private static final long serialVersionUID = 5629976242470274545L;

			/** Sets the border of this component. */
			@Override
			public void setBorder( Border border )
			{}

			/** Paints the button's arrow. */
			@Override
			public void paint( Graphics g )
			{
				if (CustomSplitPaneDivider2.this.cachedSplitPane != null)
				{
					final int[] xs = new int[3];
					final int[] ys = new int[3];
					// fill/border
					g.setColor(new Color(245, 245, 240));
					g.fillRect(0, 0, getWidth(), getHeight());
					// Arrow.
					if (CustomSplitPaneDivider2.this.cachedOrientation == JSplitPane.VERTICAL_SPLIT)
					{
						// Height 6 or more yields points (20,5), (24,1) and (17,1), pointing down.
						final int blockSize = Math.min(getHeight(), ONE_TOUCH_SIZE);

						xs[0] = blockSize + BUTTON_SIZE / 2 - blockSize;
						xs[1] = (blockSize << 1) + BUTTON_SIZE / 2 - blockSize - 2;
						xs[2] = BUTTON_SIZE / 2 - blockSize + 3;
						ys[0] = blockSize - 1;
						ys[2] = 1;
						ys[1] = 1;
					}
					else
					{
						// Width 6 or more yields points (1,16), (5,20) and (1,24), pointing right.
						final int blockSize = Math.min(getWidth(), ONE_TOUCH_SIZE);

						xs[2] = 1;
						xs[0] = 1;
						xs[1] = blockSize - 1;
						ys[0] = BUTTON_SIZE / 2 - blockSize + 2;
						ys[1] = blockSize + BUTTON_SIZE / 2 - blockSize;
						ys[2] = (blockSize << 1) + BUTTON_SIZE / 2 - blockSize - 2;
					}
					g.setColor(Color.DARK_GRAY);
					g.fillPolygon(xs, ys, 3);
				}
			}

			/** Returns false indicating the button isn't focus traversable. */
			@Override
			public boolean isFocusTraversable()
			{
				return false;
			}
		};
		b.setMinimumSize(new Dimension(ONE_TOUCH_SIZE, ONE_TOUCH_SIZE));
		b.setCursor(defaultCursor);
		b.setFocusPainted(false);
		b.setBorderPainted(false);
		b.setRequestFocusEnabled(false);
		return b;
	}
}
