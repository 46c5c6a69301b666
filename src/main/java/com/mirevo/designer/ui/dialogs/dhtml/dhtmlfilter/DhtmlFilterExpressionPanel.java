/*
 * Wraps an ExpressionConditionPanel as the filter step of a report wizard and keeps its tree of
 * condition expressions in step with the column names of the chosen database. setIExpression turns
 * an IExpression into a tree and wires the renderer and editor to it. Each edit action (add,
 * adjust, delete, group, ungroup) changes the tree through the wrapped panel and then rebuilds an
 * IExpression from the tree to refresh the preview string from DExpression.getExpSQLStatement. The
 * column list, the database and the expression factory are shared with the resource editor.
 * enterProcess reloads them from the data set model and prunes conditions whose column is no
 * longer listed.
 */
package com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter;

import com.mirevo.dataservice.expression.OperatorFactoryImpl;
import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.dialogs.wizard.IFilterResource;
import com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable;
import com.mirevo.designer.ui.viewers.dataset.DataSetEntityChangeListenerManager;
import com.mirevo.designer.ui.viewers.dataset.IDataSetEntityChangeListener;
import com.mirevo.designer.ui.viewers.dataset.IDataSetEntityObserver;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.expressioncondition.ExpressionConditionPanel;
import guitools.swing.component.expressioncondition.IExpressionTreeAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.component.expressiontree.WindowsExpressionTreeUI;
import guitools.swing.component.filter.FilterListener;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IConditionExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IFormula;
import jet.dataengine.api.expression.variable.IParameter;
import jet.dataengine.api.expression.variable.IReference;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.dataengine.api.expression.variable.IVariableList;
import jet.reportset.JetRptDataSet;
import jet.universe.DataCollection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUResourceEntity;

/**
 * Not a Swing component itself: getPanel and getDhtmlFilterExpressionPanel hand out the wrapped
 * panel's component. The constructor registers this object with that panel as its
 * IExpressionTreeAction, so the condition methods below act on the panel's tree.
 */
