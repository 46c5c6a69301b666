/*
 * Base for builders whose marks sit ten layers above their component.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import jet.report.JRObjectTemplate;

public abstract class AbstractBuilderOtherECompnent extends
		AbstractBuilderEComponent {
	public AbstractBuilderOtherECompnent(Container parent,
                                         IModelToECompManager modelmanage, JRObjectTemplate model) {
		super(parent, modelmanage, model);
	}
	
	protected void setComponentLayered(MSelect mselect) {
		// A component that is not a JComponent counts as layer 10, so its mark lands on layer 20;
		// a component on layer 0 gives a mark on layer 10.
		int alayer = 10;
		if(mselect.getComponent() instanceof JComponent){
			alayer = JLayeredPane.getLayer((JComponent) mselect.getComponent());
		}
		cpcont.setLayer(mselect, alayer + 10);
	}
}
