/*
 * Renders a multi-line text area in the designer: background first, then optional shadow and
 * border, then pattern and text inside fixed one-pixel insets.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import guitools.Painter;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JComponent;

public class ETextArea extends EDefaultRender {
	
	private static final long	serialVersionUID	= 5572173969945280348L;
	public static final int TEXT_TYPE_STANDARD = 1;
	public static final int TEXT_TYPE_PASSWORD = 2;
	boolean readOnly = false;
	private int numberLines  = 3;
	private int charsWidth  = 20;
	private boolean autowrap = false;

	public ETextArea(JComponent component, ModelPeer peer) {
		this(component, "", peer);
	}

	public ETextArea(JComponent component, String text, ModelPeer peer) {
		super(component, peer);
		setText(text);
		this.setBackground(SystemColor.white);
	}
	
	public void setCharsWidth(int w) {
		charsWidth = w;
	}
	
	public void setNumberLines(int h) {
		numberLines = h;
	}
	
	public void setAutowarp(boolean autowarp) {
		this.autowrap = autowarp;
	}
	
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		paintBackground(this, g);
		
		// Counts as bordered only when at least one of top, left, bottom and right is nonzero and
		// at least one border width is nonzero. For example, top=1 with all border widths 0 is not
		// bordered.
		boolean bordered = (top== 0&&left == 0&&bottom == 0&&right== 0) ||
			(borderWidthTop == 0 && borderWidthBottom == 0 && borderWidthLeft == 0
			&& borderWidthRight == 0) ? false: true;

		if (!hasShadow && !bordered) {
			paintText(this, g);
		}else{
			// shadow and border effects are painted before the text
			paintShadowAndBorder();
	
			
			paintText(this, g);
		}
	}
	
	
	/**
	 * The text rectangle is the component minus the insets, so a 100x30 area gives (1, 1, 98, 28).
	 * The pattern is drawn before the text so the text stays on top.
	 */
	protected void paintText(JComponent component, Graphics g) {
		Rectangle rect = new Rectangle(getInsets().left, getInsets().top, 
				component.getWidth() - getInsets().left-getInsets().right, 
				component.getHeight() - getInsets().top-getInsets().bottom);
		
		Painter.drawPattern(g,rect,patternColor,patternStyle);
		Painter.drawText(g, rect, text,
				this.getFont(), this.getForeground(),
				isWordWrap, isUnderline, isStrikeout, align);
	}
	
	/**
	 * getInsets returns this same instance on every call, so the insets are 1 pixel per side
	 * whatever border is set.
	 */
	Insets defaultInsets = new Insets(1,1,1,1);

	public Insets getInsets() {
		return defaultInsets;
	}

}
