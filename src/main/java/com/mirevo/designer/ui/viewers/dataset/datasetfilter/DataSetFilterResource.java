/*
 * Turns a filter condition expression into an editable Swing tree for display. buildResourceTree
 * looks at the root expression: a binary condition becomes a single leaf, and a multi boolean
 * expression becomes an operator node whose children appendChildren fills in recursively. Each
 * operator node holds an unchecked operator built by the factory. The operator is chosen from the
 * logic operator's type code and from isNegated, so a group that holds any single boolean child
 * shows the "Not" variant. The finished tree is stored in a field, passed with its root to
 * ExpandTree.expandTree, and returned.
 */
package com.mirevo.designer.ui.viewers.dataset.datasetfilter;

import com.mirevo.dataservice.expression.OperatorFactoryImpl;

import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.toolkit.ExpandTree;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IMultiBooleanExpression;
import jet.dataengine.api.expression.tuple.ISingleBooleanExpression;
import jet.dataengine.api.expression.tuple.op.IMultiLogicOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;

public class DataSetFilterResource {

    /**
     * The condition given at construction; only buildResourceTree reads it.
     */
    private IExpression expression;
    /**
     * Holds the tree from the latest buildResourceTree call; each call replaces it with a new
     * tree.
     */
    private ExpressionTree resourceTree;
    /**
     * Created once per instance and reused to make the operator object for every group node, at
     * any depth.
     */
    private IOperatorFactory operatorFactory;

    public DataSetFilterResource(IExpression expression) {
        this.expression = expression;
        operatorFactory = new OperatorFactoryImpl();
    }

    /**
     * Returns null and builds nothing when no expression was given; otherwise every call builds a
     * fresh tree from the same expression.
     */
    public ExpressionTree buildResourceTree() {
        if (expression == null) {
            return null;
        }

        DefaultMutableTreeNode node = null;

        // A bare binary condition gives a one-node tree with no operator node above it.
        if (expression instanceof IBinaryConditionExpression) {
            node = new DefaultMutableTreeNode((IBinaryConditionExpression) expression);
        } else if (expression instanceof IMultiBooleanExpression) {
            // Negation is judged from this group's direct children, before any of them is turned
            // into a node.
            boolean negated = isNegated((IMultiBooleanExpression)expression);

            IMultiLogicOperator operator = (IMultiLogicOperator) ((IMultiBooleanExpression) expression).getOperator();
            IUnCheckedOperator unCheckedOperator = null;

            try {
                // Only two operator type codes are mapped to operator names. Any other code leaves
                // unCheckedOperator null, and so does a ConditionException from the factory, which
                // is only printed. In both cases the node below is created with a null user
                // object.
                if (operator.operatorType() == -2125463550) {
                    if (negated) {
                        unCheckedOperator = operatorFactory.createUnCheckedOperator("And Not");
                    } else {
                        unCheckedOperator = operatorFactory.createUnCheckedOperator("And");
                    }
                } else if (operator.operatorType() == -2125463548) {
                    if (negated) {
                        unCheckedOperator = operatorFactory.createUnCheckedOperator("Or Not");
                    } else {
                        unCheckedOperator = operatorFactory.createUnCheckedOperator("Or");
                    }
                }
            } catch (ConditionException e) {
                e.printStackTrace();
            }

            node = new DefaultMutableTreeNode(unCheckedOperator);

            // Fills the root operator node from the group's elements; nested groups are filled by
            // further recursion.
            appendChildren(node, (IMultiBooleanExpression) expression);
        }

        // Row height and editability are set on the new tree before it is expanded from the root
        // node.
        resourceTree = new ExpressionTree(node);
        resourceTree.setRowHeight(31);
        resourceTree.setEditable(true);
        ExpandTree.expandTree(resourceTree, node);
        return resourceTree;
    }

