/*
 * Draws a label's text and then, over it, an optional horizontal line through the middle of the
 * component and an optional underline below the text's vertical centre, each with its own color.
 * Every setter stores its value and calls repaint only when the value changes, and paintComponent
 * reads the flags, colors and underline style on the next paint. The underline coordinates go to
 * drawUnderLine, which picks one of sixteen pattern routines by style number. Each routine repeats
 * a fixed pixel pattern from x1 toward x2 and cuts the last piece short at x2.
 */
package guitools.swing.toolkit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;

/**
 * <p>JLabel with underline and middleline functions.</p>
 * <p/>
 */

public class TextPreview extends JLabel
{
	private static final long serialVersionUID = 584320460768299502L;

	/**
	 * Both flags start off, so a new label paints exactly like a plain JLabel until a setter turns
	 * one on.
	 */
	private boolean underLine = false;
	private boolean middleLine = false;

	/**
	 * Colors start as black; the setters call equals on the stored color, so storing null makes
	 * the next setter call throw NullPointerException.
	 */
	private Color underLineColor = Color.black;
	private Color middleLineColor = Color.black;

	/**
	 * Style 0 is a plain line; drawUnderLine maps 0 to 15 to patterns and draws any other number
	 * as a plain line as well.
	 */
	private int underLineStyle = 0;
	private int middleLineStyle = 0;

	/**
	 * Constructs a TextPreview.
	 */
	public TextPreview()
	{
		super();
	}

	/**
	 * Constructs a TextPreview.
	 *
	 * @param text text to set.
	 */
	public TextPreview(final String text)
	{
		super(text);
	}

	/**
	 * Sets whether to draw underline or not.
	 *
	 * @param underLine Box state.
	 */
	public void setUnderLine(final boolean underLine)
	{
		// Comparing first skips the repaint when the flag already has this value.
		if (this.underLine != underLine)
		{
			this.underLine = underLine;
			repaint();
		}
	}

	/**
	 * Returns draw underline button state.
	 *
	 * @return Box state.
	 */
	public boolean isUnderLine()
	{
		return underLine;
	}

	/**
	 * Sets whether to draw middleline or not.
	 *
	 * @param middleLine Box state.
	 */
	public void setMiddleLine(final boolean middleLine)
	{
		// Same change-only repaint as setUnderLine.
		if (this.middleLine != middleLine)
		{
			this.middleLine = middleLine;
			repaint();
		}
	}

	/**
	 * Returns draw middleline button state.
	 *
	 * @return Box state.
	 */
	public boolean isMiddleLine()
	{
		return middleLine;
	}

	/**
	 * Sets underline color.
	 *
	 * @param underLineColor underline color.
	 */
	public void setUnderLineColor(final Color underLineColor)
	{
		// Colors are compared by value with equals, so a different Color instance with the same
		// RGBA causes no repaint.
		if (!this.underLineColor.equals(underLineColor))
		{
			this.underLineColor = underLineColor;
			repaint();
		}
	}

	/**
	 * Returns underline color.
	 *
	 * @return underline color.
	 */
	public Color getUnderLineColor()
	{
		return underLineColor;
	}

	/**
	 * Sets middleline color.
	 *
	 * @param middleLineColor middleline color.
	 */
	public void setMiddleLineColor(final Color middleLineColor)
	{
		if (!this.middleLineColor.equals(middleLineColor))
		{
			this.middleLineColor = middleLineColor;
			repaint();
		}
	}

	/**
	 * Returns middleline color.
	 *
	 * @return middleline color.
	 */
	public Color getMiddleLineColor()
	{
		return middleLineColor;
	}

	/**
	 * Sets the style of underline.
	 *
	 * @param underLineStyle Style.
	 */
	public void setUnderLineStyle(final int underLineStyle)
	{
		// Any int is accepted here; the number is only interpreted by drawUnderLine at paint time.
		if (this.underLineStyle != underLineStyle)
		{
			this.underLineStyle = underLineStyle;
			repaint();
		}
	}

