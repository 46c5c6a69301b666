/*
 * Paints one text cell of a column: a filled background, the text, and a darker line on the right
 * and bottom edges.
 */
package guitools.gridbox;

import guitools.UIResource;
import guitools.component.GuiInputCreator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

    class TextColCell extends TextRow
    {
    	TextColCell(GridBoxCol owner, String strExtra, GuiInputCreator inputCreator)
    	{
    		super(owner, strExtra, inputCreator);
    	}

    	public void paint(Graphics g)
    	{
    		if(g == null)
    		{
    			return;
    		}
    		
    		Point p = getLocation();
    		int width = getWidth();
    		int height = getHeight();
			GridBoxCol column = getColumn();
			Color color = column.getBackground().darker();

			// Highlight colors are used only when the cell is current and its column highlights.
			if(isCurrent() && column.isHighLight())
			{
				g.setColor(UIResource.getColor("Background of Hightlited Text"));
				g.fillRect(p.x, p.y, width, height);
				g.setColor(UIResource.getColor("Highlited Text Color"));
			}
			else
			{
				g.setColor(column.getBackground());
				g.fillRect(p.x, p.y, width, height);
				g.setColor(UIResource.getColor("Text Color"));
			}
    			
			if(strText != null && strText.length() != 0)
			{
				// Text starts 4 pixels in, with its baseline 5 pixels above the bottom, so a
				// 19-pixel cell at y=0 draws at y=14.
				g.drawString(strText, p.x + 4, p.y + height - 5);
			}
    			
			// right, bottom
			g.setColor(color);
			// Lines at width-1 and height-1 stay inside the cell's own bounds.
			g.drawLine(p.x + width - 1, p.y, p.x + width - 1, p.y + height - 1);
			g.drawLine(p.x, p.y + height - 1, p.x + width - 1, p.y + height - 1);
		}
    	
    }
