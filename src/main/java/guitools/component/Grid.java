/*
 * Contract for containers with a snap grid: painting it, reporting its flags, and aligning
 * geometry either by returning new values or in place.
 */
package guitools.component;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public interface Grid
{
	public void paintGrid(Graphics g);
	public boolean isVisibleGrid();
	public boolean isSnapGrid();

	public void alignChildrenBounds();

	public Point alignPoint( int x, int y );
	public void alignPoint( Point pt );
	public Dimension alignSize( int w, int h );
	public void alignSize( Dimension d );
	public Rectangle alignRect( int x, int y, int w, int h );
	public void alignRect( Rectangle rt );
}