	/**
	 * Sets the style of middleline.
	 *
	 * @param middleLineStyle Style.
	 */
	public void setMiddleLineStyle(final int middleLineStyle)
	{
		if (this.middleLineStyle != middleLineStyle)
		{
			this.middleLineStyle = middleLineStyle;
			repaint();
		}
	}

	@Override
	public void paintComponent(final Graphics g)
	{
		// JLabel paints its text first, so the lines land on top of the text instead of being
		// covered by it.
		super.paintComponent(g);
		// Only the height of the bounds is used; horizontal positions come from getWidth.
		final Rectangle bounds = getBounds();
		if (middleLine)
		{
			g.setColor(middleLineColor);
			// The line spans half the measured text width on each side of the component's
			// horizontal centre and ends 3 pixels short on the right; width 200 and text width 80
			// give x from 60 to 137, at half the component height.
			final Rectangle2D r = g.getFontMetrics().getStringBounds(getText(), g);
			g.drawLine((getWidth() / 2) - (r.getBounds().width / 2),
					bounds.height / 2,
					(getWidth() / 2) + (r.getBounds().width / 2) - 3,
					bounds.height / 2);
		}
		if (underLine)
		{
			g.setColor(underLineColor);
			// The underline is half the text height below the vertical centre: height 30 and text
			// height 16 give y = 15 + 8 = 23, with the same x span as the middle line.
			final Rectangle2D r = g.getFontMetrics().getStringBounds(getText(), g);

			drawUnderLine(g, (getWidth() / 2) - (r.getBounds().width / 2),
					bounds.height / 2 + r.getBounds().height / 2,
					(getWidth() / 2) + (r.getBounds().width / 2) - 3,
					bounds.height / 2 + r.getBounds().height / 2);
		}

	}

	// Dispatches on the underline style number; unknown styles draw a plain line.
	private void drawUnderLine(final Graphics g, final int x1, final int y1, final int x2,
							   final int y2)
	{
		// Callers pass the same value for y1 and y2, so every pattern draws horizontal strokes
		// offset from that one row.
		switch (underLineStyle)
		{
			case 0:
				drawStraightLine(g, x1, y1, x2, y2);
				break;
			case 1:
				drawDoubleStraightLine(g, x1, y1, x2, y2);
				break;
			case 2:
				drawThickLine(g, x1, y1, x2, y2);
				break;
			case 3:
				drawTightDottedLine(g, x1, y1, x2, y2);
				break;
			case 4:
				drawTightDoubleDots(g, x1, y1, x2, y2);
				break;
			case 5:
				drawShortDashes(g, x1, y1, x2, y2);
				break;
			case 6:
				drawShortDoubleDashes(g, x1, y1, x2, y2);
				break;
			case 7:
				drawLongDashes(g, x1, y1, x2, y2);
				break;
			case 8:
				drawLongDoubleDashes(g, x1, y1, x2, y2);
				break;
			case 9:
				drawSpacedSingleDashes(g, x1, y1, x2, y2);
				break;
			case 10:
				drawSpacedDoubleDashes(g, x1, y1, x2, y2);
				break;
			case 11:
				drawSpacedDots(g, x1, y1, x2, y2);
				break;
			case 12:
				drawSpacedDashes(g, x1, y1, x2, y2);
				break;
			case 13:
				drawSparseDots(g, x1, y1, x2, y2);
				break;
			case 14:
				drawTripleShortLine(g, x1, y1, x2, y2);
				break;
			case 15:
				drawDoubleDashedLine(g, x1, y1, x2, y2);
				break;
			default:
				g.drawLine(x1, y1, x2, y2);
				break;
		}
	}

