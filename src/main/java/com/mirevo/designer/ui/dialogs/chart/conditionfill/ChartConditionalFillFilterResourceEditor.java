/*
 * Edits the nodes of the condition tree used by the chart conditional fill dialog.
 * getTreeCellEditorComponent loads the node's user object into either a group operator component
 * or a condition component with an operator combo, a left field combo and an editable right-hand
 * combo. The edit is written back in cancelCellEditing, which rebuilds a binary condition from the
 * combos, replaces the node's user object, rebuilds the whole tree's expression to refresh the SQL
 * text and then stops editing. Pressing Enter or moving focus away from the right-hand field
 * starts that write-back. The right-hand combo is filled by initValuesOfExp2 from the current
 * other query, and setCurOtherQuery and setQueryInfo change what later calls use.
 */
package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.dialogs.conditionformat.IRefreshSQL;
import com.mirevo.designer.ui.dialogs.conditionformat.VObject;
import com.mirevo.designer.ui.dialogs.webactions.ActionQueriableItemComboBoxItem;
import com.mirevo.designer.ui.dialogs.webactions.IWebActionConst;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.ui.filter.FilterTreeCellEditor;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.component.expressioncondition.GroupOperatorNode;
import guitools.swing.component.expressioncondition.IExpressionStingValueAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.component.filter.FilterListener;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JComboBox;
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
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.tools.QueryInfo;

/**
 * The cell editor component in where we conditional the filter
 *
 */
public class ChartConditionalFillFilterResourceEditor extends FilterTreeCellEditor {
    /**
     * Editor component for group operator nodes; left null by the two-argument constructor.
     */
    private GroupOperatorNode groupOperatorNode = null;
    private ChartFillConditionNode conditionNode = null;
    /**
     * Choices in the operator combo; on write-back the selected text is mapped to an operator type
     * through DExpression.getOpType.
     */
    private static final String[] OPERATORS = {"=", ">=", ">", "<", "<=", "!="};
    /**
     * User object of the node as it was when editing began; cancelCellEditing picks the write-back
     * path by its type.
     */
    private Object editedUserObject = null;
    private JetUDatabase database;
    private JetRptDataSet dataSet = null;
    private IExpressionFactory expressionFactory = null;
    private IOperatorFactory operatorFactory = null;
    /**
     * Node being edited; null until getTreeCellEditorComponent runs, and cancelCellEditing does
     * nothing while it is null.
     */
    private DefaultMutableTreeNode editedNode = null;
    /**
     * Owner for error dialogs; null until setParent is called.
     */
    private Container parent = null;
    private FilterListener filterListener;
    /**
     * Receives the SQL text of the whole tree after each write-back; must be set through
     * setIExpressionStingValueAction before a write-back that reaches the SQL refresh.
     */
    private IExpressionStingValueAction stringValueAction = null;
    /**
     * Source of the right-hand values; when it is an ActionQueriableItemComboBoxItem its model is
     * a queriable or a business view, as isBLBVModel tells.
     */
    private IBasicRenderModel curOtherQuery;
    private QueryInfo queryInfo;
    /**
     * When true, resource lookups for data container references go through business view nodes
     * instead of the database.
     */
    private boolean isFormula;

    /**
     * Leaves the editor components and factories unset; only the full constructor prepares them
     * for editing.
     */
    public ChartConditionalFillFilterResourceEditor(
            JTree tree,
            DefaultTreeCellRenderer renderer) {

        super(tree, renderer);
    }

    /**
     * Constructor for ChartConditionalFillFilterResourceEditor
     *
     * @param treeFr           JTree
     * @param renderer         DefaultTreeCellRenderer
     * @param leftFields       available left fields to filter
     * @param dataSet          data set
     * @param expressionFactory expression factory
     * @param l                condition filter listener
     * @param curOtherQuery    current other query.
     */
    public ChartConditionalFillFilterResourceEditor(
            JTree treeFr,
            DefaultTreeCellRenderer renderer,
            Vector leftFields,
            JetRptDataSet dataSet,
            IExpressionFactory expressionFactory,
            FilterListener l,
            IBasicRenderModel curOtherQuery, QueryInfo queryInfo) {

        super(treeFr, renderer);
        groupOperatorNode = new GroupOperatorNode();
        conditionNode = new ChartFillConditionNode();
        conditionNode.addOpItem(OPERATORS);
        conditionNode.addExp1Item(leftFields);
        // Editable so that a constant can be typed as the right-hand value.
        conditionNode.getExp2Component().setEditable(true);
        conditionNode.getExp2Component().getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                // Enter commits; moving focus away makes focusLost commit the edit through
                // cancelCellEditing.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Moving focus onto the condition component makes the text field lose focus,
                    // and its focus listener then writes the edit back.
                    conditionNode.requestFocus();
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        conditionNode.getExp2Component().getEditor().getEditorComponent().addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent fe) {
            }

