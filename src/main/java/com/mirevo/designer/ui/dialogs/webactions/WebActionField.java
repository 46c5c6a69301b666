package com.mirevo.designer.ui.dialogs.webactions;

/**
 * the interface of web action fields
 * 
 */
public interface WebActionField
{
	/**
	 * set data owner provider
	 * @param provider
	 *            DataOwnerProvider instance
	 */
	void setDataProvider( IDataOwnerProvider provider );
}
