/*
 * Clickable AWT component that cycles through four alignment states and draws an icon of six
 * horizontal lines laid out for the current state. Each click advances align, repaints and reports
 * the new value to the single AlignListener, if one is set. setAlign changes the state without
 * notifying the listener.
 */
package guitools.component;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class AlignButton extends java.awt.Component implements MouseListener
{
	private static final long serialVersionUID = 4461858294553687215L;
	// align states
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	public static final int JUSTIFY = 3;
	public static final int STATES = 4;

	int align = LEFT;
	AlignListener alignListener = null;

	public AlignButton()
	{
		setBackground(Color.lightGray);
		addMouseListener(this);
	}

	public void paint(Graphics g)
	{
		Rectangle r = getBounds();
		g.setColor(getBackground());
		g.fillRect(0,0,r.width,r.height);
		// The frame is inset by 2 and shrunk by 6. For a 20x20 button it is drawn at 2,2 with size
		// 14, then the white copy is drawn at 3,3.
		r.x = 2; r.y = 2; r.width-=6; r.height-=6;
		g.setColor(Color.gray);
		g.drawRect(r.x,r.y,r.width,r.height);
		g.setColor(Color.white);
		g.drawRect(++r.x,++r.y,r.width,r.height);
		g.setColor(this.getForeground());
		r.width--;r.height--;

		int width = r.width, display;
		int xLeft = r.x +3, xRight = 0, xLeftOdd = 0;
		// Centres the 11-pixel block of six lines spaced 2 apart. With r.y 3 and r.height 13,
		// round((13-3-11)/2.0) is 0, so y is 3+0+2=5.
		int y = r.y + (int)Math.round((float)(r.height - r.y-11)/2.0)+2;
		switch(align)
		{
		case LEFT:
		{
			for (int i = 0; i < 6; i++)
			{
				if ((i % 2) == 0)
				{
					display = width;
				}
				else
				{ 
					display = width - 2;
				}
				// The third argument is an end x, so width acts as the right end. Odd-numbered
				// lines stop 2 pixels short, which gives a ragged right edge.
				g.drawLine(xLeft, y, display, y);
				y += 2;
			}
		} break;
		case CENTER:
		{
			for (int i = 0; i < 6; i++)
			{
				if ( (i%2)==0 )
				{
					display=r.x+3;
					xLeftOdd=0;
				}
				else
				{ 
					display=r.x+5;
					xLeftOdd=2;
				}
				g.drawLine(display, y, width-xLeftOdd, y);
				y += 2;
			}
		} break;
		case RIGHT:
		{
			for (int i = 0; i < 6; i++)
			{
				if ( (i%2)==0 )
				{
					xRight=r.x+3;
				}
				else
				{ 
					xRight=r.x+5;
				}
				g.drawLine(xRight, y, width, y);
				y += 2;
			}
		} break;
		case JUSTIFY:
		{
			for(int i=0;i<6;i++)
			{
				g.drawLine(xLeft,y,width,y);
				y+=2;
			}
		} break;
		}

	}

	public void mouseClicked(MouseEvent e)
	{
		// Increments and wraps, so JUSTIFY (3) returns to LEFT (0).
		align = ++align % STATES;

		repaint();

		if(alignListener!=null) alignListener.alignChanged(align);
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public int getAlign()
	{
		return align;
	}

	public void setAlign(int alignment)
	{
		// Values outside LEFT..STATES-1 are ignored and keep the current state.
		if(align!=alignment && alignment>=LEFT && alignment<STATES)
		{
			align = alignment;
			repaint();
		}
	}

	public void setAlignListener(AlignListener l)
	{
		alignListener = l;
	}

}
