package guitools.swing.component.table;

import chart.graphics.ChartFillPattern;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class renders a cell by painting its fill pattern
 * It uses <code>DefaultTableCellRenderer</code>'s properties
 * The color cell is represented in a component. 
 * This class fills the clip area of the graphics it paints onto
 */

public class ColorRenderer extends DefaultTableCellRenderer
    {

    private static final long serialVersionUID = 223960700108136091L;
  
    Border border = null;
    Border fillBorder = null;
    
    boolean clip = true;
    
    private ChartFillPattern fillPattern; 

    /*
     * Constructor
     */
    public ColorRenderer(boolean clip)
        {
        this.clip = clip;
        // Opaque is required so the background is painted before the pattern is drawn over it.
        setOpaque(true); //MUST do this for background to show up.
        }
    
    /** 
     * returns the renderer component for the panel that gets added in the column of the table
     */    
    public Component getTableCellRendererComponent(JTable table, Object fillPattern,
                       boolean isSelected, boolean hasFocus,
                       int row, int column) 
        {
        if (fillPattern instanceof ChartFillPattern == true) //It's a ChartFillPattern instance
            {
            this.fillPattern = (ChartFillPattern)fillPattern;
            return this; //DefaultTableCellRenderer-derived objects return themself as the renderer component
            }

        // Returning null for other values leaves the table with no renderer component for that
        // cell.
        return null;
        }
    
    protected void paintComponent(Graphics g)
        {
        super.paintComponent(g);
        
        if (fillPattern != null)
            {
            //paint the color rectangle
            Shape rect = g.getClip();
            fillPattern.fill((Graphics2D)g, rect);
            }
        }
    }