	/**
	 * Period 6: a segment i..i+2 on row y and a copy 3 rows lower, then a segment i+3..i+5 one row
	 * further down, giving two stepped rows; any segment reaching past x2 is cut at x2.
	 */
	private void drawDoubleDashedLine(final Graphics g, final int x1, final int y1, final int x2,
									  final int y2)
	{
		for (int i = x1; i < x2; i += 6)
		{
			if (i + 2 > x2)
			{
				g.drawLine(i, y1, x2, y2);
				g.drawLine(i, y1 + 3, x2, y2 + 3);
			}
			else
			{
				g.drawLine(i, y1, i + 2, y2);
				g.drawLine(i, y1 + 3, i + 2, y2 + 3);
			}

			// The second half is drawn only when it starts before x2.
			if (i + 3 < x2)
			{
				if (i + 5 > x2)
				{
					g.drawLine(i + 3, y1 + 1, x2, y2 + 1);
					g.drawLine(i + 3, y1 + 4, x2, y2 + 4);
				}
				else
				{
					g.drawLine(i + 3, y1 + 1, i + 5, y2 + 1);
					g.drawLine(i + 3, y1 + 4, i + 5, y2 + 4);
				}
			}
		}
	}

	/**
	 * Period 6: a segment i..i+2 on rows y and y-1, a column of three pixels at i+3 from y-1 to
	 * y+1, then i+4..i+5 on rows y and y+1, so the stroke steps down across each period.
	 */
	private void drawTripleShortLine(final Graphics g, final int x1, final int y1, final int x2,
									 final int y2)
	{
		for (int i = x1; i < x2; i += 6)
		{
			if (i + 2 > x2)
			{
				g.drawLine(i, y1, x2, y2);
				g.drawLine(i, y1 - 1, x2, y2 - 1);
			}
			else
			{
				g.drawLine(i, y1, i + 2, y2);
				g.drawLine(i, y1 - 1, i + 2, y2 - 1);
			}

			if (i + 3 < x2)
			{
				g.drawLine(i + 3, y1, i + 3, y2);
				g.drawLine(i + 3, y1 - 1, i + 3, y2 - 1);
				g.drawLine(i + 3, y1 + 1, i + 3, y2 + 1);
			}

			if (i + 4 < x2)
			{

				if (i + 5 > x2)
				{
					g.drawLine(i + 4, y1, x2, y2);
					g.drawLine(i + 4, y1 + 1, x2, y2 + 1);
				}
				else
				{
					g.drawLine(i + 4, y1, i + 5, y2);
					g.drawLine(i + 4, y1 + 1, i + 5, y2 + 1);
				}
			}
		}
	}

	/**
	 * Period 6 wave: a pixel at (i, y+1), a segment i+1..i+2 on y, a pixel at (i+3, y-1), then
	 * i+4..i+5 on y; each piece after the first is drawn only if it starts before x2.
	 */
	private void drawSparseDots(final Graphics g, final int x1, final int y1, final int x2,
								final int y2)
	{
		for (int i = x1; i < x2; i += 6)
		{
			g.drawLine(i, y1 + 1, i, y2 + 1);
			if (i + 1 < x2)
			{
				if (i + 2 > x2)
					g.drawLine(i + 1, y1, x2, y2);
				else
					g.drawLine(i + 1, y1, i + 2, y2);
			}
			if (i + 3 < x2)
				g.drawLine(i + 3, y1 - 1, i + 3, y2 - 1);
			if (i + 4 < x2)
			{
				if (i + 5 > x2)
					g.drawLine(i + 4, y1, x2, y2);
				else
					g.drawLine(i + 4, y1, i + 5, y2);
			}
		}
	}

