/*
 * Maps a numeric view type to a preview strategy. Unlisted values, including 7, fall back to PDF,
 * the same as 1, and each call builds a new instance.
 */
package com.mirevo.designer.ui.viewers.frame;

public class ViewReportAsFactory{
	
	public static IViewReportAs createViewReportAs(int SelectedType){
		switch(SelectedType){
			case 1:
				return new ViewReportAsPDF();
			case 2:
				return new ViewReportAsHTML();
			case 3:
				return new ViewReportAsRTF();
			case 4:
				return new ViewReportAsXLS();
			case 5:
				return new ViewReportAsFAX();
			case 6:
				return new ViewReportAsPostscript();
			case 8:
				return new ViewReportAsApplet();
			case 9:
				return new ViewReportAsXML();
			case 10:
				return new ViewReportAsTEXT();
			}
		return new ViewReportAsPDF();
		}
}
