/*
 * Resolves a click on a map to the clicked marker if there is one, otherwise to the map's own
 * marker, so the map's parts are never selected separately.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.EMap;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class EMapEditEvent extends AbstractEditEvent
{
	public EMapEditEvent(EMap map)
	{
		super(map);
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
