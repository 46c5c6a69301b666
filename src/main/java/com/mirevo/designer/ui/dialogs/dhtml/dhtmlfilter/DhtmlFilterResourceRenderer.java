/*
 * Renders each row of a filter condition tree by reusing two shared components: a group node for
 * logical operators and a condition node whose editable combos show the operator and up to three
 * operands. getTreeCellRendererComponent picks a branch from the type of the tree node's user
 * object. Each branch selects the operator and writes display text into the operand editors. The
 * first operand goes through mapName, and variable operands go through mapValue with an "@"
 * prefix. The optional name and value maps translate expression names; without a map, the raw
 * expression name is shown.
 */
package com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.ui.filter.FilterTreeCellRenderer;

import guitools.swing.component.expression.IPositionConstants;
import guitools.swing.component.expressioncondition.DhtmlConditionNode;
import guitools.swing.component.expressioncondition.GroupOperatorNode;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IFormula;
import jet.dataengine.api.expression.variable.IParameter;
import jet.dataengine.api.expression.variable.IReference;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.dataengine.api.expression.variable.IVariableList;

import toolkit.db.DbTools;

public class DhtmlFilterResourceRenderer extends FilterTreeCellRenderer implements IPositionConstants {

    private static final long serialVersionUID = -7485986195871346193L;

    /**
     * Single component returned for every logical-operator row.
     */
    private GroupOperatorNode groupNode = null;
    /**
     * Single component shared by every condition row, and also returned when the user object
     * matches no branch, so each call overwrites only the fields its branch sets.
     */
    private DhtmlConditionNode conditionNode = null;
    /**
     * Translates the first operand's name for display; when null, mapName returns the expression
     * name itself.
     */
    private IMapObject nameMap = null;
    /**
     * Translates names of formula, parameter, reference and special-field operands before they are
     * shown after "@"; when null, the expression name is used.
     */
    private IMapObject valueMap = null;

    /**
     * Fixed operator choices that initNodes puts into the operator combo.
     */
    private static final String[] OPERATORS = {
            "=", ">=", ">", "<", "<=", "!=",
            "in", "not in", "like", "not like",
            "between", "not between", "is null", "is not null"
    };

    /**
     * With no maps, every operand is shown by its own expression name.
     */
    public DhtmlFilterResourceRenderer(Vector opResource) {
        this(opResource, null, null);
    }

    /**
     * Must run after conditionNode is created; opResource becomes the item list of the first
     * operand combo.
     */
    private void initNodes(Vector opResource) {
        conditionNode.addExp1Item(opResource);
        conditionNode.addOpItem(OPERATORS);
    }