            public void focusLost(FocusEvent fe) {
                // Any focus loss on the right-hand text writes the condition back through
                // cancelCellEditing.
                cancelCellEditing();
            }
        });
        this.dataSet = dataSet;
        this.database = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
        // Read once here, so a later change of resource type on the data set is not seen.
        this.isFormula = dataSet.getDataResourceType() == 2;

        filterListener = l;
        this.curOtherQuery = curOtherQuery;
        this.queryInfo = queryInfo;
        this.expressionFactory = expressionFactory;
        // If the factory cannot be created the error is logged and shown and operatorFactory stays
        // null.
        try {
            this.operatorFactory = ExpressionFactoryCreator.getIOperatorFactory();
        } catch (ConditionException ce) {
            if (JWLog.isError(2)) {
                JWLog.error(2, ce);
            }
            // parent is still null during construction, so this dialog has no owner.
            ShowMessageDialog.showMessageDialog(parent, ce.getMessage());
        }
        // Runs after curOtherQuery is assigned, because the right-hand values come from it.
        initValuesOfExp2();
    }

    /**
     * update the left fields
     *
     * @param leftFields
     */
    public void setLeftFields(Vector leftFields) {
        // Replaces the left items in the order of the given vector.
        conditionNode.getExp1Component().removeAllItems();
        for (int i = 0; i < leftFields.size(); i++) {
            conditionNode.getExp1Component().addItem(leftFields.get(i));
        }
    }

    @Override
    public Component getTreeCellEditorComponent(
            JTree tree,
            Object value,
            boolean isSelected,
            boolean expanded,
            boolean leaf,
            int row) {

        // The value must be a DefaultMutableTreeNode; both the node and its user object are kept
        // for the later write-back.
        editedNode = (DefaultMutableTreeNode) value;
        editedUserObject = ((DefaultMutableTreeNode) value).getUserObject();
        if (editedUserObject instanceof IUnCheckedOperator) {
            groupOperatorNode.getOpLabel().setText(((IUnCheckedOperator) editedUserObject).getOperationString());
            return groupOperatorNode;
        } else if (editedUserObject instanceof IBinaryConditionExpression) {
            // The stored operator type is turned back into its text so that the operator combo can
            // select it.
            int operatorType = ((IBinaryConditionExpression) editedUserObject).getOperator().operatorType();
            conditionNode.getOpComponent().setSelectedItem(DExpression.getOpValue(operatorType));
            IExpression expression1 = ((IBinaryConditionExpression) editedUserObject).getExpression1();
            try {
                // The left combo is given a VObject that carries only the expression's name.
                conditionNode.getExp1Component().setSelectedItem(new VObject(null, expression1.getName(), null, -1));
            } catch (ConditionException e) {
                e.printStackTrace();
            }
            try {
                IExpression expression2 = ((IBinaryConditionExpression) editedUserObject).getExpression2();
                // A constant right side becomes an input model; otherwise a field model is built
                // from the current query's queriable or business view, and for any other query
                // type the right combo keeps its earlier selection.
                if (expression2 instanceof IConstant) {
                    conditionNode.getExp2Component().setSelectedItem(
                            UsedResourcesLogicFactory.factory().createModelForInputType(expression2.getName(), 1));
                } else if (curOtherQuery instanceof ActionQueriableItemComboBoxItem) {
                    ActionQueriableItemComboBoxItem modelItem = ((ActionQueriableItemComboBoxItem) curOtherQuery);
                    if (!modelItem.isBLBVModel())
                        conditionNode.getExp2Component().setSelectedItem(UsedResourcesLogicFactory.factory()
                                .createModelForFieldName(expression2.getName(), (JetUQueriable) modelItem.getModel()));
                    else
                        conditionNode.getExp2Component().setSelectedItem(UsedResourcesLogicFactory.factory()
                                .createModelForFieldName(expression2.getName(), modelItem.getBv()));
                }
            } catch (ConditionException e) {
                e.printStackTrace();
            }
        }
        // For a user object of any other type the condition component is returned without loading
        // values.
        return conditionNode;
    }


    @Override
    public Object getCellEditorValue() {
        Object obj = conditionNode.getExp2Component().getEditor().getItem();
        // Typed text other than empty text or the "<Input...>" placeholder is appended to the
        // right combo as an input model.
        if (obj instanceof String && !obj.equals("") && !obj.equals("<Input...>")) {
            String opValueStr = obj.toString();
            IBasicRenderModel brInput = UsedResourcesLogicFactory.factory().createModelForInputType(opValueStr, 1);
            conditionNode.getExp2Component().insertItemAt(brInput, conditionNode.getExp2Component().getItemCount());
            conditionNode.getExp2Component().setSelectedItem(conditionNode.getExp2Component().getItemCount() - 1);
        }
        // Returns the node's current object; the combo edits reach it only through
        // cancelCellEditing.
        return editedNode.getUserObject();
    }


    @Override
    public void cancelCellEditing() {
        if (editedNode == null) return;
        try {
            // A group operator only takes back the label text.
            if (editedUserObject instanceof IUnCheckedOperator) {
                ((IUnCheckedOperator) editedUserObject).setOperationString(groupOperatorNode.getOpLabel().getText());
            } else if (editedUserObject instanceof IConditionExpression) {
                // For example ">=" is mapped to its operator type and the factory builds the
                // matching binary operator.
                String opStr = conditionNode.getOpComponent().getSelectedItem().toString();
                int opType = DExpression.getOpType(opStr);
                IBinaryConditionOperator operator = operatorFactory.createBinaryConditionOp(opType);
                VObject leftIExp = null;
                IVariableExpression exp3 = null;
                if (conditionNode.getExp1Component().getSelectedItem() != null) {
                    leftIExp = (VObject) conditionNode.getExp1Component().getSelectedItem();
                }
                IBasicRenderModel rightRM = null;
                // A String in the editor becomes a constant input model, an Integer is read as an
                // index into the combo, and anything else is taken as the render model itself.
                Object obj = conditionNode.getExp2Component().getEditor().getItem();
                if (obj instanceof String) {
                    rightRM = UsedResourcesLogicFactory.factory().createModelForInputType(obj.toString(), 1);
                } else if (obj instanceof Integer) {
                    rightRM = (IBasicRenderModel) conditionNode.getExp2Component().getItemAt((Integer) obj);
                } else {
                    rightRM = (IBasicRenderModel) conditionNode.getExp2Component().getEditor().getItem();
                }
                if (exp3 == null) {
                    exp3 = createModelExpression(rightRM);
                }
                // Built after the right side because for data container references the left data
                // type depends on the right model.
                IVariableExpression leftExp = createObjectExpression(leftIExp, rightRM);
                IExpression condition = expressionFactory.createBinaryConditionExp(operator, leftExp, exp3);
                // Replacing the user object is what makes getCellEditorValue return the new
                // condition.
                editedNode.setUserObject(condition);
            }
        } catch (ConditionException ce) {
            // On failure the node keeps its earlier object and the message is shown.
            if (JWLog.isError(2)) {
                JWLog.error(2, ce);
            }
            ShowMessageDialog.showMessageDialog(parent, ce.getMessage());
        }

        // The SQL text is refreshed only when a tree is set and the filter listener is an
        // IRefreshSQL.
        if (!(tree == null || !(filterListener instanceof IRefreshSQL))) {
            try {
                // The whole tree is rebuilt into one expression; when that gives null the SQL text
                // is cleared.
                IExpression ie = DExpression.buildIExpression(database, (ExpressionTree) tree);
                if (ie == null) {
                    stringValueAction.setExpStringValue("");
                } else {
                    stringValueAction.setExpStringValue(((IRefreshSQL) filterListener).getExpSQLStatement(ie, true));
                }
            } catch (ConditionException ce) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, ce);
                }
                ShowMessageDialog.showMessageDialog(parent, ce.getMessage());
            }
            // Ends editing on the tree's current editor after the text is refreshed.
            tree.getCellEditor().stopCellEditing();
        }
        // The superclass cancel runs on every path past the null check, even after an error.
        super.cancelCellEditing();
    }

    /**
     * create the right expression for the operator
     *
     * @param rightRM the right operator
     * @return the iexpression for the right operator
     * @throws ConditionException
     */
    private IVariableExpression createModelExpression(final IBasicRenderModel rightRM)
            throws ConditionException {
        IVariableExpression var = null;
        // Render models of type 2 are resolved against the current query; every other type becomes
        // a constant built from the model's name.
        if (rightRM.getType() == 2) {
            // Needs curOtherQuery to be an ActionQueriableItemComboBoxItem whose model is a
            // JetUQueriable.
            final ActionQueriableItemComboBoxItem modelItem = ((ActionQueriableItemComboBoxItem) curOtherQuery);
            JetUDatabase db = ((JetUQueriable) modelItem.getModel()).getDatabase();
            // A formula name in the query's database gives a query-info formula; otherwise a
            // query-info reference is made, flagged true for business view models and false for
            // others.
            if (db.getFormulaByResourceName(rightRM.getName()) != null) {
                var = (IVariableExpression) (expressionFactory.createQueryInfoFormula(rightRM.getName(), queryInfo));
            } else if (modelItem.isBLBVModel()) {
                var = (IVariableExpression) (expressionFactory.createQueryInfoReference(rightRM.getName(), true, queryInfo));
            } else {
                var = (IVariableExpression) (expressionFactory.createQueryInfoReference(rightRM.getName(), false, queryInfo));
            }
        } else {
            var = (IVariableExpression) (expressionFactory.createConstant(rightRM.getName()));
        }
        return var;
    }

    /**
     * create the left expression for the operator
     *
     * @param leftExp the left expression
     * @param rightRM the right operator
     * @return the iexpression for the left operator
     * @throws ConditionException
     */
    private IVariableExpression createObjectExpression(final VObject leftExp, final IBasicRenderModel rightRM)
            throws ConditionException {
        IVariableExpression var = null;
        final String resourceName = leftExp.getInputName();

        // Left items of types 14 and 15 become data container references; every other type is
        // resolved by name.
        if (leftExp.getType() != 14
                && leftExp.getType() != 15) {
            // The lookup order matters: a name found as a formula wins over a parameter, a
            // parameter over a resource, and a name found in none of them, or with no database,
            // gets the flagged reference form.
            if (database != null && database.getFormulaByResourceName(resourceName) != null) {
                var = (IVariableExpression) expressionFactory.createFormula(resourceName);
            } else if (database != null && database.getParameterByResourceName(resourceName) != null) {
                var = (IVariableExpression) expressionFactory.createParameter(resourceName, false);
            } else if (database != null && database.getResourceByName(resourceName) != null) {
                var = (IVariableExpression) expressionFactory.createReference(resourceName);
            } else {
                var = (IVariableExpression) expressionFactory.createReference(resourceName, true);
            }
        } else {
            var = (IVariableExpression) expressionFactory.createDataContainerReference(resourceName);
            // data container references take their SQL type from the referenced resource
            int sqlType = -1;
            // For type 15 the SQL type comes from the left item's own resource, looked up in the
            // database or, when isFormula, as a business view node of the data set's query.
            if (leftExp.getType() == 15) {
                Object res = !isFormula ?
                        database.getResourceByName(leftExp.getResourceName())
                        :
                        BusinessLogicTools.getBLNodebyBLName(DesignerWrapAPI.getQueriableByResourceName(dataSet.getDataSourceName(), dataSet.getQueryName()).getBV(),
                                leftExp.getResourceName(), DataInfo.getCurIReport());
                sqlType = DatabaseValuesFormat.getSqlTypeInt(res);
            } else {
                // For type 14 the SQL type comes from the right side: DECIMAL for any non-type-2
                // model, otherwise the type of the resource named by the right model.
                if (rightRM.getType() != 2) {
                    // With a constant on the right, the left side takes SQL type DECIMAL instead of a
                    // type looked up from a resource.
                    sqlType = Types.DECIMAL;
                } else {
                    final JetUQueriable q = (JetUQueriable) ((ActionQueriableItemComboBoxItem) curOtherQuery).getModel();
                    Object res = !isFormula ?
                            q.getDatabase().getResourceByName(rightRM.getName())
                            :
                            BusinessLogicTools.getBLNodebyBLName(q.getBV(), rightRM.getName(), DataInfo.getCurIReport());

                    sqlType = DatabaseValuesFormat.getSqlTypeInt(res);
                }
            }
            // The SQL type is set on the reference after creation, so only data container
            // references carry it.
            var.setDataType(sqlType);
        }

        return var;
    }

    @Override
    public void setIExpressionStingValueAction(
            IExpressionStingValueAction stringValueAction) {
        this.stringValueAction = stringValueAction;
    }

    @Override
    public void setParent(Container parent) {
        this.parent = parent;
    }

    /**
     * initialize the values in the expression2 combo box
     *
     * @return the field items available in the combo box.
     */
    public Vector initValuesOfExp2() {
        // Returns the type-2 items of the right combo; when the current query is not an
        // ActionQueriableItemComboBoxItem the combo is left untouched and the vector is empty.
        Vector availableFormulas = new Vector();
        if (curOtherQuery instanceof ActionQueriableItemComboBoxItem) {
            // The selection is saved before the items are cleared so it can be restored
            // afterwards.
            Object exp2Sel = conditionNode.getExp2Component().getSelectedItem();
            JComboBox exp2 = conditionNode.getExp2Component();
            exp2.removeAllItems();
            final ActionQueriableItemComboBoxItem modelItem = ((ActionQueriableItemComboBoxItem) curOtherQuery);
            // from queriable
            if (!((ActionQueriableItemComboBoxItem) curOtherQuery).isBLBVModel()) {
                final JetUQueriable model = (JetUQueriable) modelItem.getModel();
                Vector temp = model.getFields();
                final Vector formulas = DesignerWrapAPI.getFormulasValidToQueryByType(model, 104);
                // The "Field" header is added only when there is at least one field or formula.
                if (temp.size() > 0 || formulas.size() > 0) {
                    exp2.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Field"));
                }
                for (int i = 0; i < temp.size(); i++) {
                    exp2.addItem(UsedResourcesLogicFactory.factory().createModelForJetUResourceEntity(((JetUResourceEntity) temp.get(i)), IWebActionConst.DbFieldIcon));
                }
                for (int i = 0; i < formulas.size(); i++) {
                    exp2.addItem(UsedResourcesLogicFactory.factory().createModelForJetUResourceEntity(((JetUResourceEntity) formulas.get(i)), IWebActionConst.DbFieldIcon));
                }
            } else {
                // from business view
                final JBusinessLogic relation = modelItem.getBv();
                final BLNode[] nodes = relation.getBLChildren();
                final Vector temp = new Vector();
                for (int i = 0; i < nodes.length; i++) {
                    // Each top-level business view node is passed to
                    // ChartEditConditionsDialog.initValidBlNode, which collects the usable nodes
                    // into temp.
                    ChartEditConditionsDialog.initValidBlNode(nodes[i], temp, -1, null, false);
                }
                if (temp.size() > 0) exp2.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Field"));
                for (int i = 0; i < temp.size(); i++) {
                    exp2.addItem(UsedResourcesLogicFactory.factory().createModelForBLNode((BLNode) temp.get(i), relation));
                }
            }
            // The input section always ends the list, with the "<Input...>" placeholder that
            // getCellEditorValue does not treat as typed text.
            exp2.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>"));
            exp2.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1));

            // updateUI rebuilds the combo's UI, so the popup is reopened if it was showing before.
            boolean isPopupVisiable = exp2.getUI().isPopupVisible(exp2);
            exp2.updateUI();
            if (isPopupVisiable) {
                exp2.showPopup();
            }
            // Restores the saved selection both in the editor text and in the combo model.
            exp2.getEditor().setItem(exp2Sel);
            exp2.setSelectedItem(exp2Sel);

            for (int i = 0; i < exp2.getItemCount(); i++) {
                // Every item must be an IBasicRenderModel for this cast to hold.
                IBasicRenderModel obj = (IBasicRenderModel) exp2.getItemAt(i);
                if (obj.getType() == 2) {
                    availableFormulas.add(obj);
                }
            }
        }
        return availableFormulas;
    }

    @Override
    public void setTree(JTree tree) {
        super.setTree(tree);

    }

    /**
     * Exposes the tree that the superclass keeps.
     */
    public JTree getTree() {
        return this.tree;
    }

    /**
     * Used by later right-hand expressions built in createModelExpression.
     */
    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    /**
     * Changing the query does not refill the right combo; initValuesOfExp2 has to be called again
     * for that.
     */
    public void setCurOtherQuery(IBasicRenderModel curOtherQuery) {
        this.curOtherQuery = curOtherQuery;
    }

}
