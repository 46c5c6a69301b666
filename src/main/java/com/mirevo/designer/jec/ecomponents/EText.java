/*
 * Designer text component that stores hyperlink display settings (link colors, a new-window flag,
 * link presence) and the model peer it renders. Each instance also creates its own TextFormatable.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.TextFormatable;

import java.awt.Color;

import javax.swing.JComponent;

public class EText extends EDefaultText {
	
	private static final long serialVersionUID = 8026082389097191263L;
	/**
	 * Link colors default to blue when unvisited, pink when visited and cyan on hover; foreground
	 * holds the last color given to setForeground.
	 */
	Color unVisitedColor = Color.blue, visitedColor = Color.pink, hoverColor = Color.cyan, foreground;

	boolean openNewWindow, visited = false, hovered = false, hasURLLink = false;
	public ModelPeer peer;
	private TextFormatable textFormatable;
	 

	public EText(ModelPeer peer) {
		this(null, peer);
	}

	public EText(JComponent component, ModelPeer peer) {
		super(component);
		this.peer = peer;
		textFormatable = new TextFormatable();

	}
	
	public void setHasURLLink(boolean has) {
		hasURLLink = has;
	}

	public void setUnVisitedColor(Color p_un) {
		unVisitedColor = p_un;
	}
	
	public void setVisitedColor(Color p_vi) {
		visitedColor = p_vi;
	}
	
	public void setHoverColor(Color p_hv) {
		hoverColor = p_hv;
	}
	
	public void setIsOpenNewWindow(boolean p_flag) {
		openNewWindow = p_flag;
	}
	
	public void setForeground(Color fg) {
		foreground = fg;
		super.setForeground(fg);
	}
	
	public TextFormatable getTextFormatable() {
		return textFormatable;
	}
 
	/**
	 * Replaces the public peer field, so getModelPeer returns the new peer from then on.
	 */
	public void setModelPeer(ModelPeer modelPeer) {
		this.peer = modelPeer;	
	}
		
	public ModelPeer getModelPeer() {
		return peer;
	}

	public boolean isNeedPaintErrorIcons() {
		return true;
	}
}
