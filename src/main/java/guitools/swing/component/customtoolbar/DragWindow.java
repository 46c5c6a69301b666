package guitools.swing.component.customtoolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

@SuppressWarnings("all")
public class DragWindow extends java.awt.Window {
	private static final long serialVersionUID = 631022344560523207L;
	/** The border color. */
	private Color borderColor = Color.gray;

	/** The toolbar. */
	private CustomToolBar toolbar;

	/** The orientation. */
	private int orientation;

	/** The offset. */
	private Point offset;

	/**
	 * Instantiates a new drag window.
	 *
	 * @param owner the owner
	 * @param toolbar the toolbar
	 */
	public DragWindow(Frame owner, CustomToolBar toolbar) {
		super(owner);
		this.toolbar = toolbar;
		orientation = this.toolbar.getOrientation();
	}

	/**
	 * Instantiates a new drag window.
	 *
	 * @param owner the owner
	 * @param toolbar the toolbar
	 */
	public DragWindow(JDialog owner, CustomToolBar toolbar) {
		super(owner);
		this.toolbar = toolbar;
		orientation = this.toolbar.getOrientation();
	}

	/**
	 * Sets the orientation.
	 *
	 * @param o the new orientation
	 */
	public void setOrientation(int o) {
		// Only a showing window swaps width and height when the orientation changes.
		if (isShowing()) {
			if (o == orientation) {
				return;
			}
			orientation = o;
			Dimension size = getSize();
			setSize(new Dimension(size.height, size.width));
			if (offset != null) {
				if (o == SwingConstants.HORIZONTAL) {
					// Both orientations swap the offset's x and y the same way.
					setOffset(new Point(offset.y, offset.x));
				} else {
					setOffset(new Point(offset.y, offset.x));
				}
			}
			repaint();
		}
	}

	/**
	 * Gets the orientation.
	 *
	 * @return the orientation
	 */
	public int getOrientation() {
		return orientation;
	}

	/**
	 * Gets the offset.
	 *
	 * @return the offset
	 */
	public Point getOffset() {
		return offset;
	}

	/**
	 * Sets the offset.
	 *
	 * @param offset the new offset
	 */
	public void setOffset(Point offset) {
		this.offset = offset;
	}

	/**
	 * Sets the offset.
	 *
	 * @param x the x
	 * @param y the y
	 */
	public void setOffset(int x, int y) {
		// Writes into the existing offset, so setOffset(Point) must have been called first.
		offset.x = x;
		offset.y = y;
	}

	/**
	 * Sets the border color.
	 *
	 * @param c the new border color
	 */
	public void setBorderColor(Color c) {
		if (borderColor == c) {
			return;
		}
		borderColor = c;
		repaint();
	}

	/**
	 * Gets the border color.
	 *
	 * @return the border color
	 */
	public Color getBorderColor() {
		return borderColor;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.Container#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {
		Color save = g.getColor();
		g.setColor(getBackground());
		Dimension size = getSize();
		g.fillRect(0, 0, size.width, size.height);
		g.setColor(getBorderColor());
		// The border is drawn one pixel inside the edge so all four sides are visible, matching
		// the 1-pixel insets.
		g.drawRect(0, 0, size.width - 1, size.height - 1);
		g.setColor(save);
		super.paint(g);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.Container#getInsets()
	 */
	@Override
	public Insets getInsets() {
		return new Insets(1, 1, 1, 1);
	}
}
