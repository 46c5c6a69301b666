/*
 * Callback type through which a part receives a refresh type code.
 */
package com.mirevo.designer.internal.action;

public interface IPartRefresh {
	/**
	 * Implementations receive a numeric refresh type code.
	 */
	public void setRefreshType(int refeshType);
	
}