    public DhtmlFilterResourceRenderer(Vector opResource, IMapObject nameMap, IMapObject valueMap) {
        super();
        this.groupNode = new GroupOperatorNode();
        this.conditionNode = new DhtmlConditionNode();
        // The operand combos are editable, and the renderer writes text straight into their
        // editors rather than selecting list items.
        conditionNode.getExp1Component().setEditable(true);
        conditionNode.getExp2Component().setEditable(true);
        conditionNode.getExp3Component().setEditable(true);
        this.nameMap = nameMap;
        this.valueMap = valueMap;

        initNodes(opResource);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Assumes every tree node is a DefaultMutableTreeNode; any other node type fails this
        // cast.
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) value;
        Object v = treeNode.getUserObject();
        // Operator rows return early with groupNode; every other case falls through to the shared
        // return of conditionNode.
        if (v instanceof IUnCheckedOperator) {
            groupNode.getOpLabel().setText(((IUnCheckedOperator) v).getOperationString());
            paitBorder(sel, groupNode);
            return groupNode;
        } else if (v instanceof IBinaryConditionExpression) {
            int operatorType = ((IBinaryConditionExpression) v).getOperator().operatorType();
            conditionNode.getOpComponent().setSelectedItem(DExpression.getOpValue(operatorType));
            // Width 190 + 142 + 43 = 375 leaves room for operand, operator and one value; single
            // conditions get 232 and triple conditions get 544.
            conditionNode.setPreferredSize(new Dimension(190 + 142 + 43, 31));

            IExpression exp1 = ((IBinaryConditionExpression) v).getExpression1();
            conditionNode.getExp1Component().getEditor().setItem(mapName(exp1));

            try {
                // If exp2 matches none of the branches below, its editor keeps whatever text an
                // earlier row left there.
                IExpression exp2 = ((IBinaryConditionExpression) v).getExpression2();
                // "in" / "not in" operators take a list of values
                if (operatorType == 556793857 || operatorType == 556793858) {
                    // The value list is flattened into one string by DExpression so that it fits a
                    // single editor.
                    conditionNode.getExp2Component().getEditor().setItem(DExpression.convertVariableListToString((IVariableList) exp2));
                } else if (exp2 instanceof IFormula || exp2 instanceof IParameter) {
                    // A parameter named P with no value map is shown as "@" followed by
                    // quotedWhenNeed("P").
                    conditionNode.getExp2Component().getEditor().setItem("@" + DbTools.quotedWhenNeed(mapValue(exp2).toString()));
                } else if (exp2 instanceof IConstant) {
                    // Special-field constants use the same "@" form as variables, while plain
                    // constants show their raw value.
                    if (((IConstant) exp2).isSpecialField()) {
                        conditionNode.getExp2Component().getEditor().setItem("@" + DbTools.quotedWhenNeed(mapValue(exp2).toString()));
                    } else
                        conditionNode.getExp2Component().getEditor().setItem(((IConstant) exp2).getValue());
                } else if (exp2 instanceof IReference) {
                    conditionNode.getExp2Component().getEditor().setItem("@" + DbTools.quotedWhenNeed(mapValue(exp2).toString()));
                }

            } catch (ConditionException e) {
                // A ConditionException is printed, and rendering goes on with whatever editors
                // were already filled.
                e.printStackTrace();
            }

        } else if (v instanceof ISingleConditionExpression) {
            ISingleConditionExpression tmp = (ISingleConditionExpression) v;
            int type = tmp.getOperator().operatorType();

            conditionNode.getOpComponent().setSelectedItem(DExpression.getOpValue(type));

            IExpression exp1 = tmp.getExpression();
            conditionNode.getExp1Component().getEditor().setItem(mapName(exp1));

            // Width 190 + 42 = 232 is enough because only the operand and operator are shown.
            conditionNode.setPreferredSize(new Dimension(190 + 42, 31));
        } else if (v instanceof ITripleConditionExpression) {
            ITripleConditionExpression tmp = (ITripleConditionExpression) v;
            int type = tmp.getOperator().operatorType();

            conditionNode.getOpComponent().setSelectedItem(DExpression.getOpValue(type));
            conditionNode.setPreferredSize(new Dimension(544, 31));
            // The casts require all three operands of a triple condition to be variable
            // expressions.
            IVariableExpression exp1 = (IVariableExpression) tmp.getExpression1();
            IVariableExpression exp2 = (IVariableExpression) tmp.getExpression2();
            IVariableExpression exp3 = (IVariableExpression) tmp.getExpression3();
            try {
                conditionNode.getExp1Component().getEditor().setItem(mapName(exp1));
                if (exp2 instanceof IFormula || exp2 instanceof IParameter) {
                    conditionNode.getExp2Component().getEditor().setItem("@" + DbTools.quotedWhenNeed(mapValue(exp2).toString()));
                } else if (exp2 instanceof IConstant) {
                    if (((IConstant) exp2).isSpecialField()) {
                        conditionNode.getExp2Component().getEditor().setItem("@" + DbTools.quotedWhenNeed(mapValue(exp2).toString()));
                    } else
                        conditionNode.getExp2Component().getEditor().setItem(((IConstant) exp2).getValue());
                } else if (exp2 instanceof IReference) {
                    conditionNode.getExp2Component().getEditor().setItem("@" + DbTools.quotedWhenNeed(mapValue(exp2).toString()));
                }

                // The third operand follows the same display rules as the second.
                if (exp3 instanceof IFormula || exp3 instanceof IParameter) {
                    conditionNode.getExp3Component().getEditor().setItem("@" + DbTools.quotedWhenNeed(mapValue(exp3).toString()));
                } else if (exp3 instanceof IConstant) {
                    if (((IConstant) exp3).isSpecialField()) {
                        conditionNode.getExp3Component().getEditor().setItem("@" + DbTools.quotedWhenNeed(mapValue(exp3).toString()));
                    } else
                        conditionNode.getExp3Component().getEditor().setItem(((IConstant) exp3).getValue());
                } else if (exp3 instanceof IReference) {
                    conditionNode.getExp3Component().getEditor().setItem("@" + DbTools.quotedWhenNeed(mapValue(exp3).toString()));
                }
            } catch (ConditionException e) {
                e.printStackTrace();
            }
        }
        // Every condition branch and any unrecognised user object end here with the shared
        // condition node.
        paitBorder(sel, conditionNode);
        return conditionNode;
    }

    /**
     * Looks up the expression name in nameMap when one is set; if getName throws, the exception is
     * printed and null is returned for display.
     */
    private Object mapName(IExpression exp1) {
        try {
            if (nameMap != null)
                return nameMap.getMapObject(exp1.getName());
            else
                return exp1.getName();
        } catch (ConditionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like mapName but uses valueMap; callers call toString on the result.
     */
    private Object mapValue(IExpression exp1) {
        try {
            if (valueMap != null)
                return valueMap.getMapObject(exp1.getName());
            else
                return exp1.getName();
        } catch (ConditionException e) {
            e.printStackTrace();
        }
        return null;
    }
}
