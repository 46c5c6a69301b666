/*
 * Previews a report as PostScript. Margins are kept, set once in the constructor. Each preview
 * exports to a .tmp.ps file in the temporary folder and displays it only if the export succeeds.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.designer.util.JRViewTools;

import java.awt.Container;

import jet.ReportEnv;
import jet.bean.PSParameter;

public class ViewReportAsPostscript implements IViewReportAs{
  private PSParameter psParameter=new PSParameter();
  
  public ViewReportAsPostscript(){
    psParameter.setNoMargin(false);
    }
  
	public void preview(Container container,RunReportControl rrc){
		String path=ReportEnv.temporaryPath;
    String exportName=ExportNameTools.getExportNameNoWithExt();
    // For example, base name r1 gives r1.tmp.ps, which is written and then opened from the same
    // path.
    exportName = exportName + ".tmp.ps";
    if(JRExportToTools.exportToPS(container, rrc, psParameter, path + exportName)){
			JRViewTools.displayURL(path + exportName);
		}
	}
}
