/*
 * Previews a report as XML. The constructor sets the options once, exporting more than data alone.
 * Each preview writes to the temporary folder and displays the file only if the export returns
 * true.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.designer.util.JRViewTools;

import java.awt.Container;

import jet.ReportEnv;
import jet.bean.XmlParameter;
import jet.export.xml.ExportToXML;

public class ViewReportAsXML implements IViewReportAs{
  private XmlParameter xmlParameter;
  public ViewReportAsXML(){
    xmlParameter=new XmlParameter();
    xmlParameter.setOnlyData(false);
    xmlParameter.setSchemaFile("");
    }
  
	public void preview(Container container,RunReportControl rrc){
		String path=ReportEnv.temporaryPath;
    String exportName=ExportNameTools.getExportNameNoWithExt();
    // The extension comes from ExportToXML.fileExt rather than a literal here, so the file is the
    // base name, then ".tmp", then that constant.
    exportName = exportName + ".tmp" + ExportToXML.fileExt;
    if(JRExportToTools.exportToXML(container,rrc,xmlParameter,path + exportName)){
			JRViewTools.displayURL(path+exportName);
		}
	}
}
