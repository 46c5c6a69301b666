/*
 * Callback that is passed the catalog doctor frame when it closes.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

public interface CatalogDoctorFrameListener
{
	public void closing(CatalogDoctorFrame frame);
}
