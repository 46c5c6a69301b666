/*
 * Holds one map-area coloring rule: an expression paired with a fill color, a border color, a
 * border style and a border width, along with shared string keys and default values, and matches
 * its border style against the entries of a combo box.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog;

import guitools.swing.toolkit.ColorManager;

import java.awt.Color;

import javax.swing.JComboBox;

import jet.dataengine.api.expression.IExpression;

public class AreaColorConditionInfo {
    private IExpression expression;
    private Color fillColor = null;
    private Color borderColor = null;
	private String borderStyle;
	private float borderWidth;
	
    public static String Fill_Color = "FillColor";
    public static String Border_Color = "BoundaryColor";
	public static String Border_Style = "BoundaryStyle";
	public static String Border_Width = "BoundaryWidth";
    public static String Map_Area_Name = "Map Area Name";
                                                      
    /**
     * The default fill string is whatever ColorManager produces for a null color; the default
     * border string is its text for black.
     */
    public static String DefFillColor = ColorManager.mapColorToString(null);
    public static String DefBorderColor = ColorManager.mapColorToString(Color.black);
    public static String DefFillColor1="0xece9d8";
    public static String DefBorderColor1="0xece9d8";
    public static String DefBorderStyle =  "Solid";
	public static float DefBorderWidth = 0.01f;
  
    /**
     * Every value goes through its setter, which does no checking, so null colors or a null style
     * are stored as given.
     */
    public AreaColorConditionInfo(IExpression expression, Color fillColor, Color borderColor, String borderStyle, float borderWidth) {
        setIExpression(expression);
        setFillColor(fillColor);
        setBorderColor(borderColor);
        setBorderStyle(borderStyle);
        setBorderWidth(borderWidth);
    }
 
    public void setIExpression(IExpression expression) { this.expression = expression; }
    public IExpression getIExpression() { return expression; }
    public void setFillColor(Color c) { fillColor = c; }
    public Color getFillColor() { return fillColor; }
    public void setBorderColor(Color c) { borderColor = c; }
    public Color getBorderColor() { return borderColor; }
    public void setBorderStyle(String style) { borderStyle = style; }
    public String getBorderStyle() { return borderStyle; }
    public void setBorderWidth(float width) { borderWidth = width; }
    public float getBorderWidth() { return borderWidth; }
    /**
     * Returns the first combo box row whose toString equals the border style, ignoring case, so a
     * style of "solid" matches an item "Solid"; returns -1 when the style is null or no row
     * matches.
     */
    public int getBorderStyleIndex(JComboBox comboBox){
    	if (borderStyle == null) return -1;
    	
    	for (int i=0; i<comboBox.getModel().getSize(); i++){
    		if (comboBox.getItemAt(i).toString().equalsIgnoreCase(borderStyle) ) return i;
    	}
    	 return -1;
    }
}
