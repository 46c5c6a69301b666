/*
 * Edits one node of a filter condition tree in place, as a label for a group operator node or as a
 * row of field list, operator list and value fields for a condition node.
 * getTreeCellEditorComponent loads the node's user object into one of two shared editor panels and
 * lays that row out for one, two or three operands. cancelCellEditing reads the widgets back,
 * builds a new condition expression through the expression factory and stores it on the same node.
 * It then rebuilds the whole tree's expression and hands its SQL text to the registered string
 * action. The inner listener opens an expression dialog from a value button so that value field
 * can be filled in.
 */
package com.mirevo.designer.ui.viewers.dataset.datasetfilter;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.dialogs.share.ExpressionDialog;
import com.mirevo.designer.ui.dialogs.share.ExpressionListener;
import com.mirevo.designer.ui.filter.FilterTreeCellEditor;
import com.mirevo.designer.ui.viewers.dataset.DataSetInfo;
import com.mirevo.util.JWLog;

import guitools.swing.component.expression.IPositionConstants;
import guitools.swing.component.expressioncondition.DataSetConditionNode;
import guitools.swing.component.expressioncondition.GroupOperatorNode;
import guitools.swing.component.expressioncondition.IExpressionStingValueAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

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
import jet.dataengine.api.expression.tuple.op.IConditionTupleOperator;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.dataengine.api.expression.variable.IVariableList;
import jet.universe.JetUDatabase;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;

/**
 * Tree cell editor for a dataset filter; the fields node and userObject carry the node under edit
 * from getTreeCellEditorComponent to cancelCellEditing.
 */
public class DataSetFilterResourceEditor extends FilterTreeCellEditor implements IPositionConstants {
    /**
     * Single panel reused for every group operator node; only its label text changes per edit.
     */
    private GroupOperatorNode groupOperatorNode = null;
    /**
     * Single panel reused for every condition node, so each edit must reset its sizes, bounds and
     * visibility, which getTreeCellEditorComponent does per expression shape.
     */
    private DataSetConditionNode conditionNode = null;
    private Object userObject = null;
    /**
     * Used to sort a name into formula, parameter, resource or constant; while it is null,
     * cancelCellEditing writes nothing back.
     */
    private JetUDatabase database = null;
    private IExpressionFactory expressionFactory = null;
    /**
     * Stays null if its creation throws ConditionException, which is only logged.
     */
    private IOperatorFactory operatorFactory = null;
    private DefaultMutableTreeNode node = null;
    private Container parent = null;
    /**
     * Set false when the last write-back failed, true when it succeeded; exposed through isValid.
     */
    private boolean valid = true;
    /**
     * Lets the listener resolve the selected field to a table column; it is also passed to the
     * expression dialog.
     */
    private JetUQueriable query = null;
    /**
     * Receives the SQL text of the rebuilt filter after each edit; cancelCellEditing calls it
     * whenever a tree is set.
     */
    private IExpressionStingValueAction expStringAction = null;

