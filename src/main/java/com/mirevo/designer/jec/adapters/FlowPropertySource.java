/*
 * Decides whether flow-layout properties apply to a component, based on the component's own type
 * and on the nearest enclosing ELayerContainer, which is found by walking up the Swing hierarchy.
 */
package com.mirevo.designer.jec.adapters;

import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.IFlowPropertySource;
import com.mirevo.designer.jec.ecomponents.ELCConfiguration;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import java.awt.Component;

import javax.swing.SwingUtilities;

public class FlowPropertySource implements IFlowPropertySource{
	private Component component;
	
	public FlowPropertySource(Component component) {
		this.component = component;
	}

	/**
	 * @see com.mirevo.designer.jec.IFlowPropertySource#enableFlowProperties()
	 */
	public boolean enableFlowProperties() {		
		// If there is no ELayerContainer ancestor, this is null, both instanceof checks fail, and
		// the method returns false.
		ELayerContainer layerContainer = (ELayerContainer)SwingUtilities.getAncestorOfClass(ELayerContainer.class, component);
		//可以去掉配置对象
		if(layerContainer instanceof ELCConfiguration)
			return false;		
		
		//可以做排版的对象的容器也是可以排版的容器
		if(component instanceof IFlowLayoutStrategy 			
			&& layerContainer instanceof IFlowContainer)		
			return true;		
		else
			return false;
	}
}
