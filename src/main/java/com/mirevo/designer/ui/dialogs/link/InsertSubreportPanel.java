package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.LinkTools;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;

import jet.controls.JetObject;
import jet.formula.ParamDesc;
import jet.report.JetRptParamLink;
import jet.report.JetRptSubReport;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReport;

/**
 * Panel for choosing the report of a subreport, with tabs for its link conditions, parameters and
 * return values. The hosting dialog is told through its ISubreportListener whether a report is
 * chosen.
 */
public class InsertSubreportPanel extends SubLinkPanel {
	private JetObject sourceObject;
	private JDialog dialog;
	private MultipleCompConditionPanel conditionPanel;
	private LinkParameterPanel parameterPanel;
	private SubreportReturnValuePanel returnValuePanel;
	private ISubreportListener subreportListener;
	/**
	 * These three keep their defaults unless an existing subreport is formatted.
	 */
	private boolean paramListAuto = false;
	private String importParamValues;
	private Hashtable subreportGroupFieldMapping = new Hashtable();

	public InsertSubreportPanel(Container parent, boolean isShowOption, boolean isShowClean, int linkType, JetObject sourceObject) {
		super(parent, isShowOption, isShowClean, linkType);
		// The parent must be a JDialog; the tab panels are built on it.
		this.dialog = (JDialog) parent;
		this.sourceObject = sourceObject;
		// Needs dialog and sourceObject, so they are set first.
		initTabPanes();
		// Formatting an existing subreport starts from its own settings.
		if (sourceObject instanceof JetRptSubReport) {
			JetRptSubReport subReport = (JetRptSubReport) sourceObject;
			paramListAuto = subReport.isParamListAuto();
			importParamValues = subReport.getImportParamValues();
			subreportGroupFieldMapping = ObjectLogicFactory.getSubReportLogic().getSubreportGroupFieldMapping(subReport);
		}
	}

	private void initTabPanes() {
		conditionPanel = new MultipleCompConditionPanel(dialog, sourceObject, LinkTools.UESFORSUBREPORT, true);
		parameterPanel = new LinkParameterPanel(dialog, sourceObject, LinkTools.UESFORSUBREPORT, true);
		returnValuePanel = new SubreportReturnValuePanel(dialog, sourceObject);
		createTabPane("Condition", conditionPanel.getPanel());
		createTabPane("Parameters", parameterPanel.getPanel());
		createTabPane("Return Values", returnValuePanel.getPanel());
		// The Parameters and Return Values tabs stay disabled until a report is loaded.
		tabPanel.setEnabledAt(1, false);
		tabPanel.setEnabledAt(2, false);
	}

	public void addSubreportListener(ISubreportListener listener) {
		subreportListener = listener;
	}

	private void reportChanged() {
		// Goes back to Condition, the only tab never disabled, so the selected tab is never one
		// being disabled.
		tabPanel.setSelectedIndex(0);
		conditionPanel.initConditionValue(report, null);
		parameterPanel.initData(report, null);
		if (report != null) {
			// Parameters can be opened only when the chosen report has parameters.
			Vector vect = ObjectLogicResourceAPI.getPNByRLogic(report, true, false, false);
			tabPanel.setEnabledAt(1, vect.size() > 0);
			tabPanel.setEnabledAt(2, true);
			// A newly chosen report starts with no return values.
			returnValuePanel.initReturnValue(report, new Vector());
		} else {
			tabPanel.setEnabledAt(1, false);
			tabPanel.setEnabledAt(2, false);
		}
		if (subreportListener != null) {
			// OK follows the report name, not the report field.
			subreportListener.setOKBtnEnable(getReportName() != null && getReportName().length() > 0);
		}
	}

	public void clickBrowseBtn() {
		super.clickBrowseBtn();
		reportChanged();
	}

	public void clickCleanBtn() {
		super.clickCleanBtn();
		// Cleared here so reportChanged disables the Parameters and Return Values tabs.
		report = null;
		reportChanged();
	}

	public void itemStateChanged(ItemEvent e) {
		super.itemStateChanged(e);
		if (e.getSource() == reportCbBox) {
			reportChanged();
		}
	}

	public JetRptReport getReport() {
		return report;
	}

	/**
	 * Builds one parameter link per row of the parameters tab.
	 */
	public List getParamLink() {
		Vector paramLink = new Vector();
		Vector mCols = parameterPanel.getParamMainCols();
		Vector sCols = parameterPanel.getParamSubClos();
		Vector blMainColumns = parameterPanel.getParamBLMainCols();
		// The three column lists are parallel; sCols and blMainColumns must be at least as long as
		// mCols.
		for (int i = 0; i < mCols.size(); i++) {
			JetRptParamLink rptParam = new JetRptParamLink();
			rptParam.subColumn.set(sCols.get(i).toString());
			rptParam.mainColumn.set(mCols.get(i).toString());
			rptParam.blMainColumn.set(blMainColumns.get(i).toString());

			Hashtable t = ObjectLogicFactory.getReportLogic().getParameters(report, true);
			if (t != null) {
				// Looked up by the upper-cased main column name; with no matching parameter
				// setIsColumn is not called and the link keeps its default.
				ParamDesc pDesc = (ParamDesc) t.get(mCols.get(i).toString().toUpperCase());
				if (pDesc != null) {
					rptParam.setIsColumn(pDesc.getBeColumn());
				}
			}
			paramLink.addElement(rptParam);
		}
		return paramLink;
	}

	public List getReturnValueContainers() {
		return returnValuePanel.getSubReturnValueContainers();
	}

	public List getSubLinkContainers() {
		return conditionPanel.getSubLinkContainers();
	}

	public int getSelSubLinkContainerIndex() {
		return conditionPanel.getSelSubLinkContainerIndex();
	}

	public List getSelSubLinkInfo() {
		return conditionPanel.getSubLinkInfo();
	}

	public boolean getParamListAuto() {
		return paramListAuto;
	}

	public String getImportParamValues() {
		return importParamValues;
	}

	/**
	 * The main report's group fields that have a subreport field mapped to them.
	 */
	public Vector getAvlGroupFields() {
		// A copy, so changing it leaves the mapping alone; Hashtable gives the keys in no set
		// order.
		return new Vector(subreportGroupFieldMapping.keySet());
	}

	public Hashtable getSubreportGroupFieldMapping() {
		// Returns the table itself, not a copy.
		return subreportGroupFieldMapping;
	}
}
