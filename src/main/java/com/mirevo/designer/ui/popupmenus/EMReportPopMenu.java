/*
 * Builds the context menu for a report sheet, with insert, clipboard, rename, duplicate and remove
 * entries. Cut and Remove depend on how many reports the current report set holds, and Paste
 * depends on whether paste objects are waiting.
 */
package com.mirevo.designer.ui.popupmenus;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;

import java.util.Vector;

import javax.swing.JMenuItem;

import jet.report.JetRptObject;

public class EMReportPopMenu extends AbstractPopMenu{
	public EMReportPopMenu(){ }

	void initialMenu(){
		doBuildMenuItem("Insert...", false, "NewReport_Event");
		
		doBuildMenuItem("Copy", false, "Report_Copy_Event");
		JMenuItem item2 = doBuildMenuItem("Cut", false, "Report_Cut_Event");
		// Cut is disabled when only one report remains, e.g. a child count of 1 gives false.
		item2.setEnabled( DataInfo.getCurReportSet().getReports().getChildren().size() > 1 );
		
        JMenuItem item3 = doBuildMenuItem("Paste", false, "Report_Paste_Event");
        Vector v = DesignerToolKit.getReportCurPasteObjects();
        // Paste is enabled only if the paste-object vector is non-null and non-empty.
        if( v != null && v.size() > 0 )
        	item3.setEnabled(true);
        else
        	item3.setEnabled(false);
        popMenu.addSeparator();
        
		doBuildMenuItem("Rename", false, "RenameReportSheet_Event");
		doBuildMenuItem("Duplicate", false, "Duplicate_Event");
		// Remove is offered only when more than one report name exists.
		if( DataInfo.getCurReportSet().getReports().getAllReportsName().length > 1 ){
			doBuildMenuItem("Remove", false, "RemoveReportSheet_Event");
		}

		if ((jetObject instanceof JetRptObject) && this.hasObjectItems((JetRptObject) jetObject)) {
			this.addObjectItems();
			popMenu.addSeparator();
		}
	}

}
