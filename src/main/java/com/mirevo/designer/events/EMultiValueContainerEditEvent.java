/*
 * Resolves a click to the clicked marker when it lands on one; any other component maps to the
 * container's own marker, as EMapEditEvent does for maps.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * 点击时确保选中容器自身
 */
public class EMultiValueContainerEditEvent extends AbstractEditEvent
{
	public EMultiValueContainerEditEvent(ECompositeContainer relier)
	{
		super(relier);
	}
	
	protected MSelect checkClickLogic(MouseEvent e)
	{
		MSelect ms = null;
		Component c = e.getComponent();
		
		if(c instanceof MSelect)
		{
			ms = (MSelect)c;
		}
		else
		{
			ms = relier.getMark(relier);
		}
		
		return ms;
	}		
}
