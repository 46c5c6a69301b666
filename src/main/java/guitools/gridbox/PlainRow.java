/*
 * One line of text per grid row, with text colours taken from UIResource and settable per row.
 * setText raises a change flag that makes needRepaint report true. paint draws the row and calls
 * painted(), which clears the flag, so each change causes one repaint.
 */
package guitools.gridbox;

import guitools.UIResource;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class PlainRow extends GridBoxRow
{
	protected String strText = null;
	protected Color textColor;
	protected Color markedTextColor;
	
	/**
	 * Starts true so the first paint always happens.
	 */
	protected boolean bTextChanged = true;

	public PlainRow(GridBoxCol gridbox, String text)
	{
		super(gridbox);
		textColor=UIResource.getColor("Text Color");
		markedTextColor=UIResource.getColor("Highlited Text Color");
		setText(text);
	}

	public String getText()
	{
		return strText;
	}
	
	/**
	 * The flag is raised only on a real change, and null is handled: null to "a" raises it, while
	 * "a" to "a" and null to null do not. Only painted() clears it.
	 */
	public void setText(String text)
	{
		if(strText != null && text != null)
		{
			if(strText.equals(text) == false)
				bTextChanged = true;
		}
		else if(strText != text)
			bTextChanged = true;
		strText = text;
	}

	public void setTextColor(Color tcolor)
	{
		textColor = tcolor;
	}
	
	public void setMarkedTextColor(Color mcolor)
	{
		this.markedTextColor = mcolor;
	}

	public Color getMarkedBackground()
	{
		return UIResource.getColor("Background of Hightlited Text");
	}

	public Color getLineColor()
	{
		return getColumn().getBackground().darker();
	}

	public Color getMarkedTextColor()
	{
		return markedTextColor;
	}

	public Color getTextColor()
	{
		return textColor;
	}
	
	/**
	 * Marked rows get a filled background. The bottom and right edges are drawn as grid lines, and
	 * the text is placed 4 pixels in with its baseline at the bottom minus the descent. Text is
	 * skipped when the row is shorter than the font.
	 */
	public void paint(Graphics g)
	{
		Point pt = getLocation();

		int w = getWidth();
		int h = getHeight();
	
		Color lineColor = getLineColor();

		g.setColor(getMarkedBackground());

		if(isMarked())
			g.fillRect(pt.x, pt.y, w-1, h-1);			

		g.setColor(lineColor);
		g.drawLine(pt.x, pt.y+h-1, pt.x+w-1,pt.y+h-1);
		g.drawLine(pt.x+w-1, pt.y, pt.x+w-1, pt.y+h-1);

		if(strText != null && strText.length() != 0)
		{
			if(isMarked())
				g.setColor(getMarkedTextColor());
			else
				g.setColor(getTextColor());

			FontMetrics fm = g.getFontMetrics();
			if(h >= fm.getHeight())
				g.drawString(strText, pt.x +4, pt.y+h-fm.getDescent());
		}
		painted();
	}

	/**
	 * A text change forces a repaint only while isValid() holds.
	 */
	protected boolean needRepaint()
	{
		if(isValid() && bTextChanged == true)
			return true;
	
		return super.needRepaint();
	}

	protected void painted()
	{
		bTextChanged = false;
		super.painted();
	}
	/**
	 * Any change of current status triggers update().
	 */
	protected void currentStatusChanged()
	{
		update();
	}
}
