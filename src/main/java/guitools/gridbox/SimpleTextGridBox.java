/*
 * Builds a text table from column titles, creating one PropColumn per title and sizing every row
 * from the height of the "Control Font" font. With the three-argument constructor, or addColumnAt
 * with isEditable, the table registers itself on its columns as their validation checker and
 * text-changed listener. It then answers isValid through an optional outside checker and
 * rebroadcasts each change to its own listeners with itself as the source. Row writes go column by
 * column, clipped to the shorter of the column count and the text array, under locks on the
 * columns Vector and, for inserts, on rowsInfor as well.
 */
package guitools.gridbox;

import guitools.UIResource;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ComponentListener;
import java.util.Vector;

// 简单表格

public class SimpleTextGridBox extends GridBox 
	implements ComponentListener, PropRowValidationChecker, PropRowTextChangedListener
{
	private static final long serialVersionUID = -6696578105942391364L;

	/**
	 * Passed as the second argument of every constructor's addColumn call, the same position where
	 * addColumnAt passes its insert index.
	 */
	public static final int DEFAULT_WIDTH = -1;
	
	PropRowValidationChecker validationChecker = null;
	Vector textChangedListeners = new Vector();
	
	public SimpleTextGridBox(String[] titles)
	{
		super(0, 0);

		Font font = UIResource.getFont("Control Font"); 
		FontMetrics fontMetrics = getFontMetrics(font);
		int height = fontMetrics.getHeight();
		setDefaultRowHeight(height);

		setStatus(S_DRAW_GRID_IN_BLANK, false);
		int len = titles.length;
		for(int i = 0; i < len; i++)
		{
			PropColumn column = new PropColumn(this, titles[i], null, false);
			super.addColumn(column, DEFAULT_WIDTH);
		}
	}

	public SimpleTextGridBox(String[] titles, int[] widths)
	{
		super(0, 0);

		Font font = UIResource.getFont("Control Font"); 
		FontMetrics fontMetrics = getFontMetrics(font);
		int height = fontMetrics.getHeight();
		setDefaultRowHeight(height);
	
		setStatus(S_DRAW_GRID_IN_BLANK, false);
		int len = titles.length;
		for(int i = 0; i < len; i++)
		{
			PropColumn column = new PropColumn(this, titles[i], null, false);
			// A width of -1 keeps the column's own width; widths needs at least as many entries as
			// titles.
			if(widths[i] != -1)
			{
				column.updateWidth(widths[i]);
			}
			
			super.addColumn(column, DEFAULT_WIDTH);			
		}
	}

	public SimpleTextGridBox(String[] titles, int[] widths, boolean[] editables)
	{
		super(0, 0);

		// 是否要加大Textfield
		int len = titles.length;
		boolean needHigher = false;
		for(int i = 0; i < len; i++)
		{
			if(editables[i])
			{
				needHigher = true;
				break;
			}
		}
		
		Font font = UIResource.getFont("Control Font"); 
		FontMetrics fontMetrics = getFontMetrics(font);
		// Rows get 4 extra pixels when any column is editable, so a 15-pixel font height gives
		// 19-pixel rows; otherwise rows are exactly the font height.
		int height = fontMetrics.getHeight() + (needHigher ? 4 : 0);
		setDefaultRowHeight(height);

		setStatus(S_DRAW_GRID_IN_BLANK, false);
		
		for(int i = 0; i < len; i++)
		{
			PropColumn column = new PropColumn(this, titles[i], null, false, editables[i]);
			// Every column built here, editable or not, reports validation and text changes back
			// to this table.
			column.setTextValidationChecker(this);
			column.addTextChangedListener(this);
			
			if(widths[i] != -1)
			{
				column.updateWidth(widths[i]);
			}
			
			super.addColumn(column, DEFAULT_WIDTH);			
		}
	}

	/**
	 * Stores the editable flag for a single cell through the column's per-row checked state;
	 * returns false when getColumn finds no column.
	 */
	public boolean setEditable(int col, int row, boolean isEditable)
	{
		PropColumn column = (PropColumn)getColumn(col);
		if(column != null)
		{
			return column.setRowChecked(row, isEditable);
		}
		
		return false;
	}

	public boolean isEditable(int col)
	{
		PropColumn column = (PropColumn)getColumn(col);
		if(column != null)
		{
			return column.isEditable();
		}
		
		return false;
	}

	/**
	 * Returns the column's per-row checked value, or -1 when getColumn returns null.
	 */
	public int isEditable(int col, int row)
	{
		PropColumn column = (PropColumn)getColumn(col);
		if(column != null)
		{
			return column.getRowChecked(row);
		}
		
		return -1;
	}
	
	public void addColumnAt(
		String[] texts, String title, int ourWidth, 
		boolean isMarkable, boolean isEditable, 
		int insertCol)
	{
		PropColumn column = new PropColumn(this, title, null, isMarkable, isEditable);
		// Only editable columns are wired to this table's checker and listener.
		if(isEditable)
		{
			column.setTextValidationChecker(this);
			column.addTextChangedListener(this);
		}
		
		if(ourWidth != -1)
		{
			column.updateWidth(ourWidth);
		}
		
		super.addColumn(column, insertCol);
			
		// The column is added first, then one text is inserted per existing row, so texts needs at
		// least numberOfRows entries.
		int rows = numberOfRows();
		for(int i = 0; i < rows; i++)
		{
			column.insertText(texts[i], i);
		}
		
		if(isShowing())
		{
			column.paintRows(true);
		}
	}

	
	public void setTitle(String title, int col)
	{
		GridBoxCol column = getColumn(col);
		if(column != null)
		{
			column.setTitle(title);
		}
	}

	public String getTitle(int col)
	{
		GridBoxCol column = getColumn(col);
		if(column != null)
		{
			return column.getTitle();
		}
		
		return null;
	}
	
	public void setMarkable(int col, boolean isMarkable)
	{
		PropColumn column = (PropColumn)getColumn(col);
		column.setMarkable(isMarkable);
	}
	
	// 自定义验证
	public void setTextValidationChecker(PropRowValidationChecker checker)
	{
		validationChecker = checker;
	}
	
	/**
	 * Adding a listener already present does nothing, so each listener is notified once per
	 * change.
	 */
	public void addTextChangedListener(PropRowTextChangedListener listener)
	{
		synchronized(textChangedListeners)
		{
			if(! textChangedListeners.contains(listener))
			{
				textChangedListeners.addElement(listener);
			}
		}
	}

	public void removeTextChangedListener(PropRowTextChangedListener listener)
	{
		synchronized(textChangedListeners)
		{
			if(textChangedListeners.contains(listener))
			{
				textChangedListeners.removeElement(listener);
			}
		}
	}
	
	// 插入一行
	// 与插入一列不同
	public void insertTextsAt(String[] texts, int newRow)
	{
		// Locks rowsInfor before columns, with beforeInsertARow and afterRowNumberChanged placed
		// around the column inserts so the row bookkeeping brackets the change.
		synchronized(rowsInfor)
		{
			beforeInsertARow(newRow);
			
			synchronized(columns)
			{
				// 插入，防止越界
				int count = Math.min(columns.size(), texts.length);
				for(int i = 0; i < count; i++)
				{
					((PropColumn)columns.elementAt(i)).insertText(texts[i], newRow);
				}
				
				if(isShowing())
				{
					// 重画
					for(int i = 0; i < count; i++)
					{
						((PropColumn)columns.elementAt(i)).paintRows(true);
					}
				}
			}
			
			afterRowNumberChanged();
		}
	}

	// 设置一行，就地修改
	public void setTextsAt(String[] texts, int row)
	{
		// Overwrites existing cells without inserting a row or changing the row count, with the
		// same clipping to the smaller of the column count and texts.length.
		synchronized(columns)
		{
			// 防止越界
			int count = Math.min(columns.size(), texts.length);
			for(int i = 0; i < count; i++)
			{
				((PropColumn)columns.elementAt(i)).setText(texts[i], row);
			}
		}
	}
	
	public int getRowByText(int col, String text)
	{
		return ((PropColumn)getColumn(col)).indexOfText(text);
	}
	
	public String getTextAt(int col, int row)
	{
		return ((PropColumn)getColumn(col)).getText(row);
	}
	
	/**
	 * Applies the color to the given row in each column, giving the whole row one text color.
	 */
	public void setTextColorAtRow(Color color, int row)
	{
		synchronized(columns)
		{
			int count = columns.size();
			for (int i = 0; i < count; i++)
			{
				PropColumn propColumn = (PropColumn)columns.elementAt(i);
				propColumn.setRowColor(color, row);
			}
		}		
	}
	
	// *************************************************************
    // 表头点击事件，不做处理
    public void mouseDownOnTitlebar(GridBoxCol col, int idx_col)
    {
    }
    
	/**
	 * Forwards a column's change to each registered listener, replacing the source with this table
	 * while keeping row, column and both texts.
	 */
	public void textChanged(Object source, int row, int col, String oldText, String newText)
	{
		// 对外通知
		int len = textChangedListeners.size();
		for (int i = 0; i < len; i++)
		{
			((PropRowTextChangedListener)textChangedListeners.elementAt(i)).textChanged(this, row, col, oldText, newText);
		}
	}
    
	/**
	 * With no checker set every edit is accepted; otherwise the outside checker decides, seeing
	 * this table as the source.
	 */
	public boolean isValid(Object source, int row, int col, String newText)
	{
		// 外部检查
		if(validationChecker == null)
		{
			return true;
		}
		
		return validationChecker.isValid(this, row, col, newText);
	}
	
	/**
	 * Sets read-only on each column currently in the table.
	 */
	public void setReadOnly(boolean isReadOnly)
	{
		int len = columns.size();
		for(int i = 0; i < len; i++)
		{
			PropColumn column = (PropColumn)columns.elementAt(i);
			column.setReadOnly(isReadOnly);
		}
	}
}