    /**
     * Fills the shared condition panel once: the operator list from DExpression.OPS and the field
     * list from the dataset's filter resource names, and attaches the listener for the value
     * buttons.
     */
    public DataSetFilterResourceEditor(JTree tree, DefaultTreeCellRenderer renderer, DataSetInfo dataSetInfo) {
        super(tree, renderer);
        groupOperatorNode = new GroupOperatorNode();
        conditionNode = new DataSetConditionNode();
        conditionNode.addOpItem(DExpression.OPS);
        Vector vt = dataSetInfo.getFilterInfo().getResNames();
        conditionNode.addExp1Item(vt);
        conditionNode.addActionListener(new ExpressionDialogListener());
        database = DataInfo.getCurUniverse().getDatabase(dataSetInfo.getDSName());
        expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(DataInfo.getCurUniverse(), dataSetInfo.getDSName());
        try {
            operatorFactory = ExpressionFactoryCreator.getIOperatorFactory();
        } catch (ConditionException e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
    }

    /**
     * Picks the panel by the node's user object type: group operator, binary, single or triple
     * condition. Any other type returns null. Each condition branch selects the operator text, the
     * field name and the value texts, then sizes the row.
     */
    public Component getTreeCellEditorComponent(JTree tree, Object value,
                                                boolean selected, boolean expanded, boolean leaf, int row) {
        node = (DefaultMutableTreeNode) value;
        userObject = ((DefaultMutableTreeNode) value).getUserObject();
        if (userObject instanceof IUnCheckedOperator) {
            groupOperatorNode.getOpLabel().setText(((IUnCheckedOperator) userObject).getOperationString());
            return groupOperatorNode;
        } else if (node.getUserObject() instanceof IBinaryConditionExpression) {
            int opInt = ((IBinaryConditionExpression) userObject).getOperator().operatorType();
            conditionNode.getOpComponent().setSelectedItem(DExpression.getOpValue(opInt));
            IExpression exp1 = ((IBinaryConditionExpression) userObject).getExpression1();
            try {
                // The expression's name is uppercased before it is matched against the field list
                // items.
                conditionNode.getExp1Component().setSelectedItem(exp1.getName().toUpperCase());
            } catch (ConditionException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                ShowMessageDialog.showMessageDialog(tree, e.getMessage());
            }
            try {
                IExpression exp2 = ((IBinaryConditionExpression) userObject).getExpression2();
                // list operators (IN / NOT IN) carry a variable list as the second operand
                if (opInt == 556793857 || opInt == 556793858) {
                    conditionNode.getExp2Component().setText(DExpression.convertVariableListToString((IVariableList) exp2));
                } else {
                    conditionNode.getExp2Component().setText(DExpression.getShowExpValueInDataSetFilter(exp2));
                }
            } catch (ConditionException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                ShowMessageDialog.showMessageDialog(tree, e.getMessage());
            }
            // The shared panel may still hold a third value from an earlier between condition;
            // clearing it keeps stale text from being read back if the operator is switched.
            conditionNode.getExp3Component().setText("");

            // Binary row is 414 wide; the inner panel is 408, leaving 3 pixels each side. Each
            // widget follows the previous one plus a 3 pixel gap: operator at field x + 143 (width
            // 80), value at operator x + 83 (width 150), button at value x + 153. With the field
            // at x=3 that gives 146, 229 and 382, so the button ends at 405.
            conditionNode.setPreferredSize(new Dimension(414, 31));

            conditionNode.setBounds(conditionNode.getBounds().x, conditionNode.getBounds().y, 414, 31);
            conditionNode.getContainerPanel().setBounds(3, 2, 408, 27);
            conditionNode.getOpComponent().setBounds(conditionNode.getExp1Component().getBounds().x + 140 + 3, 2, 80, 23);
            conditionNode.getExp2Component().setBounds(conditionNode.getOpComponent().getBounds().x + 80 + 3, 2, 150, 23);
            conditionNode.getExpBtn2().setBounds(conditionNode.getExp2Component().getBounds().x + 150 + 3, 2, 23, 23);

            conditionNode.getExp1Component().setVisible(true);
            conditionNode.getExp2Component().setVisible(true);
            conditionNode.getExpBtn2().setVisible(true);
            conditionNode.getAndLabel().setVisible(false);
            conditionNode.getExp3Component().setVisible(false);
            conditionNode.getExpBtn3().setVisible(false);

            conditionNode.repaint();
            return conditionNode;
        } else if (node.getUserObject() instanceof ISingleConditionExpression) {
            int opInt = ((ISingleConditionExpression) userObject).getOperator().operatorType();
            conditionNode.getOpComponent().setSelectedItem(DExpression.getOpValue(opInt));
            IExpression exp1 = ((ISingleConditionExpression) userObject).getExpression();
            try {
                conditionNode.getExp1Component().setSelectedItem(exp1.getName().toUpperCase());
            } catch (ConditionException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                ShowMessageDialog.showMessageDialog(tree, e.getMessage());
            }
            // Single-operand rows such as is-null checks show only the field and operator, so the
            // row shrinks to 235 and the value widgets are hidden.
            conditionNode.setPreferredSize(new Dimension(235, 31));

            conditionNode.setBounds(conditionNode.getBounds().x, conditionNode.getBounds().y, 235, 31);
            conditionNode.getContainerPanel().setBounds(3, 2, 229, 27);
            conditionNode.getOpComponent().setBounds(conditionNode.getExp1Component().getBounds().x + 140 + 3, 2, 80, 23);

            conditionNode.getExp1Component().setVisible(true);
            conditionNode.getExp2Component().setVisible(false);
            conditionNode.getExpBtn2().setVisible(false);
            conditionNode.getAndLabel().setVisible(false);
            conditionNode.getExp3Component().setVisible(false);
            conditionNode.getExpBtn3().setVisible(false);

            conditionNode.repaint();
            return conditionNode;
        } else if (node.getUserObject() instanceof ITripleConditionExpression) {
            int opInt = ((ITripleConditionExpression) userObject).getOperator().operatorType();
            conditionNode.getOpComponent().setSelectedItem(DExpression.getOpValue(opInt));
            IExpression exp1 = ((ITripleConditionExpression) userObject).getExpression1();
            try {
                conditionNode.getExp1Component().setSelectedItem(exp1.getName().toUpperCase());
            } catch (ConditionException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                ShowMessageDialog.showMessageDialog(tree, e.getMessage());
            }
            try {
                IExpression exp2 = ((ITripleConditionExpression) userObject).getExpression2();
                conditionNode.getExp2Component().setText(DExpression.getShowExpValueInDataSetFilter(exp2));

                IExpression exp3 = ((ITripleConditionExpression) userObject).getExpression3();
                conditionNode.getExp3Component().setText(DExpression.getShowExpValueInDataSetFilter(exp3));
            } catch (ConditionException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                ShowMessageDialog.showMessageDialog(tree, e.getMessage());
            }
            // Between rows need both values, the "and" label and both buttons, so the row grows to
            // 616. The third value, label and second button keep the positions they already have.
            conditionNode.setPreferredSize(new Dimension(616, 31));

            conditionNode.setBounds(conditionNode.getBounds().x, conditionNode.getBounds().y, 616, 31);
            conditionNode.getContainerPanel().setBounds(3, 2, 610, 27);
            conditionNode.getOpComponent().setBounds(conditionNode.getExp1Component().getBounds().x + 140 + 3, 2, 80, 23);
            conditionNode.getExp2Component().setBounds(conditionNode.getOpComponent().getBounds().x + 80 + 3, 2, 150, 23);
            conditionNode.getExpBtn2().setBounds(conditionNode.getExp2Component().getBounds().x + 150 + 3, 2, 23, 23);

            conditionNode.getExp1Component().setVisible(true);
            conditionNode.getExp2Component().setVisible(true);
            conditionNode.getExpBtn2().setVisible(true);
            conditionNode.getAndLabel().setVisible(true);
            conditionNode.getExp3Component().setVisible(true);
            conditionNode.getExpBtn3().setVisible(true);

            conditionNode.repaint();
            return conditionNode;
        }
        return null;
    }

    /**
     * Returns the node's current user object, which cancelCellEditing has replaced by then.
     */
    public Object getCellEditorValue() {
        return node.getUserObject();
    }

    /**
     * Commits the edit rather than discarding it. For an operator node the label text goes back
     * into the operator. For a condition a new expression is built and set on the node. The tree's
     * full expression is then rebuilt and reported, and editing is stopped. Nothing happens unless
     * a node has been edited and a database was found.
     */
    public void cancelCellEditing() {
        if (node != null && null != database) {
            if (userObject instanceof IUnCheckedOperator) {
                ((IUnCheckedOperator) userObject).setOperationString(groupOperatorNode.getOpLabel().getText());
            } else if (userObject instanceof IConditionExpression) {
                try {
                    // An empty constant stands in for the field when the field list has no items.
                    Object exp1 = expressionFactory.createConstant("");
                    if (conditionNode.getExp1Component().getItemCount() > 0) {
                        String exp1Str = conditionNode.getExp1Component().getSelectedItem().toString();
                        // Lookup order matters: a name known as both formula and resource becomes
                        // a formula; a name the database does not know becomes a constant.
                        if (database.getFormulaByResourceName(exp1Str) != null) {
                            exp1 = expressionFactory.createFormula(exp1Str);
                        } else if (database.getParameterByResourceName(exp1Str) != null) {
                            exp1 = expressionFactory.createParameter(exp1Str, false);
                        } else if (database.getResourceByName(exp1Str) != null) {
                            exp1 = expressionFactory.createReference(exp1Str);
                        } else {
                            exp1 = expressionFactory.createConstant(exp1Str);
                        }
                    }
                    // The operator text picks the expression shape: is-null and not-is-null build
                    // a single condition, between and not-between a triple, anything else a binary
                    // condition. The casts rely on createOperator returning the matching operator
                    // kind.
                    String opStr = conditionNode.getOpComponent().getSelectedItem().toString();
                    IConditionTupleOperator op = DExpression.createOperator(opStr, operatorFactory);
                    if (opStr.equalsIgnoreCase(DExpression.ISNULL) || opStr.equalsIgnoreCase(DExpression.NOT_ISNULL)) {
                        ISingleConditionExpression express = expressionFactory.createSingleConditionExp((ISingleConditionOperator) op,
                                (IVariableExpression) exp1);
                        node.setUserObject(express);
                    } else if (opStr.equalsIgnoreCase(DExpression.BETWEEN) || opStr.equalsIgnoreCase(DExpression.NOT_BETWEEN)) {
                        // Values are trimmed before parsing, so surrounding spaces never reach a
                        // constant.
                        Object exp2 = this.createOperand(conditionNode.getExp2Component().getText().trim(), opStr);

                        Object exp3 = createOperand(conditionNode.getExp3Component().getText().trim(), opStr);
                        ITripleConditionExpression express = expressionFactory.createTripleConditionExp((ITripleConditionOperator) op,
                                (IVariableExpression) exp1, (IVariableExpression) exp2, (IVariableExpression) exp3);
                        node.setUserObject(express);
                    } else {
                        Object exp2 = this.createOperand(conditionNode.getExp2Component().getText().trim(), opStr);
                        IBinaryConditionExpression express = expressionFactory.createBinaryConditionExp((IBinaryConditionOperator) op,
                                (IVariableExpression) exp1, (IVariableExpression) exp2);
                        node.setUserObject(express);
                    }
                    valid = true;
                } catch (ConditionException e) {
                    // On failure the method returns before the tree is rebuilt and before editing
                    // stops, so the editor stays open with focus on the first value field and the
                    // message shown over parent.
                    valid = false;
                    conditionNode.getExp2Component().requestFocus();
                    ShowMessageDialog.showMessageDialog(parent, e.getMessage());
                    return;
                }
            }
            if (null != tree) {
                try {
                    // Rebuilds the expression from every node of the tree, which must be an
                    // ExpressionTree. A null result means an empty filter and is reported as an
                    // empty string.
                    IExpression exp = DExpression.buildIExpression(database, (ExpressionTree) tree);
                    if (exp == null) {
                        expStringAction.setExpStringValue("");
                    } else {
                        expStringAction.setExpStringValue(DExpression.getExpSQLStatement(exp, true));
                    }
                } catch (ConditionException e) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                    ShowMessageDialog.showMessageDialog(tree, e.getMessage());
                }
                // Ends editing through the tree's own editor so the tree takes the new user
                // object.
                tree.getCellEditor().stopCellEditing();
            }
            super.cancelCellEditing();
        }
    }

