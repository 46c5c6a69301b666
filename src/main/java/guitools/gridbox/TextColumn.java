/*
 * Holds a column of TextColCell cells whose starting texts come from the Vector returned by
 * getCommand, which addText, removeText, delRow and delAllRows edit. New cells take the column's
 * input creator and value-change listener and use the column as editor initializer, which passes
 * the call on to an optional editorInitializer. A mouse press on a cell records the current row's
 * cell and the next release opens its editor, while a double-click notifies action listeners. The
 * title bar is drawn raised, or pressed when the column is marked.
 */
package guitools.gridbox;

import guitools.UIResource;
import guitools.component.GuiInputCreator;
import guitools.component.ValueChangeListener;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class TextColumn extends GridBoxCol
implements TextRowEdInitializer
{
	private static final long serialVersionUID = -7647007377460573269L;

	GuiInputCreator inputCreator = null;
	ValueChangeListener valueChangeListener;
	ActionListener actionListener;
	
	public TextColumn(GridBox owner, String strTitle, Vector vExtra)
	{
		super(owner, strTitle, vExtra);
	}
	
	public void setInputCreator(GuiInputCreator inputCreator)
	{
		this.inputCreator = inputCreator;
	}

	/**
	 * Overrides the input creator for one existing cell only; an absent row is ignored.
	 */
	public void setInputCreator(int row, GuiInputCreator inputCreator)
	{
		TextColCell row1 = (TextColCell)getRow(row);
		if(row1 != null)
		{
			row1.setEditorCreator(inputCreator);
		}
	}
	
	private TextRowEdInitializer editorInitializer = null;
	
	public void setEditorInitializer(TextRowEdInitializer editorInitializer)
	{
		this.editorInitializer = editorInitializer;
	}

	/**
	 * Closes the editor of the cell in the grid's current row, doing nothing when that row is
	 * negative or missing.
	 */
	public void closeEditor()
	{
		GridBox ownerBox = getGridBox();
		int curRow = ownerBox.getCurrentRow();
		if (curRow >= 0)
		{
			TextColCell cell = (TextColCell) getRow(curRow);
			if(cell != null)
			{
				cell.closeEditor();
			}
		}
	}

	
	public GuiInputCreator getInputCreator()
	{
		return inputCreator;
	}
	
	public void setValueChangeListener(ValueChangeListener listener)
	{
		valueChangeListener = listener;
	}
	
	public void removeValueChangeListener()
	{
		valueChangeListener = null;
	}

	public void setShowButton(int index, boolean show, ActionListener listener)
	{
		TextColCell cell = (TextColCell)getRow(index);
		
		cell.setShowButton(show, listener);
	}
	
	/**
	 * An in-range row takes its own entry from the text list if one exists; an append takes the
	 * first entry past the current rows, so with 2 rows and 3 texts the new row gets the third.
	 * Otherwise the text stays null.
	 */
	public GridBoxRow addRow(int row)
	{
		Vector c =(Vector)super.getCommand();
		int count = numberOfRows();
		String str = null;
		int m = c.size();
		if(row >= 0 && row <count)
		{
			if(row < m)
				str = (String)c.elementAt(row);
		}else if(count < m){	
			str = (String)c.elementAt(count);		
		}
		TextColCell element = new TextColCell(this, str, inputCreator);
		element.setValueChangeListener(valueChangeListener);
		// 由本列初始化编辑器
		element.setEditorInitializer(this);		
		return super.addRow(element, row);	
    }
	
	/**
	 * Index is advanced after each add so the num rows stay in order, while -1 appends each one;
	 * always returns num.
	 */
	public int addRows(int num, int index)
	{
		for(int i = num - 1; i >= 0; i--)
        {
        	addRow(index);
			if(index != -1)
				index++;
        }
        
      	return num;
    }
	
	/**
	 * Returns null rather than an empty Vector when there are no rows.
	 */
	public Vector getTexts()
	{		
		int nRows = numberOfRows();
		if(nRows > 0)
		{
			Vector vElems = new Vector(nRows);			
			for(int i = 0; i < nRows; i++)
			{
				vElems.addElement(((TextColCell)getRow(i)).getText());
			}
			
			return vElems;
		}
		
		return null;
	}
//----------------------------------------------------------	
    protected void paintTitle()
	{
		Color color = UIResource.getColor("Control Background");
		Color colorDarker = color.darker();
		Color colorBrighter = color.brighter();
		Color colorBlack = Color.black;
				
		Graphics g = getGraphics();
		Rectangle rc = getRectOfTitleBar();
		if(rc.width == 0 || rc.height == 0)
		{
			return;
		}
		
		g.setColor(colorDarker);
		g.drawRect(rc.x, rc.y, rc.width - 1, rc.height - 1);
			
		g.setColor(color);
		g.fillRect(rc.x, rc.y, rc.width - 1, rc.height - 1);

		g.setColor(colorBrighter);
		int x = rc.x;
		int y = rc.y;
		int bottom = rc.y + rc.height - 2;
		int right = rc.x + rc.width - 2;
		// A marked column gets its light edge on the bottom and right, looking pressed; otherwise
		// on the left and top, looking raised.
		if(isMarked())
		{
			// bottom, right
			g.drawLine(x, bottom, right, bottom);
			g.drawLine(right, y, right, bottom);
		}
		else
		{
			// left, top
			g.drawLine(x, y, x, bottom);
			g.drawLine(x, y, right, y);
		}
			
		// text
		g.setColor(colorBlack);
		g.setFont(getTitleFont());
		FontMetrics fm = g.getFontMetrics();
		String str = getTitle();
		
		int len = 3;
		int top = fm.getHeight();

		// The title starts 3 pixels from the left with its baseline one descent above the font
		// height.
		if(isEnabled())
		{
			g.drawString(str, len, top - fm.getDescent()); 
		}
		else
		{
			// Disabled titles are drawn twice, light then dark shifted one pixel up and left, for
			// an etched look.
			int plus = 1;
			top -= fm.getDescent();

			g.setColor(color.brighter());
			g.drawString(str, len, top);
			
			g.setColor(color.darker());
			top -= plus;
			len -= plus;
			g.drawString(str, len, top);
		}
		
	}
    
	/**
	 * void <b>addActionListener</b>(ActionListener listener) ;
	 * 双击时通知监听者
	 */
	public void addActionListener(ActionListener listener)
	{
		// AWTEventMulticaster chains listeners, so actionListener is null when none are
		// registered.
		actionListener = AWTEventMulticaster.add(actionListener, listener) ;
	}
	
	/**
	 * void <b>removeActionListener</b>(ActionListener listener); 
	 */
	public void removeActionListener(ActionListener listener)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, listener) ;
	}
	
	protected boolean mouseClick(MouseEvent e, int x, int y)
	{
		 // Only multi-clicks notify, and the click is always reported handled.
		 if(e.getClickCount() > 1)
		 {
        	 if(actionListener != null)
        	 {
              	actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
        	 }
         }
		 
		 return true;
	}
	
	// ***************************************************************
	// 按下时记下的当前行，抬起时打开其编辑器
	private TextColCell pendingCell = null;
	
	protected boolean mouseDown(MouseEvent e, int x, int y)
	{
		boolean onBorder = isOnBorder(x, y);
		GridBox ownerBox = getGridBox();
		// A press on the title bar but not its border makes this column current without moving the
		// row.
		if(isOnTitlebar(x, y) && (!onBorder))
		{
			// 不要修改当前行号，定为所在列
			ownerBox.setCurCell(getIndex(), ownerBox.getCurrentRow());
			return true;
		}

		super.mouseDown(e, x, y);
	
		// Presses on the border record no cell, so the release opens no editor.
		if(! onBorder)
		{
			int curRow = ownerBox.getCurrentRow();
			this.pendingCell = (TextColCell)getRow(curRow); 
		}
		
		return true;
	}

	protected boolean mouseUp(MouseEvent e, int x, int y)
	{
		super.mouseUp(e, x, y);
    	
		// A popup-trigger release leaves the pending cell in place and opens no editor.
		if(e.isPopupTrigger() == false)
		{
			if(pendingCell != null)
			{
				pendingCell.createEditor();

				pendingCell = null;
			}
		}

		return true;
	}
	
	// ************************************************************************

	public void addText(int row, String item)
	{
		// Inserts into the text list at row when in range, otherwise appends; no cell is created.
		Vector c = (Vector)super.getCommand();
		int n = c.size();
		if(row >= 0 && row < n)
		{
			if(row < n)
				c.insertElementAt(item, row);
		}
		else
		{
			c.addElement(item);
		}
	}
	
    public String getText(int index)
    {
    	TextColCell row = (TextColCell)getRow(index);
    	if(row == null)
    	{
    		return null;
    	}
		
		return row.getText();
	}
    
    public void setText(int index,String text)
    {
    	TextColCell row = (TextColCell)getRow(index);
    	 row.setText(text);
    	 row.paint(getGraphics());  	
    }

    public void removeText(int row)
	{
		Vector c =(Vector)super.getCommand();
		int n = c.size();
		if(row >= 0 && row < n)
		{
			c.removeElementAt(row);
		}
	}

    public void removeAllText()
	{		
		Vector c =(Vector)super.getCommand();
		c.removeAllElements();
	} 

    protected GridBoxRow delRow(int row)
	{
    	GridBoxRow result = super.delRow(row);
    	// The text entry is removed only if the superclass actually removed a row, keeping list
    	// and rows aligned.
    	if(result != null)
    	{
        	removeText(row);
    	}

		return result;
	}
    
    protected void delAllRows()
	{	
		GridBoxRow cell = getRow(getCurRow());
		// Before clearing, the current cell's button is hidden and an open editor is closed
		// without saving its text.
		if((null != cell) && (cell instanceof TextColCell))
		{
			((TextColCell)cell).showButton(false); 
			if(!((TextColCell)cell).isEditorClosed())
			{ 
				((TextColCell)cell).closeEditorWithoutSave();
			}
		}
    	
		super.delAllRows();
		removeAllText();
	}
    
    public void initEditor(GuiInputCreator critor, int row, int col)
    {
    		// Does nothing when no editorInitializer has been set.
    		if (null != editorInitializer) 
             editorInitializer.initEditor(critor, row, col);	
    }
    
}
