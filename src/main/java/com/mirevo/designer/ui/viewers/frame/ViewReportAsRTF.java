/*
 * Previews a report as RTF. The constructor sets the options once, with margins kept and RTF flow
 * off. Each preview exports to a .tmp.rtf file in the temporary folder and displays it only if the
 * export returns true.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.designer.util.JRViewTools;

import java.awt.Container;

import jet.ReportEnv;
import jet.bean.RtfParameter;

public class ViewReportAsRTF implements IViewReportAs{
  private RtfParameter rtfParameter;
  
  public ViewReportAsRTF(){
    rtfParameter=new RtfParameter();
    rtfParameter.setNoMargin(false);
    rtfParameter.setRtfFlow(false);
    }
  
	public void preview(Container container,RunReportControl rrc){
		String path=ReportEnv.temporaryPath;
    String exportName=ExportNameTools.getExportNameNoWithExt();
    // For example, base name r1 yields <temporaryPath>r1.tmp.rtf for both export and display.
    exportName = exportName + ".tmp.rtf";
    if(JRExportToTools.exportToRTF(container, rrc, rtfParameter, path + exportName)){
			JRViewTools.displayURL(path + exportName);
		}
	}
}
