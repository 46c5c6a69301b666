package com.mirevo.designer.ui.dialogs.conditionformat;

import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterResourceEditor;

import guitools.swing.component.filter.FilterListener;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTree;

import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.report.JetRptMap;
import jet.universe.JetUDatabase;

/**
 * Edits the conditions of a map area color in their expression tree: one of the map's names on
 * the left, an operator and a typed value on the right.
 */
public class AreaColorFilterEditor extends DhtmlFilterResourceEditor {

	public AreaColorFilterEditor(JTree tree, AreaColorFilterRenderer renderer, JetRptMap map, String[] expressionNames,
			JetUDatabase database) {
		// Without a database, the factory is made with a null universe and name. The left fields
		// and the listener's columns are both the map's names.
		super(tree, renderer, names(expressionNames), database, ExpressionFactoryCreator.getIExpressionFactory(
				database == null ? null : database.getUniverse(), database == null ? null : database.name.get()),
				new NameListener(expressionNames));
	}

	private static Vector names(String[] expressionNames) {
		// A null array gives an empty list. Each call returns a new Vector.
		return new Vector(Arrays.asList(expressionNames == null ? new String[0] : expressionNames));
	}

	/**
	 * Offers the map's names on the left; the right values are typed, none are listed.
	 */
	private static class NameListener implements FilterListener {
		private String[] names;

		NameListener(String[] names) {
			this.names = names == null ? new String[0] : names;
		}

		public String[] getColumns() {
			return names;
		}

		public Vector getLeftControl() {
			// A new Vector each call, so a caller that changes it leaves names as it was.
			return AreaColorFilterEditor.names(names);
		}

		public Vector getRightControl(String column) {
			// No values are listed; the user types the right value.
			return new Vector();
		}

		public String[] getOperators() {
			return OPS;
		}

		public String[] getLogics() {
			return LOGIC;
		}
	}
}