    // a leading "@" refers to a formula, parameter or resource by name; otherwise the text is a constant
    private IVariableExpression createOperand(String str, String opStr) throws ConditionException {
        // For IN and Not In the whole text is parsed as a list by createVariableList, and the "@"
        // rule below is not applied.
        Object var;
        Object tmpExpression = null;
        if (opStr.equalsIgnoreCase("IN") || opStr.equalsIgnoreCase("Not In")) {
            tmpExpression = DExpression.createVariableList(expressionFactory, database, "exp2", str);
        } else {
            if (str.startsWith("@")) {
                String tmpName = str.substring(1);
                // Surrounding double quotes are stripped from a quoted name: "@\"Total\"" gives
                // "\"Total\"", then "Total". The length check keeps a lone quote character as it
                // is.
                if (tmpName != null && tmpName.length() > 1 && tmpName.startsWith("\"") && tmpName.endsWith("\"")) {
                    tmpName = tmpName.substring(1, tmpName.length() - 1);
                }
                // Same order as for the field: formula, then parameter, then resource.
                if (database.getFormulaByResourceName(tmpName) != null) {
                    tmpExpression = expressionFactory.createFormula(tmpName);
                } else if (database.getParameterByResourceName(tmpName) != null) {
                    tmpExpression = expressionFactory.createParameter(tmpName, false);
                } else if (database.getResourceByName(tmpName) != null) {
                    tmpExpression = expressionFactory.createReference(tmpName);
                } else if (tmpName.equalsIgnoreCase("UserName")) {
                    tmpExpression = expressionFactory.createConstant(tmpName, true);
                } else {
                    tmpExpression = expressionFactory.createConstant(tmpName);
                }
            } else {
                // Text without a leading "@" is always a constant, even if it matches a resource
                // name.
                tmpExpression = expressionFactory.createConstant(str);
            }
        }
        var = tmpExpression;
        return (IVariableExpression) var;
    }

