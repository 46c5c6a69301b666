/*
 * Draws a preview of a chart legend label: a sample icon, an optional line through it and the word
 * "Sample", placed according to the label's icon alignment. Callers set it up through setters,
 * then repaint. Some setters replace the label's icon, properties or text style. Others change pen
 * settings on the icon held by the label's properties. The mode passed to the constructor decides
 * what paintComponent draws: LABEL runs the layout, and TEXT calls a method with an empty body.
 */
package com.mirevo.designer.ui.dialogs.chart.legend;

import chart.ChartLabel;
import chart.graphics.ChartIcon;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;
import chart.properties.ChartLabelProperties;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class PreviewPanel extends JPanel 
{
	private ChartLabel chartLabel ;
	private ChartPenStyle penStyle ;
	public static final int LABEL = 1 ;
	public static final int TEXT = 0 ;
	/**
	 * Holds LABEL or TEXT; with any other value, paintComponent draws only the panel background.
	 */
	private int drawText ;

	public PreviewPanel(int drawText)
	{
		this.drawText = drawText ;
		chartLabel = new ChartLabel(JDesgResource.getLabel("Chart_Format_Legend_Preview_Sample")) ;
		chartLabel.setBounds(0, 0, 50, getHeight()) ;
	}

	@Override
	public void paintComponent(Graphics grf)
	{
		chartLabel.locate() ;
		super.paintComponent(grf) ;
		Graphics2D g2 = (Graphics2D)grf ;
		if(drawText == LABEL)
			drawSampleText(g2);
		else if (drawText == TEXT)
			draw(g2) ;

	}
	
	private void drawSampleText(Graphics2D g2)
	{
		// The measured string is the same literal "Sample" that is drawn at the end, so the layout
		// and the drawing agree.
		Rectangle2D dimension = chartLabel.getProperties().getTextStyle().getDimension(g2, "Sample") ;

		int width = getWidth();
		int height = getHeight() ;
		int iconWidth = chartLabel.getProperties().getIcon().getIconWidth() ;
		int iconHeight = chartLabel.getProperties().getIcon().getIconHeight() ;
		int textWidth = (int)dimension.getWidth() ;
		int textHeight = (int)dimension.getHeight() ;
		int iconTextGap = (int)chartLabel.getProperties().getIconTextGap() ;
		int iconAlignment = chartLabel.getProperties().getIconAlignment() ;
		int iconX = 0;
		int iconY = 0;
		int textX = 0;
		int textY = 0; 
		
		// Cases 0 to 2 put the icon left of the text and cases 3 to 5 put it right of the text,
		// each centring the icon, gap and text as a row; within each group the icon sits above,
		// level with or below the text. Cases 6 and 7 centre both items horizontally, with the
		// icon above or below the text. For case 1 with a 200x60 panel, a 12x12 icon, 40x14 text
		// and a gap of 4: iconX = (200-12-40-4)/2 = 72, iconY = (60-12)/2 = 24, textX = 72+12+4 =
		// 88, and textY = 24+12 = 36. Any other alignment leaves all four positions at 0.
		switch (iconAlignment)
		{
			case 0 :
				iconX = (width - iconWidth - textWidth - iconTextGap)/2 ;
				iconY = (height  - iconHeight - textHeight - iconTextGap)/2;
				textX = iconX + iconWidth + iconTextGap ;
				textY = iconY + iconHeight + textHeight + iconTextGap; 
				break;
			case 1 :
				iconX = (width - iconWidth - textWidth - iconTextGap)/2 ;
				iconY = (height  - iconHeight ) /2;
				textX = iconX + iconWidth + iconTextGap ;
				textY = iconY + iconHeight ; 
				break;
			case 2 :
				iconX = (width - iconWidth - textWidth - iconTextGap)/2 ;
				iconY = ((height  - iconHeight - textHeight - iconTextGap)/2) + iconTextGap + textHeight; 
				textX = iconX + iconWidth + iconTextGap ;
				textY = iconY - iconTextGap ;
				break;
			case 3 :
				iconX = ((width - iconWidth - textWidth - iconTextGap)/2) + iconTextGap+ textWidth ;
				iconY = (height  - iconHeight - textHeight - iconTextGap)/2;
				textX = iconX - iconTextGap - textWidth ;
				textY = iconY + iconTextGap + iconHeight + textHeight;
				break;
			case 4 :
				iconX = ((width - iconWidth - textWidth - iconTextGap)/2) + iconTextGap + textWidth ;
				iconY = (height  - iconHeight ) /2;
				textX = iconX - iconTextGap - textWidth ;
				textY = iconY +  iconHeight ; 
				break;
			case 5 :
				iconX = ((width - iconWidth - textWidth - iconTextGap)/2) + iconTextGap + textWidth ;
				iconY = ((height  - iconHeight - textHeight - iconTextGap)/2) + iconTextGap + textHeight; 
				textX = iconX - iconTextGap - textWidth ;
				textY = iconY - iconTextGap ;
				break;
			case 6 :
				iconX = (width - iconWidth) / 2 ;
				iconY = ((height  - iconHeight - textHeight - iconTextGap)/2) ;
				textX = (width - textWidth) / 2;
				textY = iconY + iconTextGap + textHeight + iconHeight; 
				break;
			case 7 :
				iconX = (width - iconWidth) / 2 ;
				iconY = ((height  - iconHeight - textHeight - iconTextGap)/2) + textHeight + iconTextGap ;
				textX = (width - textWidth) / 2 ;
				textY = iconY - iconTextGap ;
				break;
			default :
				break;
		}
		// The icon painted here is the label's own, while the sizes used above come from the icon
		// in the label's properties.
		ChartIcon icon = chartLabel.getIcon() ;
		icon.paintIcon(g2, iconX, iconY);
		// The line is drawn only after setChartPenStyle has supplied a non-null pen, and it is
		// painted over the icon.
		if (penStyle != null)
		{
			// line through the middle of the icon, extending 8 pixels to each side
			GeneralPath path = new GeneralPath() ;
			path.moveTo(iconX - 8, iconY + icon.getIconHeight() / 2);
			path.lineTo(iconX + icon.getIconWidth() + 8, iconY + icon.getIconHeight() / 2);
			penStyle.draw(g2,path) ;


		}
		chartLabel.getProperties().getTextStyle().drawText(g2, "Sample", textX, textY);
	}
	
	private void draw(Graphics2D g2)
	{
	}

	public void setIcon(ChartIcon icon)
	{
		chartLabel.setIcon(icon);
	}

	public void setChartLabelProperties(ChartLabelProperties properties )
	{
		chartLabel.setProperties(properties) ;
	}

	public void setChartTextStyle(ChartTextStyle style)
	{
		chartLabel.setChartTextStyle(style);
	}

	/**
	 * Stored on the panel rather than on the label, and read only while the sample is drawn.
	 */
	public void setChartPenStyle(ChartPenStyle penStyle)
	{
		this.penStyle = penStyle ;
	}

	/**
	 * This setter and the border setters below change the pen of the icon inside the current label
	 * properties, so a later setChartLabelProperties call replaces the object they changed.
	 */
	public void setBorderColor(Color color)
	{
		chartLabel.getProperties().getIcon().getPen().getPenColor().setColor(color);
	}
	public void setBorderWidth(float  width)
	{
		chartLabel.getProperties().getIcon().getPen().setPenWidth(width);
	}

	public void setBorderTrans(float trans)
	{
		chartLabel.getProperties().getIcon().getPen().getPenColor().setAlpha(trans);
	}

	public void setBorderStyle(int  style)
	{
		chartLabel.getProperties().getIcon().getPen().setDashPattern(style);
	}

	public void setIconStyle(int  style)
	{
		chartLabel.getProperties().getIcon().setIconStyle(style);
	}
}
