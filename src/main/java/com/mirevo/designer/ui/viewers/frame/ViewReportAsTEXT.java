/*
 * Previews a report as plain text. The constructor fixes the text export options, which every
 * preview of this instance reuses. Each preview writes a .tmp.txt file in the temporary folder and
 * displays it only after a successful export.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.designer.util.JRViewTools;

import java.awt.Container;

import jet.ReportEnv;
import jet.bean.TextParameter;

public class ViewReportAsTEXT implements IViewReportAs{
  private TextParameter textParameter = new TextParameter();
    
  public ViewReportAsTEXT(){
    textParameter.setCompress(false);
    // Fields are comma-delimited and wrapped in quote marks, headers and footers are kept, and
    // compression and repetition are off.
    textParameter.setDelimiter(',');
    textParameter.setForWinExport(true);
    textParameter.setHasHeadFoot(true);
    textParameter.setNormalTextFile(true);
    textParameter.setRepeat(false);
    textParameter.setResolution(-1);
    textParameter.setUDCHHeight(0);
    textParameter.setUDCHWidth(0);
    textParameter.setUseQuoteMark(true);
    }
    
	public void preview(Container container,RunReportControl rrc){
		String path=ReportEnv.temporaryPath;
    String exportName=ExportNameTools.getExportNameNoWithExt();
    exportName = exportName + ".tmp.txt" ;
    if(JRExportToTools.exportToText(container,rrc,textParameter,path + exportName)){
			JRViewTools.displayURL(path + exportName);
		}
	}
}
