/*
 * Previews a report as PDF. The constructor fixes the export options once: margins kept and image
 * compression ratio 20. Each preview exports to a temporary file and opens it only when the export
 * returns true.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.designer.util.JRViewTools;

import java.awt.Container;

import jet.ReportEnv;
import jet.bean.PDFParameter;

public class ViewReportAsPDF implements IViewReportAs{
  private PDFParameter pdfParameter = new PDFParameter();
    
  public ViewReportAsPDF(){
    pdfParameter.setNoMargin(false);
    pdfParameter.setImageCompressRatio(20);
    pdfParameter.setToc(false);
    pdfParameter.setDrill(false);
    pdfParameter.setIsSimPrintMode(false);
    }
    
	public void preview(Container container, RunReportControl rrc){
		String path=ReportEnv.temporaryPath;
    String exportName=ExportNameTools.getExportNameNoWithExt();
    // For example, a base name r1 gives <temporaryPath>r1.tmp.pdf, and that same path is both the
    // export target and the URL shown.
    exportName = exportName + ".tmp.pdf";
    if(JRExportToTools.exportToPDF(container,rrc,pdfParameter, path + exportName)){
			JRViewTools.displayURL(path+exportName);
		}
	}
}
