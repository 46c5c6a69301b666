/*
 * Tells whether a component sits inside a section part or a table cell by walking up its parent
 * chain; canInsertGroupSectionObject always answers false.
 */
package com.mirevo.designer.jec.adapters;

import com.mirevo.designer.jec.IGroupSectoinObjectSource;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.ESectionPart;
import com.mirevo.designer.jec.ecomponents.ETableCell;

import java.awt.Component;
import java.awt.Container;

public class GroupSectoinObjectSource implements IGroupSectoinObjectSource{
	private Component component;
	
	public GroupSectoinObjectSource(Component component) {
		this.component = component;
	}

	/**
	 * @see com.mirevo.designer.jec.IGroupSectoinObjectSource#isGroupSectionObject()
	 */
	public boolean isGroupSectionObject() {
		Container parent = (Container)component;
		// The walk stops before it reaches an EPage or the top of the tree. Only ancestors are
		// tested, never the component itself, and the initial cast means a component that is not a
		// Container throws ClassCastException.
		while(parent.getParent() != null && !(parent.getParent() instanceof EPage) ){
			//in section
			parent = parent.getParent();
			if(parent instanceof ESectionPart || parent instanceof ETableCell)
				return true;
		}
		return false;
	}
	
	/**
	 * @see com.mirevo.designer.jec.IGroupSectoinObjectSource#canInsertGroupSectionObject()
	 */
	public boolean canInsertGroupSectionObject() {	
		return false;
	}
}
