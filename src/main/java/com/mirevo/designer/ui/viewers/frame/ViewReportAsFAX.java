/*
 * Fax preview that does nothing: preview returns without exporting or displaying anything.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.ui.formsheet.RunReportControl;

import java.awt.Container;

public class ViewReportAsFAX implements IViewReportAs{
	public void preview(Container container,RunReportControl rrc){
		}
}
