/*
 * Contract for previewing a report inside a given AWT container, driven by a RunReportControl,
 * with the export-format constants of IExportFormatConstants inherited.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.options.IExportFormatConstants;
import com.mirevo.designer.ui.formsheet.RunReportControl;

import java.awt.Container;

public interface IViewReportAs extends IExportFormatConstants{
	public void preview(
			Container realContainer, RunReportControl reportRunner);
}
