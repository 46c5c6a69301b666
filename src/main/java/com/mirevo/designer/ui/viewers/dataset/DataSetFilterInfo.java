package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.util.JWLog;

import guitools.swing.component.expressiontree.ExpressionTree;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.universe.JetUDatabase;

/**
 * The filter of a data set while it is edited: the condition expression of a query data set with
 * the resources it may use, or the pre-expression of a web report data set.
 */
public class DataSetFilterInfo {

    /**
     * Only the query constructor sets the database, so for a web report filter getIExpression
     * always returns the original expression, which is null there.
     */
    private JetUDatabase database;
    private Vector resNames;
    private IExpression expression;
    private IExpressionInfo preExpression;
    private ExpressionTree expressionTree;

    /**
     * The filter of a query data set.
     *
     * @param database the database of the data set
     * @param resNames the names of the resources the conditions may use
     * @param expression the current condition, may be null
     */
    public DataSetFilterInfo(JetUDatabase database, Vector resNames, IExpression expression) {
        this.database = database;
        // A null list is replaced, so getResNames never returns null.
        this.resNames = resNames == null ? new Vector() : resNames;
        this.expression = expression;
    }

    /**
     * The filter of a web report data set.
     */
    public DataSetFilterInfo(IExpressionInfo preExpression) {
        this.preExpression = preExpression;
        this.resNames = new Vector();
    }

    public Vector getResNames() {
        return resNames;
    }

    /**
     * The condition as it was given, without the edits in the expression tree.
     */
    public IExpression getIExpressionInfo() {
        return expression;
    }

    /**
     * The condition with the edits: built from the expression tree once one is set.
     */
    public IExpression getIExpression() throws ConditionException {
        // Both a tree and a database are needed; otherwise the condition as given is returned.
        // Building can throw ConditionException on a bad tree.
        if (expressionTree != null && database != null)
            return DExpression.buildIExpression(database, expressionTree);
        return expression;
    }

    public IExpressionInfo getPreIExpression() {
        return preExpression;
    }

    public void setPreIExpression(IExpressionInfo preExpression) {
        this.preExpression = preExpression;
    }

    public ExpressionTree getExpressionTree() {
        return expressionTree;
    }

    public void setExpressionTree(ExpressionTree expressionTree) {
        this.expressionTree = expressionTree;
    }

    /**
     * One row per condition of the filter, each row holding the condition's String array; empty
     * when the filter has no conditions.
     */
    public TableModel getTableModel() {
        // One column. Each cell holds a whole String array rather than a string.
        DefaultTableModel model = new DefaultTableModel(0, 1);
        // The table reads the condition as given, not the edits in the tree.
        if (expression == null)
            return model;
        try {
            String[][] conditions = DExpression.toFilterConditions(expression);
            for (int i = 0; conditions != null && i < conditions.length; i++) {
                model.addRow(new Object[] { conditions[i] });
            }
        } catch (ConditionException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
        return model;
    }
}
