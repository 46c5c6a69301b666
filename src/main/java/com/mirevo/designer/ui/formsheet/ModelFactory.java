/*
 * Singleton factory that builds an editor manager for either a report or an LC object. Each method
 * asks the Generator for a sheets view and then creates the design view for the item's container.
 * It makes that view the active EReport on the generator's view mediator. It then wraps the pieces
 * in a FormSheetsManager, or returns null when the panel or LC object is null.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.IMReportSet;
import com.mirevo.designer.ui.viewers.strategy.Generator;

import javax.swing.JFrame;

import jet.lc.LCObject;
import jet.report.JetRptReportPanel;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class ModelFactory {
	private ModelFactory() {
	}

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static ModelFactory INSTANCE = new ModelFactory();

	public static ModelFactory factory() {
		return INSTANCE;
	}

	/**
	 * Creates the editor manager for a report, or null when no panel is given.
	 */
	public IEditorManager createEditorManager(JFrame jmrResourceFrame, Generator formBundle,
			JetRptReportSet reportSet, JetRptReportPanel panel,JetRptReport report, IFormChangeListener formFileChangeNotifer,IModifyUIListener uiModifiedListener){
		IMReportSet pages = formBundle.createReportSheetsView(reportSet, ReportCapability.isWebReport());
		
		if (panel != null) {
			// The report's instance name selects its design container, and the resulting view
			// becomes the mediator's active report before the manager is built.
			EReport page_view = formBundle.createReportView(report, pages.getDesignContainer(report.getInstName()));
			formBundle.getViewMediator().setActiveEReport(page_view);
			return new FormSheetsManager((JetRptReport)(panel), jmrResourceFrame, pages, formBundle, formFileChangeNotifer, uiModifiedListener);
		}
		return null;
	}
	
	public IEditorManager createLCEditorManager(JFrame jmrResourceFrame, Generator formBundle, LCObject lcObject, IFormChangeListener formFileChangeNotifer,IModifyUIListener uiModifiedListener){
		IMReportSet pages = formBundle.createLCSheetsView(lcObject);
		
		if (lcObject != null) {
			// LC content is always looked up under the fixed container name LCRoot.
			EReport page_view = formBundle.createLCView(lcObject, pages.getDesignContainer("LCRoot"));
			formBundle.getViewMediator().setActiveEReport(page_view);
			return new FormSheetsManager(lcObject, jmrResourceFrame, pages, formBundle, formFileChangeNotifer, uiModifiedListener);
		}
		return null;
	}

	
}
