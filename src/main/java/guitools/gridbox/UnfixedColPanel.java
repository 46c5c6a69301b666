/*
 * Acts as the panel for a GridBox's unfixed columns. It passes mouse releases and moves to the
 * GridBox with itself as the source and offers XOR line drawing for temporary lines. When the
 * GridBox has S_DRAW_GRID_IN_BLANK set, it paints grid lines into the empty area to the right of
 * the last column.
 */
package guitools.gridbox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class UnfixedColPanel
	extends Panel
	implements MouseListener, MouseMotionListener
{
	private static final long serialVersionUID = 7782367208208833183L;

	private GridBox gridBox = null;

	public
	UnfixedColPanel(GridBox gb)
	{
		super();
		gridBox = gb;
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public synchronized void
	mouseClicked(MouseEvent e)
	{
	}

	public synchronized void
	mousePressed(MouseEvent e)
	{
	}

	public synchronized void
	mouseReleased(MouseEvent e)
	{
		gridBox.mouseUp(this, e, e.getX(), e.getY());
	}

	public synchronized void
	mouseEntered(MouseEvent e)
	{
	}

	public synchronized void
	mouseExited(MouseEvent e)
	{
	}

	public synchronized void
	mouseDragged(MouseEvent e)
	{
	}

	public synchronized void
	mouseMoved(MouseEvent e)
	{
		gridBox.mouseMove(this, e, e.getX(), e.getY());
	}

	protected synchronized void
	drawXORLine(Color color, int x1, int y1, int x2, int y2)
	{
		Graphics g = getGraphics();

		if(g != null) {
			// XOR mode is given a plain Color with the same RGB value in place of a SystemColor.
			if(color instanceof SystemColor) { // use a plain color instead of a system color
				color = new Color(color.getRGB());
			}

			// Drawing the same XOR line twice restores the pixels underneath, so a caller can
			// erase a line by redrawing it; paint mode is restored afterwards.
			g.setXORMode(color);
			g.drawLine(x1, y1, x2, y2);
			g.setPaintMode();
		}
	}

	public synchronized void
	paint(Graphics g)
	{
		if(gridBox.isStatusSet(GridBox.S_DRAW_GRID_IN_BLANK)) {
			int totalUFWidth = 0;
			int ufColCount = gridBox.numberOfColumns();
			Dimension ufSize = getSize();

			if(ufColCount > 0) {
				GridBoxCol col = gridBox.getColumn(ufColCount - 1);
				Point p = col.getLocation();
				Dimension s = col.getSize();

				// The right edge of the last column is where the blank area starts.
				totalUFWidth = p.x + s.width;
			}

			if(totalUFWidth < ufSize.width) {
				int rowIndex = 0;

				int maxRowIndex = gridBox.numberOfRowsOnScreen(false);
				// The first horizontal line is one pixel above the bottom of the title.
				int yLoc = gridBox.getTitleHeight() - 1;

				g.setColor(Color.gray); // GridLine
				g.drawLine(totalUFWidth, yLoc, ufSize.width, yLoc);

				if(rowIndex < maxRowIndex) {
					int fixedRowCount = gridBox.getFixedRowCount();

					// Fixed rows use their own indexes, and the rows after them continue from
					// topRowIndex, so the lines match the scrolled rows.
					while(rowIndex < maxRowIndex && rowIndex < fixedRowCount) {
						yLoc += gridBox.getRowHeight(rowIndex);
						rowIndex++;
						g.drawLine(totalUFWidth, yLoc, ufSize.width, yLoc);
					}

					int topRowIndex = gridBox.getTopRowIndex();

					while(rowIndex < maxRowIndex) {
						yLoc += gridBox.getRowHeight(topRowIndex++);
						rowIndex++;
						g.drawLine(totalUFWidth, yLoc, ufSize.width, yLoc);
					}
				}

				// Vertical lines are 50 pixels apart; with the columns ending at 120 and a panel
				// 300 wide, they fall at 170, 220 and 270.
				int xLoc = totalUFWidth + 50;

				while(xLoc < ufSize.width) {
					g.drawLine(xLoc, 0, xLoc, yLoc);
					xLoc += 50;
				}
			}
		}
	}
}
