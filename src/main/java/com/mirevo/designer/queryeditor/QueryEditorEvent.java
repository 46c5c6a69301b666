/*
 * Forwards editor menu and toolbar actions to the owning QueryEditorFrame, one method per action,
 * and each method first stores the triggering component in source. Check-box handlers cast source
 * to JCheckBoxMenuItem and pass its selected state on, so they must be called with such an item.
 * Union creation asks for a query name and, on OK, opens a new editor frame built on the current
 * query.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.ui.dialogs.catalogresource.AddQueryDialog;

import javax.swing.JCheckBoxMenuItem;

import jet.universe.psql.RptPsqlQuery;

public class QueryEditorEvent {

	QueryEditorFrame frame;

	/**
	 * Written by every handler but never read in this class.
	 */
	Object source;

	public QueryEditorEvent(QueryEditorFrame parentFrame) {
		this.frame = parentFrame;
	}

	public void addTable(Object source) {
		this.source = source;
		frame.addTables();
	}

	public void deleteTable(Object source) {
		this.source = source;
		frame.deleteTable();
	}

	public void apply(Object source) {
		this.source = source;
		frame.applyQuery();
	}

	public void saveAs(Object source) {
		this.source = source;
		frame.saveAs();
	}

	public void createUnion(Object source) {
		this.source = source;
		// The dialog appears to be modal, since isOK is read right after construction; the new
		// frame is opened only when it returns true.
		AddQueryDialog addQuery = new AddQueryDialog(frame, frame.getDataBaseName());
		if (addQuery.isOK()) {
			RptPsqlQuery query = frame.getPsqlQuery();
			new QueryEditorFrame(frame, addQuery.getQueryName(), frame.getDataBaseName(), 2, query);
		}
	}

	public void selectUnion(Object source) {
		this.source = source;
		new SelectUnionDialog(frame, frame.getPsqlQuery(), frame.getDataBaseName());
	}

	public void andOperation(Object source) {
		this.source = source;
		frame.andCondition();
	}

	public void selectDistinct(Object source) {
		this.source = source;
		frame.setDistinct(((JCheckBoxMenuItem) source).isSelected());
	}

	public void IgnorePredicate(Object source) {
		this.source = source;
		frame.setIngorePredicate(((JCheckBoxMenuItem) source).isSelected());
	}

	public void sqlOperation(Object source) {
		this.source = source;
		frame.showSQL();
	}

	public void arrayTables(Object source) {
		this.source = source;
	    frame.arrageTables();
	}

	public void showMappingNames(Object source) {
		this.source = source;
		frame.setIsMappingName(((JCheckBoxMenuItem) source).isSelected());
	}

	public void showTablesNames(Object source) {
		this.source = source;
		frame.setShowTableName(((JCheckBoxMenuItem) source).isSelected());
	}

	public void jionColumns(Object source) {
		this.source = source;
		frame.joinColumns();
	}

	public void foreignKeys(Object source) {
		this.source = source;
		frame.createJoinLineWithForeignKeys(((JCheckBoxMenuItem) source).isSelected());
	}

	public void primaryKeyLikeName(Object source) {
		this.source = source;
		frame.createJoinLineWithPrimaryKeyWithLikeName(((JCheckBoxMenuItem) source).isSelected());
	}

	public void likeColumnNames(Object source) {
		this.source = source;
		frame.createJoinLineWithLikeName(((JCheckBoxMenuItem) source).isSelected());
	}

	public void currentQryOption(Object source) {
		this.source = source;
		frame.queryOption();
	}

	public void createComputedCol(Object source) {
		this.source = source;
		frame.createComputed();
	}

	public void addFormulaFields(Object source) {
		this.source = source;
		frame.addFormulaField();
	}

	/**
	 * The hide, unhide and hidden-column handlers only record the source and trigger no action.
	 */
	public void hideColumn(Object source) {
		this.source = source;
	}

	public void unhideColumn(Object source) {
		this.source = source;
	}

	public void selectHiddenCol(Object source) {
		this.source = source;
	}

	public void deleteColumn(Object source) {
		this.source = source;
		frame.deleteColumn();
	}

	public void CustomizedSQLMode(Object source) {
		this.source = source;
		// The flag must be set before CustomizedSQLMode runs, so the frame acts on the new state.
		frame.userDefinedSql = ((JCheckBoxMenuItem) source).isSelected();
		frame.CustomizedSQLMode();
	}

	public void printpreview(Object source) {
		this.source = source;
		// Commits any cell still being edited so its text is part of the preview; preview below
		// does the same.
		frame.commitCellEdit();
		frame.doPreview();
	}


	public void showPaths(Object source){
	   this.source = source;
	   frame.showPaths();
	}
	
	public void preview(Object source) {
		this.source = source;
		frame.commitCellEdit();
		frame.doPreview();
	}

	public void queryEditorHelp(Object source) {
		this.source = source;
		// The key "QueryEditorFrame" selects the help topic shown next.
		JDesignerHelp.getIHelpSystem().setHelp("QueryEditorFrame");
		JDesignerHelp.getIHelpSystem().displayHelp();
	}
}
