package com.mirevo.designer.jec.adapters.componentsize;

import com.mirevo.designer.jec.adapters.ComponentSizeCapability;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Size capability of a parameter control: a control shown on the canvas cannot be made smaller
 * than its own minimum size; a control model alone has no minimum.
 */
public class ParameterControlSizeCapability extends ComponentSizeCapability {

	public ParameterControlSizeCapability(Object object) {
		super(object);
	}

	public Dimension getComponentMinimumSize() {
		// A component on the canvas has its own minimum size. Anything else gets zero by zero,
		// which puts no lower bound on resizing.
		if (adaptableObject instanceof Component) {
			return ((Component) adaptableObject).getMinimumSize();
		}
		return new Dimension(0, 0);
	}
}