    /**
     * Reports whether the last attempt to write the edit back succeeded.
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * Owner used for error messages during write-back and for the expression dialog.
     */
    public void setParent(Container container) {
        this.parent = container;
    }

    /**
     * Must be set before a value button is used, since the listener resolves fields and opens the
     * dialog against it.
     */
    public void setQuery(JetUQueriable query) {
        this.query = query;
    }

    /**
     * Must be set before editing ends while a tree is set, because cancelCellEditing calls it
     * unconditionally.
     */
    public void setIExpressionStingValueAction(IExpressionStingValueAction action) {
        this.expStringAction = action;
    }

    public void setTree(JTree tree) {
        super.setTree(tree);
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * Connects the two value buttons to the expression dialog. expressionField is set when a
     * button is pressed and decides which text field getExpression, getCaretPos and setText work
     * on.
     */
    class ExpressionDialogListener implements ExpressionListener {
        private JTextField expressionField;

        public void setExpression(String expression, int caretPos) {
        }

        public String getExpression() {
            return expressionField.getText();
        }

        public void setColumnName(String column) {
        }

        /**
         * Returns "table.column" only when the selected field resolves to a query field with a
         * table, e.g. table ORDERS and column AMOUNT give "ORDERS.AMOUNT". Otherwise, and when the
         * field list is empty, it returns null.
         */
        public String getColumnName() {
            if (conditionNode.getExp1Component().getItemCount() <= 0) {
                return null;
            }
            String fieldName = conditionNode.getExp1Component().getSelectedItem().toString();
            JetUResourceEntity resouceEntity = DesignerWrapAPI.getResourceField(query, fieldName);
            String tableName = null;
            String colName = fieldName;
            if (resouceEntity instanceof JetUFldQueryField) {
                tableName = ((JetUFldQueryField) resouceEntity).getTable().getTableName();
                colName = ((JetUFldQueryField) resouceEntity).getColDesc().getColName();
            }
            if (tableName != null) {
                return tableName + "." + colName;
            }
            return null;
        }

        public void setValueEnabled(boolean enabled) {
        }

        /**
         * True only when the selected field resolves to a query field whose table name is not
         * null; an empty field list gives false.
         */
        public boolean isValueEnabled() {
            if (conditionNode.getExp1Component().getItemCount() <= 0) {
                return false;
            }
            String fieldName = conditionNode.getExp1Component().getSelectedItem().toString();
            JetUResourceEntity resouceEntity = DesignerWrapAPI.getResourceField(query, fieldName);
            String tableName = null;
            if (resouceEntity instanceof JetUFldQueryField) {
                tableName = ((JetUFldQueryField) resouceEntity).getTable().getTableName();
            }
            if (tableName == null) {
                return false;
            } else {
                return true;
            }
        }

        public int getCaretPos() {
            return expressionField.getCaretPosition();
        }

        public void setText(String text) {
            expressionField.setText(text);
        }

        /**
         * Points expressionField at the value field of the pressed button and records 2 or 3 in
         * btnIndex, then opens the dialog with this listener and the query.
         */
        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();
            if (obj == conditionNode.getExpBtn2()) {
                expressionField = conditionNode.getExp2Component();
                int caretPos = conditionNode.getExp2Component().getCaretPosition();
                setExpression(conditionNode.getExp2Component().getText(), caretPos);
                if (conditionNode.getExp1Component().getSelectedItem() == null) {
                    setColumnName("");
                } else {
                    setColumnName(conditionNode.getExp1Component().getSelectedItem().toString());
                }
                setValueEnabled(true);
                conditionNode.getExp2Component().requestFocus();
                conditionNode.btnIndex = 2;
            } else if (obj == conditionNode.getExpBtn3()) {
                expressionField = conditionNode.getExp3Component();
                int caretPos = conditionNode.getExp3Component().getCaretPosition();
                setExpression(conditionNode.getExp3Component().getText(), caretPos);
                if (conditionNode.getExp1Component().getSelectedItem() == null) {
                    setColumnName("");
                } else {
                    setColumnName(conditionNode.getExp1Component().getSelectedItem().toString());
                }
                setValueEnabled(true);
                conditionNode.getExp3Component().requestFocus();
                conditionNode.btnIndex = 3;
            }
            ExpressionDialog expDlg = ExpressionDialog.getExpressionDialog(parent, this, null, query,
                    32);
            if (null != expDlg) {
                // Places the dialog just below the pressed button, left edges aligned: a button at
                // screen point (500, 300) with height 23 puts it at (500, 323).
                expDlg.setLocation((int) ((JButton) obj).getLocationOnScreen().getX(), (int) (((JButton) obj).getLocationOnScreen().getY() + ((JButton) obj).getHeight()));
                expDlg.setVisible(true);
            }
        }

        public void setObject(Object object) {
        }
    }
}
