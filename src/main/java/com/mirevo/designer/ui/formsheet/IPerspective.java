/*
 * Gives access to the active report, report set, memento and designer toolkits (for a given object
 * or the active one), and lets callers release memory and request focus.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.internal.action.ToolKit;
import com.mirevo.designer.jec.IMemento;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.IMReportSet;

public interface IPerspective
{
	public EReport getEReport();

	public IMReportSet getIMReportSet();

	public ToolKit getDesignerToolKit( Object p_object );

	public ToolKit getActivateDesignerToolKit();

	public void clearMemory();
	
	public IMemento getMemento();
	
	public void requestFocus();
}
