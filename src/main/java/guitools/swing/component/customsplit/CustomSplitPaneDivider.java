/*
 * Supplies the divider used by CustomSplitPaneUI and replaces BasicSplitPaneDivider's layout and
 * one-touch buttons. DividerLayout first refreshes cached copies of the inherited split pane,
 * buttons and orientation. It then gives both buttons the same bounds, centred across the divider
 * and two fifths along it, so they overlap and paint shows only one of them. The divider location
 * picks which one. Each button paints a light fill and a dark-gray triangle based on the cached
 * orientation, and draws nothing while the cached split pane is null.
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

public class CustomSplitPaneDivider extends BasicSplitPaneDivider
{
	private static final long serialVersionUID = -127772716870968011L;

	/**
	 * Minimum size of each one-touch button and the upper bound on the depth of its arrow.
	 */
	protected static final int		ONE_TOUCH_SIZE		= 6;
	protected static final int		ONE_TOUCH_OFFSET	= 2;
	/**
	 * Length of each button along the divider; the arrow is centred on BUTTON_SIZE / 2, which is
	 * 20.
	 */
	protected static final int		BUTTON_SIZE			= 40;
	static final Cursor				eastResizeCursor	= Cursor.getPredefinedCursor( Cursor.E_RESIZE_CURSOR );
	static final Cursor				southResizeCursor	= Cursor.getPredefinedCursor( Cursor.S_RESIZE_CURSOR );
	static final Cursor				defaultCursor		= Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR );
	/**
	 * Field initializers run after super(ui), so these copies take whatever the base constructor
	 * left in splitPane and orientation. updateCache refreshes them together with the two button
	 * copies.
	 */
	private JSplitPane				cachedSplitPane		= this.splitPane;
	private JButton					cachedLeftButton;
	private JButton					cachedRightButton;
	private int						cachedOrientation	= this.orientation;

	public CustomSplitPaneDivider( CustomSplitPaneUI ui )
	{
		super(ui);
		// Replaces the inherited layout manager so button placement and divider size come from
		// DividerLayout.
		this.setLayout(new DividerLayout());
	}

	/** Paints the divider. */
	@Override
	public void paint( Graphics g )
	{
		super.paint(g);

		if (this.leftButton != null && this.rightButton != null)
		{
			// A location above 1 means the first pane is not collapsed, so the left (collapse)
			// arrow is shown. At 0 or 1 only the right (restore) arrow shows. Both buttons share
			// the same bounds, so exactly one is visible.
			if (this.splitPane.getDividerLocation() > 1)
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
	 * Called at the start of both layoutContainer and minimumLayoutSize, so the button painters
	 * read values from the latest layout or size pass.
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
			CustomSplitPaneDivider.this.updateCache();

			// Places buttons only when both exist and the container being laid out is this
			// divider; otherwise the current bounds are left untouched.
			if (CustomSplitPaneDivider.this.cachedLeftButton != null && CustomSplitPaneDivider.this.cachedRightButton != null && container == CustomSplitPaneDivider.this)
			{
				if (CustomSplitPaneDivider.this.cachedSplitPane.isOneTouchExpandable())
				{
					final Insets insets = getInsets();

					if (CustomSplitPaneDivider.this.cachedOrientation == JSplitPane.VERTICAL_SPLIT)
					{
						// Vertical split: extraH is the divider height minus the top and bottom
						// insets, clamped at 0. Example: height 8 with insets 1 and 1 gives extraH
						// 6, and blockSize (8 - 6) / 2 = 1 centres the buttons vertically.
						int extraH = CustomSplitPaneDivider.this.getHeight();
						if (insets != null)
							extraH = Math.max(extraH - (insets.top + insets.bottom), 0);
						final int blockSize = (container.getSize().height - extraH) / 2;
						// x is two fifths of the divider width, so a 500-pixel divider puts the
						// 40-pixel button at x 200. Both buttons get identical bounds.
						CustomSplitPaneDivider.this.cachedLeftButton.setBounds(container.getSize().width * 2 / 5, blockSize, BUTTON_SIZE, extraH);
						CustomSplitPaneDivider.this.cachedRightButton.setBounds(container.getSize().width * 2 / 5, blockSize, BUTTON_SIZE, extraH);
						CustomSplitPaneDivider.this.setBorder(BorderFactory.createEmptyBorder());
					}
					else
					{
						// Horizontal split mirrors the vertical case with width and height
						// swapped. Example: width 10 with insets 2 and 2 gives extraW 6 and
						// blockSize 2.
						int extraW = CustomSplitPaneDivider.this.getWidth();
						if (insets != null)
							extraW = Math.max(extraW - (insets.left + insets.right), 0);
						final int blockSize = (container.getSize().width - extraW) / 2;

						CustomSplitPaneDivider.this.cachedLeftButton.setBounds(blockSize, container.getSize().height * 2 / 5, extraW, BUTTON_SIZE);
						CustomSplitPaneDivider.this.cachedRightButton.setBounds(blockSize, container.getSize().height * 2 / 5, extraW, BUTTON_SIZE);
						CustomSplitPaneDivider.this.setBorder(BorderFactory.createEmptyBorder());
					}
				}
				else
				{
					// Without one-touch expansion, both buttons are parked as 1x1 boxes above and
					// left of the divider, where they cannot be seen or clicked.
					CustomSplitPaneDivider.this.cachedLeftButton.setBounds(-5, -5, 1, 1);
					CustomSplitPaneDivider.this.cachedRightButton.setBounds(-5, -5, 1, 1);
				}
			}
		}

		/** Determines the minimum layout size of the container. */
		@Override
		public Dimension minimumLayoutSize( Container c )
		{
			CustomSplitPaneDivider.this.updateCache();

			// Any other container, or a divider not yet attached to a split pane, reports a size
			// of 0x0.
			if (c == CustomSplitPaneDivider.this && CustomSplitPaneDivider.this.cachedSplitPane != null)
			{
				// Get the minimum size of the buttons (if they're visible)
				Dimension buttonMinSize = null;
				if (CustomSplitPaneDivider.this.cachedSplitPane.isOneTouchExpandable() && CustomSplitPaneDivider.this.cachedLeftButton != null)
					buttonMinSize = CustomSplitPaneDivider.this.cachedLeftButton.getMinimumSize();
				final Insets insets = getInsets();
				// Starts from the divider size on both axes and then widens only the axis across
				// the divider.
				int width = CustomSplitPaneDivider.this.getDividerSize();
				int height = width;

				// Adjust the size of the divider to include the border
				if (CustomSplitPaneDivider.this.cachedOrientation == JSplitPane.VERTICAL_SPLIT)
				{
					// Example: divider size 5, button minimum height 6 and insets 1 and 1 give
					// height max(5, 8) = 8. Width 1 leaves the length along the divider to the
					// split pane.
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
			// Preferred and minimum sizes are the same, so the divider never asks for more than
			// its buttons need.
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
		// The left button's arrow points up in a vertical split and left in a horizontal one.
		final JButton b = new JButton()
		{
			private static final long serialVersionUID = 6879992017134291460L;

			/** Sets the border of this component. */
			@Override
			public void setBorder( Border border )
			{}

			/** Paints the button's arrow. */
			@Override
			public void paint( Graphics g )
			{
				if (CustomSplitPaneDivider.this.cachedSplitPane != null)
				{
					final int[] xs = new int[3];
					final int[] ys = new int[3];
					// fill/border
					g.setColor(new Color(245, 245, 240));
					g.fillRect(0, 0, getWidth(), getHeight());
					// Arrow.
					g.setColor(Color.DARK_GRAY);

					if (CustomSplitPaneDivider.this.cachedOrientation == JSplitPane.VERTICAL_SPLIT)
					{
						// With a height of 6 or more, the points are (20,1), (17,4) and (23,4), an
						// up-pointing triangle. It is outlined here and then filled below.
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
						// With a width of 6 or more, the points are (5,15), (1,20) and (5,25), a
						// triangle pointing left.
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
		// This 6x6 minimum is the button size that minimumLayoutSize adds insets to.
		b.setMinimumSize(new Dimension(ONE_TOUCH_SIZE, ONE_TOUCH_SIZE));
		b.setCursor(defaultCursor);
		b.setFocusPainted(false);
		b.setBorderPainted(false);
		// Together with isFocusTraversable returning false, this keeps clicks and tabbing from
		// moving focus onto the button.
		b.setRequestFocusEnabled(false);
		return b;
	}

	/** Creates an instance of JButton that will be used as the right button. */
	@Override
	protected JButton createRightOneTouchButton()
	{
		// The right button's arrow points down in a vertical split and right in a horizontal one.
		final JButton b = new JButton()
		{
			private static final long serialVersionUID = 2835426060393494762L;

			/** Sets the border of this component. */
			@Override
			public void setBorder( Border border )
			{}

			/** Paints the button's arrow. */
			@Override
			public void paint( Graphics g )
			{
				if (CustomSplitPaneDivider.this.cachedSplitPane != null)
				{
					final int[] xs = new int[3];
					final int[] ys = new int[3];
					// fill/border
					g.setColor(new Color(245, 245, 240));
					g.fillRect(0, 0, getWidth(), getHeight());
					// Arrow.
					if (CustomSplitPaneDivider.this.cachedOrientation == JSplitPane.VERTICAL_SPLIT)
					{
						// With a height of 6 or more, the points are (20,5), (24,1) and (17,1), a
						// down-pointing triangle.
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
						// With a width of 6 or more, the points are (1,16), (5,20) and (1,24), a
						// triangle pointing right.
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
