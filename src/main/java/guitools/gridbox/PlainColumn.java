/*
 * Column of single-text PlainRow rows that are created empty when rows are added. The title bar is
 * painted as a bevel with the title centred, and it is drawn etched when the column is disabled.
 */
package guitools.gridbox;

import guitools.UIResource;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PlainColumn extends GridBoxCol
{
	private static final long serialVersionUID = 4837416494802796677L;

	public PlainColumn(GridBox gridbox, String title, Object com) 
	{
		super(gridbox, title, com);
	}

	/**
	 * All new rows go in at the same position; since they are alike, their order does not matter.
	 */
	public int addRows(int number, int row)
	{		
		for(int r=number-1; r >=0; r--)
			addRow(new PlainRow(this, null), row);
		return number;
	}
	
	public GridBoxRow addRow(int row)
	{
		return super.addRow(new PlainRow(this, null), row);
	}
	
	protected void paintTitle()
	{
		Color bkgnd=UIResource.getColor("Control Background");
		Color bakShadow = bkgnd.darker();
		Color topShadow = bkgnd.brighter();

		Color color = Color.black;
		Graphics g = getGraphics();
		Rectangle b = getRectOfTitleBar();

		if(b.width == 0 || b.height ==0)
			return;

		g.setColor(bakShadow);
		g.drawRect(b.x, b.y, b.width-1, b.height-1);	
		g.setColor(bkgnd);
		g.fillRect(b.x, b.y, b.width-1, b.height-1);	
		g.setColor(topShadow);

		int x = b.x;
		int y = b.y;
		int height = b.y +b.height -2;
		int width = b.x+ b.width -2;

		if(isMarked())
		{
			g.drawLine(x, height, width, height);
			g.drawLine(width, y, width, height);
		}
		else
		{
			g.drawLine(x, y, x, height);
			g.drawLine(x, y, width, y);
		}
			
		g.setColor(color);
		g.setFont(getTitleFont());

		FontMetrics fm = g.getFontMetrics();
		String title = getTitle();
		int w = fm.stringWidth(title);
		int fh = fm.getHeight();

		// Centring is measured from 0, not from b.x. For example, a 40-pixel title in a 100-pixel
		// bar starts at x 30, and a title as wide as the bar starts at 0.
		if(this.isEnabled())
		{
			if(w < b.width)
				x = (b.width -w)/2;
			else
				x = 0;

			g.drawString(title, x, fh-fm.getDescent());
		}
		else
		{
			int dx = 1;
			int dy = 1;

			if(w+dx < b.width)
				x = (b.width -w)/2;
			else
				x = 0;

			y = fh-fm.getDescent();

			g.setColor(bkgnd.brighter());
			g.drawString(title, x, y);

			g.setColor(bkgnd.darker());
			g.drawString(title, x-dx, y-dy);
		}
	}
}
