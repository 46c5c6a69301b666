package com.mirevo.designer.chart;

import chart.ChartComponent;
import chart.ChartComponentWrapper;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * The base class of all chart components.
 */
public abstract class ChartEditComponent extends ESubstantiveContainer implements ChartComponentWrapper
{
	private static final long serialVersionUID = -2826379295284741187L;
	
	/**
	 * The chart component associated with this class
	 * 
	 */
	protected ChartComponent chartComponent;
	
	/**
	 * Wraps the given DataPeer; chartComponent stays null until a subclass assigns it.
	 */
	public ChartEditComponent(DataPeer dataPeer)
    {
        super(dataPeer);
    }

    public ChartEditComponent()
    {
        // The no-arg form has no data peer and uses absolute positioning because the layout
        // manager is cleared.
        super(null);
        setLayout(null);
    }
    
    /**
     * Returns the associated chart component.
     * 
     * @return The chart component.
     */
    public ChartComponent getChartComponent()
    {
    	return chartComponent;
    }
    
    @Override
    public void paintComponent(Graphics g)
    {
        // bi stays null when g is already a Graphics2D; only then does the chart paint straight
        // onto g.
        BufferedImage bi = null;
        Graphics2D g2D;
        try
        {
            g2D = (Graphics2D) g;
        }
        catch (ClassCastException e)
        {
            // not a Graphics2D: paint into an offscreen image and copy it afterwards
            Rectangle rectC = chartComponent.getBounds();
            // Sized from the chart's bounds; a zero width or height makes the BufferedImage
            // constructor throw.
            bi = new BufferedImage(rectC.width, rectC.height, BufferedImage.TYPE_4BYTE_ABGR);
            g2D = (Graphics2D) bi.getGraphics();
        }
        chartComponent.paint(g2D);
        if(bi != null){
        	// The image is drawn at the origin, not at the chart's bounds offset.
        	g.drawImage(bi, 0, 0, this);
        }
    }
}
