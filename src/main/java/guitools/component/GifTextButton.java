/*
 * Extends GifButton with an optional text label painted to the right of the first image. Hiding
 * the label affects both painting and the preferred size, so the button shrinks to its image.
 */
package guitools.component;

import guitools.Painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;

public class GifTextButton extends GifButton
{
	private static final long serialVersionUID = 2221101779834471890L;

	/**
	 * Null means no label is painted or measured.
	 */
	private String drawText = null;
	private boolean labelVisible = true;

	public GifTextButton()
	{
		this(null, null);
	}

	public GifTextButton( Image i )
	{
		this(i, null);
	}

	public GifTextButton( Image i, String l )
	{
		super(i);
		this.drawText = l;
	}

	public void setLabel(String label)
	{
		// A null label always triggers a repaint; a non-null label repaints only when it differs
		// from the current text.
		if( label == null || !label.equals(drawText) ) {
			drawText = label;
			repaint();
		}
	}

	public void setLabelVisible(boolean b)
	{
		if( labelVisible != b ) {
			labelVisible = b;
			repaint();
		}
	}

	public boolean isLabelVisible()
	{
		return labelVisible;
	}

	public Dimension getPreferredSize()
	{
		// A hidden label is passed as null, so the size is measured as if there were no text.
		return measure(images, labelVisible ? drawText : null, getFont(), 5, 3);
	}

	public void paint( Graphics g )
	{
		super.paint(g);

		if( labelVisible && drawText != null ) {
			Dimension size = getSize();
			if( size.width > 0 && size.height > 0 ) {
				// The text starts 3 px in, shifts 1 px while pressed, and moves past the first
				// image plus a 5 px gap. Example: a 16 px wide image, not pressed, gives offset
				// 24, and a 100x24 button gets a text box 69 wide and 17 high. A disabled button
				// draws the text in inactiveCaption.
				int offset = 3;
				offset += (pressed ? 1 : 0);
				offset += (images != null ? images[0].getWidth(this) + 5 : 0);
				Painter.drawText(g, new Rectangle(offset, 3, size.width - offset - 6 - 1, size.height - 6 - 1), drawText, getFont(), isEnabled() ? getForeground() : SystemColor.inactiveCaption, false, false, false, 4);
			}
		}
	}
}