	/**
	 * Period 16, two rows high: a dot at i..i+1, another at i+4..i+5, then a dash from i+8 to
	 * i+13. With x1 0 and x2 20 the second period draws its dot at 16..17 and skips the rest,
	 * because 16+4 is not below 20.
	 */
	private void drawSpacedDashes(final Graphics g, final int x1, final int y1, final int x2,
								  final int y2)
	{
		for (int i = x1; i < x2; i += 16)
		{
			if (i + 1 > x2)
			{
				g.drawLine(i, y1, x2, y2);
				g.drawLine(i, y1 + 1, x2, y2 + 1);
			}
			else
			{
				g.drawLine(i, y1, i + 1, y2);
				g.drawLine(i, y1 + 1, i + 1, y2 + 1);
			}

			if (i + 4 < x2)
			{
				if (i + 5 > x2)
				{
					g.drawLine(i + 4, y1, x2, y2);
					g.drawLine(i + 4, y1 + 1, x2, y2 + 1);
				}
				else
				{
					g.drawLine(i + 4, y1, i + 5, y2);
					g.drawLine(i + 4, y1 + 1, i + 5, y2 + 1);
				}
			}
			if (i + 8 < x2)
			{
				if (i + 13 > x2)
				{
					g.drawLine(i + 8, y1, x2, y2);
					g.drawLine(i + 8, y1 + 1, x2, y2 + 1);
				}
				else
				{
					g.drawLine(i + 8, y1, i + 13, y2);
					g.drawLine(i + 8, y1 + 1, i + 13, y2 + 1);
				}

			}
		}
	}

	/**
	 * Same period and layout as drawSpacedDashes, but on row y only.
	 */
	private void drawSpacedDots(final Graphics g, final int x1, final int y1, final int x2,
								final int y2)
	{
		for (int i = x1; i < x2; i += 16)
		{
			if (i + 1 > x2)
			{
				g.drawLine(i, y1, x2, y2);
			}
			else
			{
				g.drawLine(i, y1, i + 1, y2);
			}
			if (i + 4 < x2)
			{
				if (i + 5 > x2)
				{
					g.drawLine(i + 4, y1, x2, y2);
				}
				else
				{
					g.drawLine(i + 4, y1, i + 5, y2);
				}
			}
			if (i + 8 < x2)
			{
				if (i + 13 > x2)
				{
					g.drawLine(i + 8, y1, x2, y2);
				}
				else
				{
					g.drawLine(i + 8, y1, i + 13, y2);
				}
			}
		}
	}

	/**
	 * Period 14, two rows: a dot at i..i+1 and a dash from i+4 to i+11, leaving two empty columns
	 * before the next period.
	 */
	private void drawSpacedDoubleDashes(final Graphics g, final int x1, final int y1, final int x2,
										final int y2)
	{
		for (int i = x1; i < x2; i += 14)
		{
			if (i + 1 > x2)
			{
				g.drawLine(i, y1, x2, y2);
				g.drawLine(i, y1 + 1, x2, y2 + 1);
			}
			else
			{
				g.drawLine(i, y1, i + 1, y2);
				g.drawLine(i, y1 + 1, i + 1, y2 + 1);
			}

			if (i + 4 < x2)
			{
				if (i + 11 > x2)
				{
					g.drawLine(i + 4, y1, x2, y2);
					g.drawLine(i + 4, y1 + 1, x2, y2 + 1);
				}
				else
				{
					g.drawLine(i + 4, y1, i + 11, y2);
					g.drawLine(i + 4, y1 + 1, i + 11, y2 + 1);
				}
			}
		}
	}

	/**
	 * Single-row form of drawSpacedDoubleDashes.
	 */
	private void drawSpacedSingleDashes(final Graphics g, final int x1, final int y1, final int x2,
										final int y2)
	{
		for (int i = x1; i < x2; i += 14)
		{
			if (i + 1 > x2)
			{
				g.drawLine(i, y1, x2, y2);
			}
			else
			{
				g.drawLine(i, y1, i + 1, y2);
			}

			if (i + 4 < x2)
			{
				if (i + 11 > x2)
				{
					g.drawLine(i + 4, y1, x2, y2);
				}
				else
				{
					g.drawLine(i + 4, y1, i + 11, y2);
				}
			}
		}
	}

