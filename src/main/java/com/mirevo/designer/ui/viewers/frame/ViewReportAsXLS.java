/*
 * Previews a report as an Excel sheet. The constructor sets the export options once, switching off
 * Biff8, shared labels, the new layout and gridline printing. Each preview exports to a .tmp.xls
 * file in the temporary folder and opens it only on success.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.designer.util.JRViewTools;

import java.awt.Container;

import jet.ReportEnv;
import jet.bean.ExcelParameter;

public class ViewReportAsXLS implements IViewReportAs{
  private ExcelParameter excelParameter=new ExcelParameter();
  public ViewReportAsXLS(){
    excelParameter.setBiff8(false);
    excelParameter.setParam(0);
    excelParameter.setShareLable(false);
    excelParameter.setWordWrapType(0);
    excelParameter.setNewExcelLayout(false);
    excelParameter.setPrintGridlinesAble(false);
  }
	public void preview(Container container,RunReportControl rrc){
		String path=ReportEnv.temporaryPath;
    String exportName=ExportNameTools.getExportNameNoWithExt();
    // For example, base name r1 gives <temporaryPath>r1.tmp.xls.
    exportName = exportName + ".tmp.xls";
    if(JRExportToTools.exportToXLS(container,rrc,excelParameter,path + exportName)){
			JRViewTools.displayURL(path+exportName);
		}
	}
}
