package com.mirevo.designer.ui.dialogs.conditionformat;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.IMapObject;
import com.mirevo.designer.ui.filter.FilterTreeCellEditor;
import com.mirevo.designer.ui.filter.FilterTreeCellRenderer;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.DataSetFilterResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.expressioncondition.ExpressionConditionPanel;
import guitools.swing.component.expressioncondition.IExpressionTreeAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.component.filter.FilterListener;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.reportset.JetRptDataSet;
import jet.universe.DataCollection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.DataElement;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;

/**
 * Base of the dialogs that edit the condition of a format as an expression tree over the fields
 * of a data set. Subclasses list the fields (dbFields, as VObject) and make the tree's editor and
 * renderer; this class keeps the data set's catalog objects, runs the condition buttons and shows
 * the condition as text.
 */
public abstract class AbstractEditConditionsDialog extends CommonContainer
		implements FilterListener, IMapObject, IExpressionTreeAction {
	/** The operator id of "=", which a new condition starts with. */
	private static final int EQUAL_OPERATOR = 556793872;

	protected JetRptDataSet dataset;
	protected JetUDatabase udb;
	protected JetUQueriable query;
	protected JBusinessLogic bl;
	protected Vector dbFields;
	protected DataCollection dc;
	protected IExpressionFactory expressionFactory;
	protected IOperatorFactory opFactory;
	protected ExpressionConditionPanel conPanel;
	protected FilterTreeCellRenderer render;

	protected AbstractEditConditionsDialog(Container parent) {
		super(parent);
		// Field values offered for conditions are read from the data base, at most 50 of them.
		dc = new DataCollection();
		dc.setConFormat(true);
		dc.setRecordsToDisplay(50);
	}

	/**
	 * A new editor for the tree; buildConditionFilterEditor installs it with conPanel as its
	 * string-value action.
	 */
	public abstract FilterTreeCellEditor getFilterTreeCellEditor(ExpressionTree tree);

	public abstract FilterTreeCellRenderer getFilterTreeCellRenderer();

	/**
	 * Takes the catalog objects of the data set: its database, query and business logic.
	 */
	protected void initDataBaseInfo(JetRptDataSet dataSet) {
		this.dataset = dataSet;
		udb = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
		query = DesignerWrapAPI.getUQueriableByRptDataSet(dataSet);
		bl = BusinessLogicTools.getBLBVByDataSet(dataSet);
	}

	/**
	 * The field item of a catalog resource, business logic element or on-the-fly formula, or null.
	 */
	protected VObject createVObject(Object value) {
		// A catalog resource uses its upper-case name as display, input and mapping name. Formula
		// and parameter are tested first, and anything else counts as a database field.
		if (value instanceof JetUResourceEntity) {
			String name = ((JetUResourceEntity) value).getResourceNameInUpperCase();
			int type = value instanceof JetUFormula ? VObject.FORMULA
					: value instanceof JetUParameter ? VObject.PARAMETER : VObject.DBFILED;
			return new VObject(name, name, name, type);
		}
		if (value instanceof DataElement) {
			DataElement element = (DataElement) value;
			// DetailInfo and Dimension are tested first; any other DataElement is a measure.
			int type = value instanceof DetailInfo ? VObject.BL_DEDAIL
					: value instanceof Dimension ? VObject.BL_DIMENSION : VObject.BL_MEASURE;
			return new VObject(element.getDisplayName(), element.getBLQualifyName(), element.getRefMappingName(), type);
		}
		if (value instanceof JetRptFlyFormula) {
			JetRptFlyFormula formula = (JetRptFlyFormula) value;
			return new VObject(formula.getDisplayName(), formula.getBLQualifyName(), formula.getRefMappingName(),
					VObject.BL_FLYFORMULA);
		}
		// Callers skip values that give null.
		return null;
	}

	/**
	 * Sets up the tree of a condition with the subclass's renderer and editor.
	 */
	protected FilterTreeCellEditor buildConditionFilterEditor(ExpressionTree tree) {
		tree.setRowHeight(31);
		tree.setEditable(true);
		tree.setCellRenderer(getFilterTreeCellRenderer());
		FilterTreeCellEditor editor = getFilterTreeCellEditor(tree);
		editor.setIExpressionStingValueAction(conPanel);
		return editor;
	}

	/**
	 * The display name of the field whose input name is given, or the name itself.
	 */
	public Object getMapObject(String inputName) {
		// Input names match case-insensitively, and the first match wins. With no fields, every
		// name maps to itself.
		for (int i = 0; dbFields != null && i < dbFields.size(); i++) {
			VObject field = (VObject) dbFields.get(i);
			if (field.getInputName().equalsIgnoreCase(inputName))
				return field.getDisplayName();
		}
		return inputName;
	}

	/**
	 * Rewrites a copy of the condition for display: field references become their display names.
	 */
	protected void convertExp(IExpression exp) {
		try {
			if (exp instanceof IBinaryConditionExpression
					&& ((IBinaryConditionExpression) exp).getExpression1() instanceof IVariableExpression) {
				String name = ((IVariableExpression) ((IBinaryConditionExpression) exp).getExpression1()).getName();
				((IBinaryConditionExpression) exp).setExpression1(expressionFactory.createConstant(getMapObject(name).toString()));
			}
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
		}
	}

	/**
	 * Shows the condition of the tree as text.
	 */
	public void refreshSQLString() {
		// There is no panel before the first edit, so there is nothing to show.
		if (conPanel == null)
			return;
		try {
			IExpression exp = DExpression.buildIExpression(udb, conPanel.getTree());
			if (exp == null) {
				// An empty tree shows as empty text.
				conPanel.setExpStringValue("");
			} else {
				// The copy takes the display names, and exp keeps its field references.
				IExpression shown = ExpressionToolKit.cloneExpression(exp);
				convertExp(shown);
				conPanel.setExpStringValue(DExpression.getExpSQLStatement(shown, true));
			}
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
		}
	}

	public String[] getColumns() {
		// Display names in dbFields order; the array is empty when there are no fields.
		String[] columns = new String[dbFields == null ? 0 : dbFields.size()];
		for (int i = 0; i < columns.length; i++)
			columns[i] = ((VObject) dbFields.get(i)).getDisplayName();
		return columns;
	}

	public Vector getLeftControl() {
		return dbFields;
	}

	public String[] getOperators() {
		return OPS;
	}

	public String[] getLogics() {
		return LOGIC;
	}

	/**
	 * Adds a condition "" = "" for the user to edit; the first one makes the tree.
	 */
	public void addCondition(DefaultMutableTreeNode pickedNode) {
		IExpression exp;
		try {
			// The new condition is "" = "", so both sides start as empty constants for the user to
			// fill.
			exp = expressionFactory.createBinaryConditionExp(opFactory.createBinaryConditionOp(EQUAL_OPERATOR),
					expressionFactory.createConstant(""), expressionFactory.createConstant(""));
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
			return;
		}
		// The first condition builds the tree and installs the editor; later ones are appended to
		// the existing tree.
		if (conPanel.getTree() == null) {
			ExpressionTree tree = new DataSetFilterResource(exp).buildResourceTree();
			if (tree == null)
				return;
			tree.setCellEditor(buildConditionFilterEditor(tree));
			conPanel.setTree(tree);
		} else {
			conPanel.addCondition(new DefaultMutableTreeNode(exp));
		}
		// Each change to the conditions refreshes the text, so it follows the tree.
		refreshSQLString();
	}

	public void deleteCondition() {
		conPanel.deleteCondition();
		refreshSQLString();
	}

	/**
	 * Joins the selected conditions with "And".
	 */
	public void groupCondition() {
		try {
			conPanel.groupCondition(opFactory.createUnCheckedOperator("And"));
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
			// If the operator cannot be made, the conditions stay as they were.
			return;
		}
		refreshSQLString();
	}

	public void ungroupCondition() {
		conPanel.ungroupCondition();
		refreshSQLString();
	}

	public void adjustCondition(boolean isUp) {
		conPanel.adjustCondition(isUp);
		refreshSQLString();
	}

	public void setBtnsStatus() {
		conPanel.setBtnsStatus();
	}
}
