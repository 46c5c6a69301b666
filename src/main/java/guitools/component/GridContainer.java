/*
 * Provides a GuidelineContainer that registers itself as a Grid with its board (tpb cast to
 * EditablePaintBoard) while it is displayable, paints grid dots and snaps geometry. Grid spacing
 * and the visibleGrid and gridSnap flags live on the board. With no board, or with snapping off,
 * the align methods return their input unchanged. alignRect combines alignPoint and alignSize.
 */
package guitools.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class GridContainer extends GuidelineContainer implements Grid
{
	private static final long serialVersionUID = 4076531362969336593L;

	public void addNotify()
	{
		// tpb is cast without a null check here and in removeNotify, so it must be set whenever
		// the container is made or unmade displayable.
		super.addNotify();
		((EditablePaintBoard)tpb).registerGrid(this);
	}

	public void removeNotify()
	{
		((EditablePaintBoard)tpb).unregisterGrid(this);
		super.removeNotify();
	}

	public void paintGrid( Graphics g )
	{
		EditablePaintBoard epb = (EditablePaintBoard) tpb;
		if( epb != null && epb.visibleGrid )
		{
			Rectangle clip = g.getClipBounds();

			// Turns width and height into end coordinates, then moves the start to the next point
			// one less than a grid multiple. Example: with grid 10, clip x=23, width=40: end
			// becomes 63, then 60; start becomes 23+10-3-1 = 29; dots fall at 29, 39, 49 and 59.
			clip.width += clip.x;
			clip.height += clip.y;
			clip.x += epb.grid - clip.x % epb.grid - 1;
			clip.y += epb.grid - clip.y % epb.grid - 1;
			clip.width -= clip.width % epb.grid;
			clip.height -= clip.height % epb.grid;

			g.setColor(new Color(180));
			for( int i = clip.y; i <= clip.height; i += epb.grid )
			{
				for( int j = clip.x; j <= clip.width; j += epb.grid )
					g.drawLine(j, i, j, i);
			}
		}
	}

	public boolean isVisibleGrid()
	{
		return tpb == null ? false : ((EditablePaintBoard)tpb).visibleGrid;
	}

	public boolean isSnapGrid()
	{
		return tpb == null ? false : ((EditablePaintBoard)tpb).gridSnap;
	}

	public void alignChildrenBounds()
	{
		EditablePaintBoard epb = (EditablePaintBoard) tpb;
		if( epb != null && epb.gridSnap )
		{
			Component[] cs = getComponents();
			Component c;
			Rectangle bs;
			// Snaps every child's bounds, but only when gridSnap is on.
			for( int i = getComponentCount() - 1; i >= 0; i-- )
			{
				c = cs[i];
				bs = c.getBounds();
				alignRect(bs);
				c.setBounds(bs);
			}
		}
	}

	public Point alignPoint( int x, int y )
	{
		Point pt = new Point(x, y);
		alignPoint(pt);
		return pt;
	}

	public void alignPoint( Point pt )
	{
		EditablePaintBoard epb = (EditablePaintBoard) tpb;
		if( epb != null && epb.gridSnap )
		{
			// Rounds each non-zero coordinate to the nearest grid multiple, with remainders below
			// half rounding down, then subtracts 1 from a positive result so points land on the
			// painted dots. Example with grid 10: 23 gives 20 and then 19, 27 gives 30 and then
			// 29, and 0 stays 0.
			int half = epb.grid >> 1;
			int x = pt.x % epb.grid;
			int y = pt.y % epb.grid;
			pt.x += pt.x == 0 ? 0 : (x < half ? -x : epb.grid - x);
			pt.y += pt.y == 0 ? 0 : (y < half ? -y : epb.grid - y);
			pt.x -= pt.x > 0 ? 1 : 0;
			pt.y -= pt.y > 0 ? 1 : 0;
		}
	}

	public Dimension alignSize( int w, int h )
	{
		Dimension d = new Dimension(w, h);
		alignSize(d);
		return d;
	}

	public void alignSize( Dimension d )
	{
		EditablePaintBoard epb = (EditablePaintBoard) tpb;
		if( epb != null && epb.gridSnap )
		{
			// A remainder below half moves the size down to one past the multiple; otherwise it
			// moves up to one below the next multiple. Example with grid 10: 43 gives 41, 47 gives
			// 49, and 40 gives 41.
			int half = epb.grid >> 1;
			int w = d.width % epb.grid;
			int h = d.height % epb.grid;
			d.width += (w < half ? -(w - 1) : epb.grid - w - 1);
			d.height += (h < half ? -(h - 1) : epb.grid - h - 1);
		}
	}

	public Rectangle alignRect( int x, int y, int w, int h )
	{
		Rectangle r = new Rectangle(x, y, w, h);
		alignRect(r);
		return r;
	}

	public void alignRect( Rectangle rt )
	{
		Point pt = alignPoint(rt.x, rt.y);
		Dimension d = alignSize(rt.width, rt.height);
		rt.setBounds(pt.x, pt.y, d.width, d.height);
	}
}