public class DhtmlFilterExpressionPanel implements IExpressionTreeAction, IReportWizardPanelable,
		IDataSetEntityChangeListener, IDataSetEntityObserver, FilterListener {

	/**
	 * constant string
	 */
	public static final String[] COLUMNS = new String[] { "Column:", "Operator:", "Value:", "More:" };

	/**
	 * @attribute variable(column)'s database
	 */
	private JetUDatabase database = null;

	/**
	 * @attribute variable(column) name
	 */
	private Vector variableNames = new Vector();

	/**
	 * @attribute operator factory
	 */
	private IOperatorFactory operatorFactory = null;

	/**
	 * @attribute filter expression panel
	 */
	private ExpressionConditionPanel expressionConditionPanel;

	/**
	 * When set, getRightControl resolves columns through this data set's query instead of through
	 * the data set model.
	 */
	private JetRptDataSet dataSet = null;
	/**
	 * One DataCollection is reused for every value lookup in getRightControl.
	 */
	private DataCollection dataCollection = new DataCollection();

	/**
	 * @attribute parentContainer
	 */
	private Container parentContainer = null;

	/**
	 * expression factory
	 */
	private IExpressionFactory expressionFactory = null;

	/**
	 * @attribute resource renderer
	 */
	private DhtmlFilterResourceRenderer resourceRenderer;
	/**
	 * @attribute resource editor
	 */
	private DhtmlFilterResourceEditor resourceEditor;
	/**
	 * @attribute filter resource
	 */
	private IFilterResource filterResource;

	/**
	 * constructor for object DhtmlFilterExpressionPanel
	 * @param parentContainer The parent container
	 * @param variableNames Variable names
	 * @param database The database object
	 * @param iExpression The expression object
	 * @param filterResource The filter's resouce
	 */
	public DhtmlFilterExpressionPanel(Container parentContainer, List variableNames, JetUDatabase database,
			IExpression iExpression, IFilterResource filterResource) {
		// Fields are set before any tree is built, because setIExpression at the end of the
		// constructor passes them to the resource editor.
		this.filterResource = filterResource;
		this.database = database;
		this.parentContainer = parentContainer;
		// The names are copied into this object's own Vector. Later changes to the caller's list
		// do not reach the renderer or the validation below.
		if (variableNames != null) {
			for (int i = 0; i < variableNames.size(); i++) {
				this.variableNames.add(variableNames.get(i));
			}
		}
		this.operatorFactory = new OperatorFactoryImpl();
		expressionConditionPanel = new ExpressionConditionPanel();
		// The wrapped panel's parent node gets an "And" operator as its user object. A
		// ConditionException here is only shown in a dialog, and construction continues.
		try {
			IUnCheckedOperator alOperator = this.operatorFactory.createUnCheckedOperator("And");
			expressionConditionPanel.setUserObjectOfParentNode(alOperator);
			// Without a database the expression factory stays null, and addCondition then returns
			// without adding anything.
			if (database != null) {
				expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(database.getUniverse(),
						database.name.get());
			}
		} catch (ConditionException e) {
			ShowMessageDialog.showConfirmDialog(parentContainer, e.toString(), JDesgResource.getMessage("ERROR"),
					JOptionPane.DEFAULT_OPTION);
		}
		// The renderer must exist before setIExpression runs, since it is attached to every tree
		// built there and reused across calls.
		this.resourceRenderer = new DhtmlFilterResourceRenderer(this.variableNames);
		expressionConditionPanel.addExpressionTreeAction(this);
		setIExpression(iExpression);
	}

	/**
	 * constructor for object DhtmlFilterExpressionPanel
	 * @param parentContainer The parent container
	 * @param variableNames Variable names
	 * @param database The database object
	 * @param iExpression The expression object
	 */
	public DhtmlFilterExpressionPanel(Container parentContainer, List variableNames, JetUDatabase database,
			IExpression iExpression) {
		this(parentContainer, variableNames, database, iExpression, null);
	}

	/**
	 * Set the IExpression for filter
	 * @param iExpression
	 */
	public void setIExpression(IExpression iExpression) {
		// A null expression clears both the tree and the preview string, leaving the panel empty.
		if (iExpression != null) {
			ExpressionTree expressionTree;
			try {
				// Any existing tree is dropped, so the tree, renderer and editor are built again
				// from the new expression together with the preview string.
				this.expressionConditionPanel.setTree(null);
				expressionTree = new ExpressionTree();
				DExpression.buildExpressionTree(expressionTree, iExpression, this.operatorFactory);
				expressionTree.setCellRenderer(this.resourceRenderer);
				this.expressionConditionPanel.setExpressionTreeRenderer(this.resourceRenderer);
				// A new editor is created for every loaded expression and replaces the previous
				// one in the panel. It gets this object as its listener and shares the same column
				// list, database and factory.
				this.resourceEditor = new DhtmlFilterResourceEditor(expressionTree, this.resourceRenderer,
						this.variableNames, this.database, expressionFactory, this);
				this.resourceEditor.setIExpressionStingValueAction(this.expressionConditionPanel);
				this.resourceEditor.setParent(this.parentContainer);
				this.expressionConditionPanel.setExpressionTreeEditor(this.resourceEditor);
				expressionTree.setCellEditor(this.resourceEditor);
				expressionTree.setRowHeight(31);
				((WindowsExpressionTreeUI) expressionTree.getUI()).setLeftChildIndent(70);
				expressionTree.setEditable(true);
				// The tree is handed to the panel only after its renderer and editor are set, so
				// it is fully wired when shown.
				this.expressionConditionPanel.setTree(expressionTree);
				this.expressionConditionPanel.setExpStringValue(DExpression.getExpSQLStatement(iExpression, true));
			} catch (ConditionException e) {
				ShowMessageDialog.showConfirmDialog(parentContainer, e.toString(), JDesgResource.getMessage("ERROR"),
						JOptionPane.DEFAULT_OPTION);
			}
		} else {
			this.expressionConditionPanel.setTree(null);
			this.expressionConditionPanel.setExpStringValue("");
		}
	}

	/**
	 * Get the fiter's IExpression
	 * @return The IExpression object
	 * @exception ConditionException 
	 */
	public IExpression getIExpression() throws ConditionException {
		// Nothing is cached: every call rebuilds the expression from the panel's current tree
		// against the current database.
		return DExpression.buildIExpression(this.database, this.expressionConditionPanel.getTree());
	}

	/**
	 * Get the left table default values
	 * @return The left table default values
	 */
	public String[] getColumns() {
		return COLUMNS;
	}

	/**
	 * Get the left table's value
	 * @return The left table's value
	 */
	public Vector getLeftControl() {
		// Returns the live Vector, not a copy. Changes made through it also affect the column
		// checks in collectInvalidNodes.
		return this.variableNames;
	}

	/**
	 * @param rptDataSet The JetRptDataSet Object
	 */
	public void setDataSet(JetRptDataSet rptDataSet) {
		dataSet = rptDataSet;
	}

	/**
	 * Get the right table values according to left value
	 * @param leftVal The left value
	 * @return The right table values
	 */
	public Vector getRightControl(String leftVal) {
		// An empty Vector is returned when there is no database, when the column is null or blank,
		// when the connection is not JDBC, or when the column is not a query field.
		Vector vect = new Vector();
		if (this.database == null) {
			return vect;
		}

		dataCollection.setConFormat(true);
		if (leftVal != null && !leftVal.trim().equals("") && this.database.getConnection() instanceof JetUJDBCConnection) {
			JetUResourceEntity entity = null;
			// Without a report data set, the column is looked up under the resource name of the
			// data set model's queriable.
			if (dataSet == null) {
				entity = database.getResourceByName(dataSetModel.getUQueriable().getResourceName(), leftVal);
			} else {
				// The data set's own database is used only to find the entity. The value query
				// below still runs against this.database.
				JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
				entity = database.getResourceByName(dataSet.getQueryName(), leftVal);
			}
			// Only query fields produce values. Any other entity, or null, leaves the result
			// empty.
			if (entity instanceof JetUFldQueryField) {
				try {

					Vector fieldArray = new Vector();
					// Only the first Vector of the result set is read, and each element becomes a
					// String through toString.
					Vector[] resultSet = dataCollection.getResultSet(this.database.getUniverse(), this.database
							.getResourceName(), leftVal, fieldArray, true);

					if (resultSet != null) {
						Vector vlist = resultSet[0];
						if (vlist != null) {
							for (int i = 0; i < vlist.size(); i++) {

								vect.add(vlist.elementAt(i).toString());
							}
						}
					}
				} catch (Exception e) {
					// A failure is logged at level 2 only when that level is enabled. The method
					// still returns whatever values were collected before the failure.
					if (JWLog.isError(2)) {
						JWLog.error(2, e);
					}
				}
			}
		}
		return vect;
	}

	/**
	 * Get the operators
	 * @return The operators
	 */
	public String[] getOperators() {
		return FilterListener.OPS;
	}

	/**
	 * Get the logics
	 * @return The logics
	 */
	public String[] getLogics() {
		return FilterListener.LOGIC;
	}

	/**
	 * Add a condition to the parent node
	 * @param parent_node The parent node
	 */
	public void addCondition(DefaultMutableTreeNode parent_node) {
		// Without an expression factory, which happens when no database was available, no
		// condition is added.
		if (this.expressionFactory == null) {
			return;
		}
		IBinaryConditionExpression bcExp = null;
		try {
			// The new condition uses a fixed binary operator code, and the same empty constant
			// serves as both operands until the user edits it.
			IBinaryConditionOperator bcOperator = this.operatorFactory
					.createBinaryConditionOp(556793872);
			IConstant constant = this.expressionFactory.createConstant("");
			bcExp = this.expressionFactory.createBinaryConditionExp(bcOperator, constant, constant);
		} catch (ConditionException e) {
			ShowMessageDialog.showConfirmDialog(parentContainer, e.toString(), JDesgResource.getMessage("ERROR"),
					JOptionPane.DEFAULT_OPTION);
		}
		// If creating the condition failed, the node still gets added, carrying a null user
		// object.
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(bcExp);

		// When no tree exists yet, for example after setIExpression(null), the renderer and a new
		// editor are wired first. The editor starts with no tree because the panel creates one
		// only in addCondition.
		if (this.expressionConditionPanel.getTree() == null) {
			this.expressionConditionPanel.setExpressionTreeRenderer(this.resourceRenderer);
			this.resourceEditor = new DhtmlFilterResourceEditor(this.expressionConditionPanel.getTree(),
					this.resourceRenderer, this.variableNames, this.database, expressionFactory, this);
			this.resourceEditor.setIExpressionStingValueAction(this.expressionConditionPanel);
			this.resourceEditor.setParent(this.parentContainer);
			this.expressionConditionPanel.setExpressionTreeEditor(this.resourceEditor);
		}
		this.expressionConditionPanel.addCondition(node);
		// set the cell editor
		if (resourceEditor.getTree() == null) {
			resourceEditor.setTree(expressionConditionPanel.getTree());
		}
		// The preview is rebuilt from the whole tree. A null expression, such as one from an empty
		// tree, clears it.
		try {
			IExpression exp = DExpression
					.buildIExpression(this.database, this.expressionConditionPanel.getTree());
			if (exp == null) {
				this.expressionConditionPanel.setExpStringValue("");
			} else {
				this.expressionConditionPanel
						.setExpStringValue(DExpression.getExpSQLStatement(exp, true));
			}
		} catch (ConditionException e) {
			// A build failure is only printed, and the preview keeps its previous text.
			e.printStackTrace();
		}
	}

	/**
	 * Adjust the selected condition.
	 * @param isSameLevel If go to the condition to the same level
	 */
	public void adjustCondition(boolean isSameLevel) {
		// The panel moves the selected condition, to the same level when isSameLevel is true. The
		// preview is then rebuilt the same way as in addCondition.
		this.expressionConditionPanel.adjustCondition(isSameLevel);
		try {
			IExpression exp = DExpression
					.buildIExpression(this.database, this.expressionConditionPanel.getTree());
			if (exp == null) {
				this.expressionConditionPanel.setExpStringValue("");
			} else {
				this.expressionConditionPanel
						.setExpStringValue(DExpression.getExpSQLStatement(exp, true));
			}
		} catch (ConditionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delete conditions and refresh the expression string
	 */
	public void deleteCondition() {
		// Removes the panel's selected conditions, then refreshes the preview from what remains.
		this.expressionConditionPanel.deleteCondition();
		try {
			IExpression exp = DExpression
					.buildIExpression(this.database, this.expressionConditionPanel.getTree());
			if (exp == null) {
				this.expressionConditionPanel.setExpStringValue("");
			} else {
				this.expressionConditionPanel
						.setExpStringValue(DExpression.getExpSQLStatement(exp, true));
			}
		} catch (ConditionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Group conditions under an "And" operator
	 */
	public void groupCondition() {
		// A fresh operator factory is used here rather than the shared field, and the grouping
		// node gets its own "And" operator.
		IOperatorFactory opFac = new OperatorFactoryImpl();
		IUnCheckedOperator alOperator = null;
		try {
			alOperator = opFac.createUnCheckedOperator("And");
		} catch (ConditionException e) {
			ShowMessageDialog.showConfirmDialog(parentContainer, e.toString(), JDesgResource.getMessage("ERROR"),
					JOptionPane.DEFAULT_OPTION);
		}
		// The panel puts the selected conditions under a new node carrying that operator.
		this.expressionConditionPanel.groupCondition(alOperator);
		try {
			IExpression exp = DExpression
					.buildIExpression(this.database, this.expressionConditionPanel.getTree());
			if (exp == null) {
				this.expressionConditionPanel.setExpStringValue("");
			} else {
				this.expressionConditionPanel
						.setExpStringValue(DExpression.getExpSQLStatement(exp, true));
			}
		} catch (ConditionException e) {
			e.printStackTrace();
		}
	}

	public void ungroupCondition() {
		// The panel removes the selected grouping node. The preview is then rebuilt from the
		// reshaped tree.
		this.expressionConditionPanel.ungroupCondition();
		try {
			IExpression exp = DExpression
					.buildIExpression(this.database, this.expressionConditionPanel.getTree());
			if (exp == null) {
				this.expressionConditionPanel.setExpStringValue("");
			} else {
				this.expressionConditionPanel
						.setExpStringValue(DExpression.getExpSQLStatement(exp, true));
			}
		} catch (ConditionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set the buttons status
	 */
	public void setBtnsStatus() {
		this.expressionConditionPanel.setBtnsStatus();
	}

	/**
	 * Set the parent container
	 * @param parentContainer The parent container
	 */
	public void setParent(Container parentContainer) {
		this.parentContainer = parentContainer;
	}

	/**
	 * Get the DHTMLFilterExpressionPanel
	 * @return The DHTMLFilterExpressionPanel
	 */
	public JComponent getDhtmlFilterExpressionPanel() {
		// Returns the same component as getPanel.
		return this.expressionConditionPanel.getExpressionConditionPanel();
	}

	/**
	 * Set the size
	 * @param width The width
	 * @param height The height
	 */
	public void setSize(int width, int height) {
		this.expressionConditionPanel.setSize(width, height);
	}

	public JPanel getPanel() {
		return this.expressionConditionPanel.getExpressionConditionPanel();
	}

	/**
	 * @attribute invalid nodes
	 */
	private Vector invalidNodes = new Vector();

	/**
	 * collect the invalid nodes
	 * @param parentNode The parent node
	 * @param checkValues Check the values
	 */
	private void collectInvalidNodes(DefaultMutableTreeNode parentNode, boolean checkValues) {
		// Walks the tree from parentNode and adds to invalidNodes each condition whose column is
		// not in variableNames, or, when checkValues is true, whose value operands are blank.
		if (parentNode == null) {
			return;
		}
		// Non-condition nodes, such as the "And" grouping nodes, are only descended into.
		// Condition nodes are checked and their children are not visited.
		if (!(parentNode.getUserObject() instanceof IConditionExpression)) {
			int count = parentNode.getChildCount();
			for (int i = 0; i < count; i++) {
				collectInvalidNodes((DefaultMutableTreeNode) parentNode.getChildAt(i), checkValues);
			}
			return;
		}
		// For binary conditions the column name is matched ignoring case. The single and triple
		// branches below match it exactly, so a column "Name" passes here when the list holds
		// "NAME" but fails there.
		if (parentNode.getUserObject() instanceof IBinaryConditionExpression) {
			int operatorType = ((IBinaryConditionExpression) parentNode.getUserObject()).getOperator()
					.operatorType();
			IExpression exp1 = ((IBinaryConditionExpression) parentNode.getUserObject()).getExpression1();
			try {
				String name1 = exp1.getName();
				boolean isFound = false;
				for (int i = 0; i < this.variableNames.size(); i++) {
					if (((String) this.variableNames.get(i)).equalsIgnoreCase(name1)) {
						isFound = true;
						break;
					}
				}
				if (!isFound) {
					this.invalidNodes.add(parentNode);
					return;
				}
				if (checkValues) {
					String value = "";
					IExpression exp2 = ((IBinaryConditionExpression) parentNode.getUserObject()).getExpression2();
					// these operators take a value list as second operand
					if (operatorType == 556793857 || operatorType == 556793858) {
						value = DExpression.convertVariableListToString((IVariableList) exp2);
					} else {
						// The value text comes from the name of a formula, parameter,
						// special-field constant or reference, or from the value of a plain
						// constant. Any other operand type leaves it empty, so the node counts as
						// invalid.
						if (exp2 instanceof IFormula || exp2 instanceof IParameter) {
							value = exp2.getName();
						} else if (exp2 instanceof IConstant) {
							if (((IConstant) exp2).isSpecialField()) {
								value = exp2.getName();
							} else {
								value = ((IConstant) exp2).getValue();
							}
						} else if (exp2 instanceof IReference) {
							value = ((IReference) exp2).getName();
						}
					}
					// Blank text after trimming marks the node. For example, a constant whose
					// value is three spaces trims to an empty string, and the condition is
					// deleted.
					if (value.trim().equals("")) {
						this.invalidNodes.add(parentNode);
						return;
					}
				}
			} catch (ConditionException e) {
				// A ConditionException is printed and the node is left out of invalidNodes, so it
				// stays in the tree.
				e.printStackTrace();
				return;
			}
		} else if (parentNode.getUserObject() instanceof ISingleConditionExpression) {
			// A single condition has only a column to check. Its value is not inspected even when
			// checkValues is true.
			ISingleConditionExpression scExp = (ISingleConditionExpression) parentNode.getUserObject();
			try {
				String name1 = scExp.getExpression().getName();
				boolean isFound = false;
				for (int i = 0; i < this.variableNames.size(); i++) {
					if (((String) this.variableNames.get(i)).equals(name1)) {
						isFound = true;
						break;
					}
				}
				if (!isFound) {
					this.invalidNodes.add(parentNode);
					return;
				}
			} catch (ConditionException e) {
				e.printStackTrace();
				return;
			}
		} else if (parentNode.getUserObject() instanceof ITripleConditionExpression) {
			// A triple condition needs a listed column, and with checkValues both the second and
			// the third operand must give non-blank text.
			ITripleConditionExpression tcExp = (ITripleConditionExpression) parentNode.getUserObject();
			IVariableExpression exp1 = (IVariableExpression) tcExp.getExpression1();
			try {
				String name1 = exp1.getName();
				boolean isFound = false;
				for (int i = 0; i < this.variableNames.size(); i++) {
					if (((String) this.variableNames.get(i)).equals(name1)) {
						isFound = true;
						break;
					}
				}
				if (!isFound) {
					this.invalidNodes.add(parentNode);
					return;
				}
				if (checkValues) {
					IVariableExpression exp2 = (IVariableExpression) tcExp.getExpression2();
					IVariableExpression exp3 = (IVariableExpression) tcExp.getExpression3();
					String value = "";
					if (exp2 instanceof IFormula || exp2 instanceof IParameter) {
						value = exp2.getName();
					} else if (exp2 instanceof IConstant) {
						if (((IConstant) exp2).isSpecialField()) {
							value = exp2.getName();
						} else {
							value = ((IConstant) exp2).getValue();
						}
					} else if (exp2 instanceof IReference) {
						value = ((IReference) exp2).getName();
					}
					if (value.trim().equals("")) {
						this.invalidNodes.add(parentNode);
						return;
					}
					// The text is reset so that the third operand is judged on its own, not on
					// what the second operand left behind.
					value = "";
					if (exp3 instanceof IFormula || exp3 instanceof IParameter) {
						value = exp3.getName();
					} else if (exp3 instanceof IConstant) {
						if (((IConstant) exp3).isSpecialField()) {
							value = exp3.getName();
						} else {
							value = ((IConstant) exp3).getValue();
						}
					} else if (exp3 instanceof IReference) {
						value = ((IReference) exp3).getName();
					}
					if (value.trim().equals("")) {
						this.invalidNodes.add(parentNode);
						return;
					}
				}
			} catch (ConditionException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Delete the invalid nodes
	 * @param checkValues Check the values
	 */
	public void delInvalidExpNodes(boolean checkValues) {
		// The list is cleared first so that nodes found in an earlier run are not deleted again.
		this.invalidNodes.removeAllElements();
		if (this.expressionConditionPanel.getTree() == null) {
			return;
		}
		// Collection starts at the model's root, so the whole tree is checked, not just the
		// selected part.
		collectInvalidNodes((DefaultMutableTreeNode) this.expressionConditionPanel.getTree().getModel().getRoot(),
				checkValues);
		if (this.invalidNodes.size() > 0) {
			// Each marked node becomes a TreePath from the root, and all of them are deleted in
			// one call to the panel.
			TreePath[] paths = new TreePath[this.invalidNodes.size()];
			for (int i = 0; i < this.invalidNodes.size(); i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) invalidNodes.get(i);
				paths[i] = new TreePath(node.getPath());
			}
			this.expressionConditionPanel.deleteCondition(paths);
			// The preview is refreshed only when something was deleted. Otherwise the tree and the
			// preview are left unchanged.
			try {
				IExpression exp = DExpression.buildIExpression(this.database, this.expressionConditionPanel
						.getTree());
				if (exp == null) {
					this.expressionConditionPanel.setExpStringValue("");
				} else {
					this.expressionConditionPanel.setExpStringValue(DExpression.getExpSQLStatement(exp, true));
				}
			} catch (ConditionException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#enterProcess()
	 */
	public void enterProcess() {
		// Relies on setDataSetModel having been called. Without a database from the model the step
		// keeps its current state and skips all pruning.
		database = dataSetModel.getUDatabase();
		if (database == null) {
			return;
		}
		// The factory is recreated for the model's database, so addCondition works here even if
		// the constructor got no database.
		expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(database.getUniverse(), database.name.get());
		if (filterResource != null) {
			// With a filter resource, the column list is replaced by the resource's list rather
			// than being refilled in place.
			this.variableNames = this.filterResource.getVariableFilterResource();
		}
		// The editor, if one exists yet, is given the new column list for its column choices.
		if (this.resourceEditor != null) {
			this.resourceEditor.setLeftFields(this.variableNames);
		}
		// Passing false checks columns only, so conditions with blank values survive entering the
		// step.
		delInvalidExpNodes(false);
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#leaveProcess()
	 */
	public void leaveProcess() {
		// do nothing
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#canLeave()
	 */
	public boolean canLeave() {
		// The step never blocks leaving, whatever state the conditions are in.
		return true;
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#canEnter()
	 */
	public boolean canEnter() {
		// The step never blocks entering.
		return true;
	}

	/**
	 * @attribute data set model
	 */
	private EDataSetModel dataSetModel = null;

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#setDataSetModel(com.mirevo.designer.convert.tools.EDataSetModel)
	 */
	public void setDataSetModel(EDataSetModel data_set_model) {
		// Must be set before enterProcess, and before getRightControl when no report data set was
		// given.
		dataSetModel = data_set_model;
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#getPanelDescription()
	 */
	public String getPanelDescription() {
		return JDesgResource.getLabel("WZD_Filter_DESCRIPTION"); //$NON-NLS-1$
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#getPanelTitle()
	 */
	public String getPanelTitle() {
		return JDesgResource.getLabel("WZD_Filter_TITLE"); //$NON-NLS-1$
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#clearMem()
	 */
	public void clearMem() {
	}

	public void attachDataSetEntityObserver() {
		// Registers this object with the shared listener manager. detachDataSetEntityObserver is
		// the matching call to remove it.
		DataSetEntityChangeListenerManager.getInstance().attach(this);
	}

	public void detachDataSetEntityObserver() {
		DataSetEntityChangeListenerManager.getInstance().detach(this);
	}

	/**
	 * All entity callbacks below are empty, so changes to data set entities do not update the
	 * column list or the tree.
	 */
	public void updateEntity(Object entity_) {
	}

	public void addEntity(Object entity_) {
	}

	public void deleteEntity(String fullPath_, Object entity_) {
	}

	public void checkEntity(String fullPath_, Object entity_) {
	}

	public void unCheckEntity(String fullPath_, Object entity_) {
	}

	public void sortEntities(Object entity_, Object resource_) {
	}

}
