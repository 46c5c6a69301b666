/*
 * Builds the right-click menu for a database field in a report. Inside a cross tab it shows only a
 * query-field title and property items. Elsewhere it builds a full field menu whose summary and
 * formula entries appear only when the field has no column name. hasColumnName also adds the
 * tooltip title item, which is why addFieldItems calls it first, so the title heads the menu.
 */
package com.mirevo.designer.ui.popupmenus;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.tooltip.DBFieldToolTip;
import com.mirevo.designer.util.JDesgResource;

import jet.connect.DbColDesc;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptObject;
import jet.universe.JetUResourceEntity;

class DBFieldPopMenu extends RptFieldPopMenu {

	DBFieldPopMenu() {
	}

	/**
	 * Adds the tooltip title item as a side effect, then reports whether blColumnName holds a
	 * non-empty string; null and zero length both give false.
	 */
	boolean hasColumnName() {
		JetRptDBField m1 = (JetRptDBField) jetObject;
		final String s1 = m1.blColumnName.get();

		// use the field's tooltip as the menu title
		DBFieldToolTip label = new DBFieldToolTip();
		label.setJetObject(m1);
		doBuildMenuItem(label.getSelectObjectTooltip(), false, "doNothing");

		if (s1 == null || s1.length() == 0)
			return false;
		return true;
	}

	/**
	 * Adds a SummaryFunction item only when the field belongs to a data set and canSummary is
	 * true, and returns whether it was added; the item is added even when invalid, with valid
	 * passed as the last argument.
	 */
	boolean addSummaryFunctionMenu() {
		JetRptDBField m1 = (JetRptDBField) jetObject;
		if (DesignerWrapAPI.getRptDataSetByRptObject(m1) != null) {

			if (m1.canSummary()) {
				JetUResourceEntity jure = DesignerWrapAPI
						.getResourceFieldByRptDBField(m1);
				boolean valid = BusinessLogicTools.validateElement(jure);
				DbColDesc colDesc = jure.getColDesc();
				// BINARY, VARBINARY and LONGVARBINARY columns force valid to false whatever
				// validateElement returned.
				if (colDesc.getSqlType() == java.sql.Types.LONGVARBINARY
						|| colDesc.getSqlType() == java.sql.Types.VARBINARY
						|| colDesc.getSqlType() == java.sql.Types.BINARY)
					valid = false;
				createMenuItem("SummaryFunction", false,
						"SummaryFunction_Event", valid);
				return true;
			}
		}
		return false;
	}

	boolean addSummaryOrFormulaMenu() {
		JetRptDBField m1 = (JetRptDBField) jetObject;
		// A summary wins over a formula, so if both lookups succeed only EditSummary is added;
		// returns true when either item was added.
		if (DesignerWrapAPI.getSummaryByRptDBField(m1) != null) {
			doBuildMenuItem("EditSummary", false,
					"EditSummary_Event");
			return true;
		} else if (DesignerWrapAPI.getFormulaByRptDBField(m1) != null) {
			doBuildMenuItem("EditFormular", false,
					"EditFormular_Event");
			return true;
		}

		return false;
	}

	private void addQueryFieldItems() {
		this.doBuildMenuItem(JDesgResource.getLabel("QueryField"), false, "doNothing");
		popMenu.addSeparator();
		addPropertyItems();
	}

	private void addFieldItems() {
		boolean hasLabel = hasColumnName();
		popMenu.addSeparator();

		if (!hasLabel) {
			boolean flag1 = addSummaryFunctionMenu();
			boolean flag2 = addSummaryOrFormulaMenu();
			// Separates the summary/formula group only when at least one item went in, so an empty
			// group adds no extra separator.
			if (flag1 || flag2)
				popMenu.addSeparator();
		}

		addFormatItems();
		this.addClipboardItems();
		this.addDeleteItems();
		popMenu.addSeparator();
		addAlignItems();
		updateReferenceMenuItems();
		popMenu.addSeparator();

		// Object items and their trailing separator are added only for report objects that
		// hasObjectItems accepts.
		if ((jetObject instanceof JetRptObject) && this.hasObjectItems((JetRptObject) jetObject)) {
			this.addObjectItems();
			popMenu.addSeparator();
		}
		addMoveItems();
		popMenu.addSeparator();
		
		addExportItems();
		addPropertyItems();
		addHelpItems();
	}
	
	void initialMenu() {
		// Fields whose parent is a cross tab get the short query-field menu instead of the full
		// field menu.
		if (jetObject.getParent() instanceof JetRptCTCrossTab) {
			addQueryFieldItems();
		} else {
			addFieldItems();
		}
	}

}
