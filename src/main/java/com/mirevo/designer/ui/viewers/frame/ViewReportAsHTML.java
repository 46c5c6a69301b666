/*
 * Previews a report as HTML. The constructor fixes the export options once, with DHTML on and a
 * single output file; the resolution is read from the report options only at construction time.
 * Each preview first loads the current locale's language properties from disk into those options.
 * It then exports to a temporary .tmp.html name and opens the page whose name ends in _1.html.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.convert.tools.ExportNameTools;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.designer.util.JRViewTools;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import jet.ReportEnv;
import jet.bean.HtmlParameter;

public class ViewReportAsHTML implements IViewReportAs{
	private String propertiesPath=null;
  /**
   * Reloaded on every preview; null when the locale's properties file is missing or can't be read.
   */
  private Properties nlsProperties;
  
  private HtmlParameter htmlParameter;
  public ViewReportAsHTML(){
    htmlParameter = new HtmlParameter();
    htmlParameter.setIsNoMargin(false);
    htmlParameter.setEmbededCSS(false);
    htmlParameter.setHasHyperlink(false);
    htmlParameter.setHasPageNumber(false);
    htmlParameter.setIsIncludeDrillDownFile(false);
    htmlParameter.setIsExportAppletChart(true);
    htmlParameter.setDhtml(true);
    htmlParameter.setIsExportToMultiFiles(false);
    htmlParameter.setIsAbsoluteFontSize(true);
    htmlParameter.setBrowserType(0);
    htmlParameter.setExportImageType(0);
    htmlParameter.setOverflowType(1);
    htmlParameter.setResolution(ReportOption.getOption().getResolutionInt());
    }
  
	public void preview(Container container,RunReportControl rrc){
		loadNlsProperties(container);
		String path=ReportEnv.temporaryPath;
    String exportName=ExportNameTools.getExportNameNoWithExt();
    exportName = exportName + ".tmp.html";
    String htmlsPath = path + exportName;
		if(JRExportToTools.exportToHTML(container,rrc,htmlParameter,path + exportName)){
      // The page shown is not the export target but its first numbered page: for example,
      // <temp>r1.tmp.html becomes <temp>r1.tmp_1.html.
      htmlsPath = htmlsPath.substring(0, htmlsPath.indexOf(".html")) + "_1.html";
			JRViewTools.displayURL(htmlsPath);
		}
	}

  private void loadNlsProperties(Container container){
    // The container must be the MainFrame; any other container makes this cast throw a
    // ClassCastException.
    MainFrame mainframe=(MainFrame)container;
    String currentLocale=mainframe.getReportGenerator().getViewMediator().getNLSControl().getCurrLocale().getLanguage().toLowerCase();
    String currentLocale2=mainframe.getReportGenerator().getViewMediator().getNLSControl().getCurrLocale().getCountry().toLowerCase();;
    // The locale key is the lowercased language and country joined by a hyphen; for example, en
    // and US give en-us.
    if(currentLocale2==null){
      propertiesPath=currentLocale;
    }
    else{
      propertiesPath=currentLocale + "-" + currentLocale2;
    }
    // The full path is the reporthome system property, then the PROPERTIESFOLDERBEFORE message, a
    // backslash, the locale key and the PROPERTIESFOLDEREND message.
    propertiesPath=System.getProperty("reporthome")+JDesgResource.getMessage("PROPERTIESFOLDERBEFORE")+"\\"+propertiesPath+JDesgResource.getMessage("PROPERTIESFOLDEREND");
    nlsProperties=new Properties();
    File file = new File(propertiesPath);
    if(file.exists()){
      try{
        nlsProperties.load(new FileInputStream(file));
      }
      catch(FileNotFoundException fnfe){
        nlsProperties = null;
      }
      catch(IOException ie){
        nlsProperties = null;
      }
    }
    else{
      nlsProperties = null;
    }
    // This is passed even when null, so a missing file replaces any properties left from an
    // earlier preview.
    htmlParameter.setNLSProperties(nlsProperties);
  }
}
