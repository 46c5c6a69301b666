package com.mirevo.designer.ui.dialogs.conditionformat;

import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterResourceEditor;

import guitools.swing.component.filter.FilterListener;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.dataengine.api.expression.IExpressionFactory;
import jet.universe.JetUDatabase;

/**
 * Edits the conditions of a condition format in its expression tree: a field on the left, an
 * operator and the values the listener offers for the field on the right.
 */
public class ConditionFilterEditor extends DhtmlFilterResourceEditor {

	public ConditionFilterEditor(JTree tree, DefaultTreeCellRenderer renderer, Vector leftFields,
			JetUDatabase database, IExpressionFactory expressionFactory, FilterListener filterListener) {
		// The listener supplies the columns, operators and the values offered for each field.
		// ConditionFormatDialog passes itself here.
		super(tree, renderer, leftFields, database, expressionFactory, filterListener);
	}
}
