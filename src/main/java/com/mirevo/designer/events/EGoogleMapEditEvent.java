/*
 * Edit event for an EMap that adds nothing to AbstractEditEvent.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.EMap;

public class EGoogleMapEditEvent extends AbstractEditEvent
{
	public EGoogleMapEditEvent(EMap map)
	{
		super(map);
	}
}