	/**
	 * Period 24: a dash from i to i+15 on rows y and y+1, with the last dash cut at x2.
	 */
	private void drawLongDoubleDashes(final Graphics g, final int x1, final int y1, final int x2,
									  final int y2)
	{
		for (int i = x1; i < x2; i += 24)
		{
			if (i + 15 > x2)
			{
				g.drawLine(i, y1, x2, y2);
				g.drawLine(i, y1 + 1, x2, y2 + 1);
			}
			else
			{
				g.drawLine(i, y1, i + 15, y2);
				g.drawLine(i, y1 + 1, i + 15, y2 + 1);
			}
		}
	}

	/**
	 * Single-row form of drawLongDoubleDashes.
	 */
	private void drawLongDashes(final Graphics g, final int x1, final int y1, final int x2,
								final int y2)
	{
		for (int i = x1; i < x2; i += 24)
		{
			if (i + 15 > x2)
			{
				g.drawLine(i, y1, x2, y2);
			}
			else
			{
				g.drawLine(i, y1, i + 15, y2);
			}
		}
	}

	/**
	 * Period 12: a dash i..i+7 on two rows; x1 0 and x2 20 draw 0..7 and 12..19, and the loop ends
	 * at 24.
	 */
	private void drawShortDoubleDashes(final Graphics g, final int x1, final int y1, final int x2,
									   final int y2)
	{
		for (int i = x1; i < x2; i += 12)
		{
			if (i + 7 > x2)
			{
				g.drawLine(i, y1, x2, y2);
				g.drawLine(i, y1 + 1, x2, y2 + 1);
			}
			else
			{
				g.drawLine(i, y1, i + 7, y2);
				g.drawLine(i, y1 + 1, i + 7, y2 + 1);
			}
		}
	}

	/**
	 * Single-row form of drawShortDoubleDashes.
	 */
	private void drawShortDashes(final Graphics g, final int x1, final int y1, final int x2,
								 final int y2)
	{
		for (int i = x1; i < x2; i += 12)
		{
			if (i + 7 > x2)
			{
				g.drawLine(i, y1, x2, y2);
			}
			else
			{
				g.drawLine(i, y1, i + 7, y2);
			}
		}
	}

	/**
	 * Period 4: a 2-by-2 dot at i..i+1 on rows y and y+1.
	 */
	private void drawTightDoubleDots(final Graphics g, final int x1, final int y1, final int x2,
									 final int y2)
	{
		for (int i = x1; i < x2; i += 4)
		{
			if (i + 1 > x2)
			{
				g.drawLine(i, y1, x2, y2);
				g.drawLine(i, y1 + 1, x2, y2 + 1);
			}
			else
			{
				g.drawLine(i, y1, i + 1, y2);
				g.drawLine(i, y1 + 1, i + 1, y2 + 1);
			}

		}

	}

	/**
	 * Period 4: a 2-pixel dot at i..i+1 on row y.
	 */
	private void drawTightDottedLine(final Graphics g, final int x1, final int y1, final int x2,
									 final int y2)
	{
		for (int i = x1; i < x2; i += 4)
		{
			if (i + 1 > x2)
				g.drawLine(i, y1, x2, y2);
			else
				g.drawLine(i, y1, i + 1, y2);
		}

	}

	private void drawStraightLine(final Graphics g, final int x1, final int y1, final int x2,
								  final int y2)
	{
		g.drawLine(x1, y1, x2, y2);
	}

	/**
	 * Rows y and y+2 leave a one-row gap, unlike drawThickLine, whose rows y and y+1 touch.
	 */
	private void drawDoubleStraightLine(final Graphics g, final int x1, final int y1, final int x2,
										final int y2)
	{
		g.drawLine(x1, y1, x2, y2);
		g.drawLine(x1, y1 + 2, x2, y2 + 2);
	}

	private void drawThickLine(final Graphics g, final int x1, final int y1, final int x2,
							   final int y2)
	{
		g.drawLine(x1, y1, x2, y2);
		g.drawLine(x1, y1 + 1, x2, y2 + 1);
	}
}