    /**
     * Adds one child node per element of the group, in array order. A binary condition becomes a
     * leaf. A nested group becomes an operator node, chosen the same way as in buildResourceTree,
     * and is filled by recursion. A single boolean expression is unwrapped once and its inner
     * expression is handled as a leaf or group. Elements of any other type add nothing.
     */
    private void appendChildren(DefaultMutableTreeNode node, IMultiBooleanExpression multiBoolean) {
        for (int i = 0; i < multiBoolean.getExpressions().length; i++) {
            IExpression exp = multiBoolean.getExpressions()[i];

            if (exp instanceof IBinaryConditionExpression) {
                node.add(new DefaultMutableTreeNode((IBinaryConditionExpression) exp));
            } else if (exp instanceof IMultiBooleanExpression) {
                boolean negated = isNegated((IMultiBooleanExpression)exp);

                IMultiLogicOperator operator = (IMultiLogicOperator) ((IMultiBooleanExpression) exp).getOperator();
                IUnCheckedOperator unCheckedOperator = null;

                try {
                    if (operator.operatorType() == -2125463550) {
                        if (negated) {
                            unCheckedOperator = operatorFactory.createUnCheckedOperator("And Not");
                        } else {
                            unCheckedOperator = operatorFactory.createUnCheckedOperator("And");
                        }
                    } else if (operator.operatorType() == -2125463548) {
                        if (negated) {
                            unCheckedOperator = operatorFactory.createUnCheckedOperator("Or Not");
                        } else {
                            unCheckedOperator = operatorFactory.createUnCheckedOperator("Or");
                        }
                    }
                } catch (ConditionException e) {
                    e.printStackTrace();
                }

                DefaultMutableTreeNode multiBooleanChildNode = new DefaultMutableTreeNode(unCheckedOperator);

                appendChildren(multiBooleanChildNode, (IMultiBooleanExpression) exp);

                // The child is attached only after its whole subtree has been built.
                node.add(multiBooleanChildNode);
            } else if (exp instanceof ISingleBooleanExpression) {
                // Only one wrapping layer is removed, and the wrapper gets no node of its own. Its
                // presence instead marks the parent group as negated. For example, an "And" group
                // with children [binary A, single(binary B)] gives an "And Not" node with leaves A
                // and B.
                exp = ((ISingleBooleanExpression) exp).getExpression();

                if (exp instanceof IBinaryConditionExpression) {
                    node.add(new DefaultMutableTreeNode((IBinaryConditionExpression) exp));
                } else if (exp instanceof IMultiBooleanExpression) {
                    boolean negated = isNegated((IMultiBooleanExpression)exp);

                    IMultiLogicOperator operator = (IMultiLogicOperator) ((IMultiBooleanExpression) exp).getOperator();
                    IUnCheckedOperator unCheckedOperator = null;

                    try {
                        if (operator.operatorType() == -2125463550) {
                            if (negated) {
                                unCheckedOperator = operatorFactory.createUnCheckedOperator("And Not");
                            } else {
                                unCheckedOperator = operatorFactory.createUnCheckedOperator("And");
                            }
                        } else if (operator.operatorType() == -2125463548) {
                            if (negated) {
                                unCheckedOperator = operatorFactory.createUnCheckedOperator("Or Not");
                            } else {
                                unCheckedOperator = operatorFactory.createUnCheckedOperator("Or");
                            }
                        }
                    } catch (ConditionException e) {
                        e.printStackTrace();
                    }

                    DefaultMutableTreeNode multiBooleanChildNode = new DefaultMutableTreeNode(unCheckedOperator);

                    appendChildren(multiBooleanChildNode, (IMultiBooleanExpression) exp);

                    node.add(multiBooleanChildNode);
                }
            }
        }
    }

    // A multi expression counts as negated when any of its children is a single boolean expression.
    private boolean isNegated(IMultiBooleanExpression multiBoolean) {
        boolean isNegated = false;

        // Stops at the first single boolean child found; a group with no elements yields false.
        for (int i = 0; i < multiBoolean.getExpressions().length; i++) {
            if (multiBoolean.getExpressions()[i] instanceof ISingleBooleanExpression) {
                isNegated = true;
                break;
            }
        }

        return isNegated;
    }
}
