/*
 * Splits one grid row into MiniCells laid side by side, each a label, a choice or a text field.
 * addCell lays cells out left to right. The first cell takes the full row width; each later add
 * shrinks the previous cell to its preferred width and gives the new one the rest. setLocation,
 * widthChanged and heightChanged keep the cells in line with the row, and clicks move focus
 * between cells through cellAt.
 */
package guitools.gridbox;

import guitools.component.GTChoiceCreator;
import guitools.component.GTTextFieldCreator;
import guitools.component.GuiInputCreator;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class MultColRow extends PlainRow 
{
	/**
	 * Only TYPE_CHOICE and TYPE_EDIT get an input creator in addCell; other codes leave the cell
	 * with none.
	 */
	public static final int TYPE_LABEL = 0;
	public static final int TYPE_CHOICE = 1;
	public static final int TYPE_EDIT = 2;
	public static final int TYPE_CHECK = 3;

	/**
	 * Package-visible so MultColColumn.setRow can hand over a whole cell list.
	 */
	Vector cells = new Vector();
	/**
	 * Cell that last got focus from a click; null when none has focus.
	 */
	private MiniCell focusedCell;

	public MultColRow(GridBoxCol col)
	{
		super(col, "");
	}

	public int getCellNumber()
	{
		return cells.size();
	}

	/**
	 * Cells keep their x and width; only y and height follow the row.
	 */
	protected void setLocation(int x, int y)
	{
		super.setLocation(x, y);
		
		for(int i=0; i< cells.size(); i++)
		{
			MiniCell mcell = (MiniCell)cells.elementAt(i);
			Rectangle b = mcell.getBounds();
			b.y = y;
			b.height = getHeight();
			mcell.setBounds(b);
		}
	}
	
	public void addCell(int prefW, String text)
	{
		addCell(prefW, text, TYPE_LABEL, null);
	}

	/**
	 * Example: in a row at x 0 with width 100, the first cell spans 0 to 100. Adding a second cell
	 * when the first prefers 30 gives 0 to 30 and 30 to 100. If the first prefers 150, it is
	 * clipped to 100 and the new cell gets width 0.
	 */
	public void addCell(int prefW, String text, int type, Vector choices)
	{
		GuiInputCreator ui = null;
		switch(type)
		{
		case TYPE_CHOICE:
			ui = new GTChoiceCreator(choices, null);
			break;
		case TYPE_EDIT:
			ui = new GTTextFieldCreator();
			break;
		}

		MiniCell mcell = new MiniCell(this, text, ui);
		mcell.setArgument(choices);
		mcell.setPreferWidth(prefW);
		Point pt = getLocation();
		Rectangle b = new Rectangle();

		if(cells.size() == 0)
		{
			b.x = pt.x;
			b.y = pt.y;
			b.width = getWidth();
			b.height = getHeight();
		}
		else
		{
			MiniCell cell = (MiniCell)cells.elementAt(cells.size() -1);
			Rectangle cb = cell.getBounds();
			cb.width = cell.getPreferWidth();

			if(cb.x + cb.width > pt.x + getWidth())
				cb.width = pt.x + getWidth() -cb.x;
		
			cell.setBounds(cb);

			b.x = cb.x+cb.width;
			b.width = pt.x + getWidth() -b.x;
			b.y = cb.y;
			b.height = cb.height;
		}
		mcell.setBounds(b);
		cells.addElement(mcell);
	}


	/**
	 * c must be a valid cell index and a negative c does nothing. Selection is only set here,
	 * never cleared.
	 */
	public void setHighLight(int c)
	{
		if(c >= 0)
		{
			MiniCell cell = (MiniCell)cells.elementAt(c);
			cell.selected = true;
		}
	}

	public String getText(int cell)
	{
		MiniCell mcell = (MiniCell)cells.elementAt(cell);
		return mcell.getText();
	}

	public void setText(int cell, String text)
	{
		MiniCell mcell = (MiniCell)cells.elementAt(cell);
		mcell.setText(text);
	}

	public void paint(Graphics g)
	{
		super.paint(g);

		for(int i=0; i< cells.size(); i++)
		{
			MiniCell mcell = (MiniCell)cells.elementAt(i);
			mcell.paint(g);
		}
	}

	/**
	 * Pass one grows cells that are below their preferred width, left to right, until the spare
	 * width runs out. Example: row width 100, cells 20 and 30 preferring 40 and 60. The first
	 * grows to 40, and the second shifts right 20 and grows to 60, leaving 0. Any leftover is then
	 * spread over all cells, and each cell is told its width changed.
	 */
	protected void widthChanged()
	{
		int totalWidth = 0;
		for(int i=0; i< cells.size(); i++)
		{
			MiniCell cell = (MiniCell)cells.elementAt(i);
			Rectangle r = cell.getBounds();
			totalWidth += r.width;
		}
	
		int widthRemained = this.getWidth() - totalWidth;
		int widthScaled = 0;

		if(widthRemained >0)
		{
			//this will scale less-prefer width first
			for(int i=0; i< cells.size(); i++)
			{
				MiniCell cell = (MiniCell)cells.elementAt(i);
				Rectangle r = cell.getBounds();
				// Each cell moves right by the width already given to the cells before it.
				r.x += widthScaled;

				if(r.width < cell.getPreferWidth())
				{
					int w = cell.getPreferWidth() -r.width;

					if(w > widthRemained)
						w = widthRemained;

					r.width += w;
					widthScaled += w;
					widthRemained -= w;
				}
				cell.setBounds(r);
			}
		}

		// Also runs when the cells are wider than the row, so a negative share shrinks them.
		if(widthRemained != 0 && cells.size() > 0)
		{
			//let's scale all
			int x=0;
			// Integer division; e.g. 10 pixels over 3 cells gives 3, 3 and 4. A row with no cells
			// has nothing to share the width with and skips this.
			int w = widthRemained/this.cells.size();

			for(int i=0; ; i++)
			{
				MiniCell cell = (MiniCell)cells.elementAt(i);
				Rectangle r = cell.getBounds();
				r.width += w;
				r.x += x;
				x+= w;
				widthRemained -= w;

				if(i == cells.size() -1)
				{
					r.width += widthRemained;
					cell.setBounds(r);
					break;
				}
				else
				{
					cell.setBounds(r);
				}
			}
		}

		for(int i=0; i< cells.size(); i++)
		{
			MiniCell cell = (MiniCell)cells.elementAt(i);
			cell.widthChanged();
		}
	}
 
	protected void heightChanged()
	{
		for(int i=0; i< cells.size(); i++)
		{
			MiniCell cell = (MiniCell)cells.elementAt(i);
			cell.heightChanged();
		}
	}
	
	protected void validationChanged()
	{
		for(int i=0; i< cells.size(); i++)
		{
			MiniCell cell = (MiniCell)cells.elementAt(i);
			cell.validationChanged();
		}
	}

	protected void gotFocus()
	{
	}
	
	protected void lostFocus()
	{
		if(focusedCell != null)
		{
			focusedCell.lostFocus();
			focusedCell = null;
		}
	}

	/**
	 * Focus moves only when the click hits a different cell; a click in no cell clears focus. The
	 * click is always consumed.
	 */
	protected boolean mouseDown(MouseEvent e,int x,int y)
	{
		MiniCell old = focusedCell;
		MiniCell n = cellAt(x, y);
		if(n != old)
		{
			if(old != null)
				old.lostFocus();

			focusedCell = n;

			if(focusedCell != null)
				focusedCell.gotFocus();
		}

		return true;
	}

	/**
	 * Returns the first cell, in list order, whose bounds contain the point.
	 */
	private MiniCell cellAt(int x, int y)
	{
		for(int i=0; i< cells.size(); i++)
		{
			MiniCell cell = (MiniCell)cells.elementAt(i);
			if(cell.getBounds().contains(x, y))
				return cell;
		}
		return null;
	}
}
