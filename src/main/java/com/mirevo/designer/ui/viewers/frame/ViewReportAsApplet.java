/*
 * Previews a report as an applet page. It exports the run report to an HTML file in the temporary
 * folder, and opens that file only when the export reports success.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.designer.util.JRViewTools;

import java.awt.Container;

import jet.ReportEnv;

public class ViewReportAsApplet implements IViewReportAs{
	public void preview(Container container,RunReportControl rrc){
		String path=ReportEnv.temporaryPath;
		String exportName=ExportNameTools.getExportNameNoWithExt();
		path=path+exportName+".tmp.rst.html";
		// The applet export also takes "localhost" and a second target with the same temporary
		// base name, ending in .tmp.rst.
		if(JRExportToTools.exportToApplet(container,rrc,path,"localhost",ReportEnv.temporaryPath+exportName+".tmp.rst"))
			JRViewTools.displayURL(path);
		}
}
