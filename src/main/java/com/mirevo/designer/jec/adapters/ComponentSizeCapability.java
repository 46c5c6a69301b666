/*
 * Base class for size adapters. Subclasses report a component's minimum size in pixels, and the
 * two compare methods raise a requested width or height so it is never below that minimum, working
 * in the units returned by Unit.convertPixelToUnit.
 */
package com.mirevo.designer.jec.adapters;

import com.mirevo.designer.jec.IComponentSizeCapability;

import guitools.toolkit.Unit;

import java.awt.Dimension;

public abstract class ComponentSizeCapability implements IComponentSizeCapability {
	protected Object adaptableObject;
	
	public ComponentSizeCapability(Object object) {
		this.adaptableObject = object;
	}

	/**
	 * @see com.mirevo.designer.jec.IComponentSizeCapability#getComponentMinimumSize()
	 */
	public abstract Dimension getComponentMinimumSize();
	
	/**
	 * @see com.mirevo.designer.jec.IComponentSizeCapability#compareComponentMinimumWidth(int)
	 */
	public int compareComponentMinimumWidth(int width) {
		// Example: if the minimum width converts to 40 units, a request of 25 returns 40 and a
		// request of 60 returns 60. The minimum size is recomputed on every call.
		int componentWidth = Unit.convertPixelToUnit(getComponentMinimumSize().width);
		if(width < componentWidth)
			return componentWidth;
		else
			return width;		
	}
	
	/**
	 * @see com.mirevo.designer.jec.IComponentSizeCapability#compareComponentMinimumHeight(int)
	 */
	public int compareComponentMinimumHeight(int height) {
		int componentHeight = Unit.convertPixelToUnit(getComponentMinimumSize().height);
		if(height < componentHeight)
			return componentHeight;
		else
			return height;
	}
}
