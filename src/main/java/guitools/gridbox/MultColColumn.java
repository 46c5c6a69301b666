/*
 * Shows rows of several mini cells each, keeping the row objects in the Vector that getCommand()
 * returns. addRow(int, MultColRow) only fills that vector; addRow(int) then takes a row from it
 * and hands it to the base column for display. delRow and delAllRows clear the vector after the
 * base removes displayed rows, so indexes in both stay aligned. Clicks on the title make this the
 * current column, and other clicks reach the current row so it can focus a cell.
 */
package guitools.gridbox;

import guitools.UIResource;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class MultColColumn extends GridBoxCol
{
	private static final long serialVersionUID = 7258909701418289243L;
	/**
	 * Cell index each row gets in addRow to mark that cell selected; -1 marks none.
	 */
	int highLight = -1;

	public MultColColumn(GridBox gridbox, String title, Vector rows) 
	{
		super(gridbox, title, rows);
	}
	
	public void setHighLight(int r)
	{
		highLight = r;
	}
	
	/**
	 * The existing row at r takes over mrow's cells. Each cell is first moved to that row's y and
	 * height, keeping its own x and width, and then the row is updated.
	 */
	public void setRow(int r, MultColRow mrow)
	{
		MultColRow row = (MultColRow)getRow(r);
		
		for(int i=0; i< mrow.cells.size(); i++)
		{
			MiniCell mcell = (MiniCell)mrow.cells.elementAt(i);
			Rectangle b = mcell.getBounds();
			b.y = row.getY();
			b.height = row.getHeight();
			mcell.setBounds(b);
		}
		row.cells = mrow.cells;
		row.update();
	}
	
	/**
	 * Within the shown rows, r picks the backing row at r. Otherwise it picks the first backing
	 * row not yet shown; for example, with 3 rows shown and r = -1 it takes element 3.
	 */
	public GridBoxRow addRow(int r)
	{
		Vector rows = (Vector)getCommand();
		int rowNumber = numberOfRows();
		MultColRow row = null;

		if(r >= 0 && r < rowNumber)
			row = (MultColRow)rows.elementAt(r);
		else if(rowNumber < rows.size())
			row = (MultColRow)rows.elementAt(rowNumber);
			
		row.setHighLight(highLight);
		return super.addRow(row, r);
	}

	/**
	 * The position advances after each add so the rows keep their order; with row -1 each row is
	 * appended at the end.
	 */
	public int addRows(int number, int row)
	{
		for(int r=number-1; r >=0; r--)
		{
			addRow(row);
			if(row != -1)
				row++;
		}
		return number;
	}
	
	/**
	 * When marked, the light edge is drawn bottom and right, otherwise top and left, for a pressed
	 * or raised look. The title sits at x = 3 with baseline font height minus 1, both measured
	 * from 0 rather than from b.
	 */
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
		int fh = fm.getHeight();

		g.drawString(title, 3, fh-1);
	}

	/**
	 * The title branch returns before the base handler runs. Otherwise the base handling runs
	 * first, as it may change the current row, and that row then gets the click. The result is
	 * always true.
	 */
	protected boolean mouseDown(MouseEvent e, int x, int y)
	{
		if(isOnTitlebar(x,y) && !isOnBorder(x,y))
		{
			this.getGridBox().setCurColumn(this.getIndex());
			return true;
		}
		super.mouseDown(e, x, y);
		MultColRow row = (MultColRow)getRow(getCurRow());
		if(row != null)
			row.mouseDown(e, x, y);
		return true;
	}

	public String getText(int row, int cell)
	{
		MultColRow mrow = (MultColRow)getRow(row);
		return mrow.getText(cell);
	}

	public int getCellNumber(int row)
	{
		MultColRow mrow = (MultColRow)getRow(row);
		return mrow.getCellNumber();
	}

	/**
	 * After setting the text, the row is repainted at once with this column's Graphics.
	 */
	public void setText(int row, int cell, String text)
	{
		Vector rows = (Vector)getCommand();
		if(row >= 0 && row < rows.size())
		{
			MultColRow mrow = (MultColRow)getRow(row);
			if(mrow != null)
			{
				mrow.setText(cell, text);
				mrow.paint(this.getGraphics());
			}
		}
	}

	/**
	 * Inserting shifts later entries up by one, and an index out of range appends. Nothing is
	 * displayed here.
	 */
	public void addRow(int row, MultColRow mrow)
	{
		Vector rows = (Vector)getCommand();
		if(row >= 0 && row < rows.size())
			rows.insertElementAt(mrow, row);
		else
			rows.addElement(mrow);
	}

	public void removeRow(int row)
	{
		Vector rows = (Vector)getCommand();
		if(row >= 0 && row < rows.size())
			rows.removeElementAt(row);
	}

	public void removeAllRows()
	{
		Vector rows = (Vector)getCommand();
		rows.removeAllElements();
	}
	
	/**
	 * The backing entry is removed only when the base actually removed a row.
	 */
	protected GridBoxRow delRow(int r)
	{
		GridBoxRow row = super.delRow(r);
		if(row != null)
			removeRow(r);
		return row;
	}
	
	protected void delAllRows()
	{
		super.delAllRows();
		removeAllRows();
	}
}
