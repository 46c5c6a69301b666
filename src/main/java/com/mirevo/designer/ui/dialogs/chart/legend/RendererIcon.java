/*
 * Supplies a Swing icon with a fixed size of 12 by 12. It paints a chart icon chosen by built-in
 * name or by numeric style, or, when no chart icon exists, a star of blue lines for the names
 * "Star1" and "Star2". The star's coordinates are written into shared fields, and each line goes
 * through one reused path and pen, so every paint overwrites that state.
 */
package com.mirevo.designer.ui.dialogs.chart.legend;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartIcon;
import chart.graphics.ChartPenStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;

public class RendererIcon implements Icon
{
	/**
	 * Half-widths of the star, so each line spans 10 pixels inside the 12-pixel box.
	 */
	private int spanX = 5 ;
	private int spanY = 5 ;
	private int x1;
	private int x2;
	private int x3;
	private int x4;
	private int x5;
	private int x6;
	private int x7;
	private int x8;
	private int y1;
	private int y2;
	private int y3;
	private int y4;
	private int y5;
	private int y6;
	private int y7;
	private int y8;
	private GeneralPath path = new GeneralPath();
	private ChartPenStyle pen = new ChartPenStyle() ;
	String iconName = null;
	private ChartIcon icon ;

	/**
	 * If the built-in lookup yields no icon, the name alone decides whether a star is drawn.
	 */
	public RendererIcon(String name)
	{
		icon = ChartIcon.getBuiltinIcon(name) ;
		iconName = name;

	}

	public RendererIcon(int style)
	{
		switch(style)
		{
			// Style 9 creates no chart icon and sets no name, so painting it draws nothing.
			case 9 :
				break;
			default :
				icon = new ChartIcon(style) ;
		}

	}

	@Override
	public int getIconWidth()
	{
		return 12 ;
	}

	@Override
	public int getIconHeight()
	{
		return 12;
	}


	@Override
	public void paintIcon(Component component, Graphics grf, int x, int y)
	{
		if(icon != null)
			icon.paintIcon(grf, x, y) ;
		else 
		{
			// Names are compared without regard to case, so "star1" also matches; any other name
			// with no chart icon paints nothing.
			if("Star1".equalsIgnoreCase(iconName))
				drawStar1(grf,x,y);
			else if("Star2".equalsIgnoreCase(iconName))
				drawStar2(grf, x, y);
		}
	}

	private void drawStar1(Graphics grf,int x,int y)
	{
			// The centre sits 5 pixels in from the given corner; the star is one vertical line and
			// two diagonals, giving six arms.
			x = x + 5;
			y = y + 5 ;
		x1 = x - spanX ;
		y1 = y - spanY ;
		x2 = x + spanX ;
		y2 = y + spanY ;

		x3 = x - spanX ;
		y3 = y + spanY ;
		x4 = x + spanX ;
		y4 = y - spanY ;
		x5 = x ;
		y5 = y - spanY ;
		x6 = x ;
		y6 = y + spanY ;

		draw(grf,x1, y1, x2, y2) ;
		draw(grf,x3, y3, x4, y4) ;
		draw(grf,x5, y5, x6, y6) ;
	}

	private void drawStar2(Graphics grf,int x,int y)
	{
		// Uses the same centre and lines as drawStar1 plus one horizontal line, giving eight arms.
		x = x + 5;
		y = y + 5 ;
		x1 = x - spanX ;
		y1 = y - spanY ;
		x2 = x + spanX ;
		y2 = y + spanY ;

		x3 = x - spanX ;
		y3 = y + spanY ;
		x4 = x + spanX ;
		y4 = y - spanY ;
		x5 = x ;
		y5 = y - spanY ;
		x6 = x ;
		y6 = y + spanY ;
		x7 = x - spanX ;
		y7 = y ;
		x8 = x + spanX ;
		y8 = y ;


		draw(grf,x1, y1, x2, y2) ;
		draw(grf,x3, y3, x4, y4) ;
		draw(grf,x5, y5, x6, y6) ;
		draw(grf,x7, y7, x8, y8);
	}

	private void draw(Graphics grf,int x1,int y1,int x2,int y2)
	{
		// The colour is set to blue and the shared path is cleared before each segment, so each
		// call draws exactly one line.
		pen.setPenColor(new ChartColorPattern(Color.blue)) ;
		path.reset();
		path.moveTo(x1,y1);
		path.lineTo(x2,y2);
		pen.draw((Graphics2D)grf,path);
	}
}
