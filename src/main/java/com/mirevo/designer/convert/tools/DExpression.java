/*
 * Converts filter conditions between three forms: rows held in parallel string arrays (field,
 * operator, values, logic), data-engine IExpression objects built through its factories, and Swing
 * ExpressionTree models whose nodes hold either condition expressions or operator objects.
 * createFilterIExpression and setFilterConditions turn rows into a left-nested chain of binary
 * logic expressions and splice that tuple into an existing chain of set expressions.
 * toFilterConditions reads such a tuple back into rows. buildIExpression,
 * buildIUnCheckedExpression and the buildExpressionTree methods convert between trees and
 * multi-operand expressions, and the getInvalid methods scan a tree for incomplete conditions.
 * Operator texts map to fixed integer codes in several parallel switch and if chains, which must
 * be kept in step.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.dataservice.expression.OperatorFactoryImpl;
import com.mirevo.util.JWLog;

import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.toolkit.ExpandTree;

import java.util.Enumeration;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.set.ISetExpression;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IBinaryLogicExpression;
import jet.dataengine.api.expression.tuple.IConditionExpression;
import jet.dataengine.api.expression.tuple.IMultiBooleanExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ISingleLogicExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.ITupleExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedMultiExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedSingleExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedTripleExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator;
import jet.dataengine.api.expression.tuple.op.IConditionTupleOperator;
import jet.dataengine.api.expression.tuple.op.IMultiLogicOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IFormula;
import jet.dataengine.api.expression.variable.IParameter;
import jet.dataengine.api.expression.variable.IReference;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.dataengine.api.expression.variable.IVariableList;
import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.JBusinessLogic;

import toolkit.db.DbTools;

/**
 * Every member is static; the only shared state is the tables of text constants below.
 */
public class DExpression {

	/**
	 * Operand kind tags: they select the variable type in createVariable, and describeCondition
	 * returns them as a row's first column. describeCondition compares them with == against these
	 * same fields, so it depends on assigning these exact references.
	 */
	public static String Formula = "formula";
	public static String DbFiled = "dbfiled";
	public static String Constant = "constant";
	public static String Parameter = "parameter";

	/**
	 * Logic texts for a row's fifth column, matched case-insensitively by createLogicOperator. END
	 * marks the last row written by toFilterConditions.
	 */
	public final static String AND = "AND";
	public final static String OR = "OR";
	public final static String END = "END";

	/**
	 * Condition operator texts. createConditionExpression, getOpType and createOperator match them
	 * case-insensitively, while describeCondition and getOpValue return these exact fields.
	 */
	public static String EQUALS = "=";
	public static String MORE_THAN = ">";
	public static String MORE_THAN_EQUALS = ">=";
	public static String LESS_THAN = "<";
	public static String LESS_THAN_EQUALS = "<=";
	public static String NOT_EQUALS = "!=";
	public static String IN = "in";
	public static String NOT_IN = "not in";
	public static String LIKE = "like";
	public static String NOT_LIKE = "not like";
	public static String BETWEEN = "between";
	public static String NOT_BETWEEN = "not between";
	public static String ISNULL = "is null";
	public static String NOT_ISNULL = "is not null";

	/**
	 * The fourteen operator texts above, in a fixed order. The array holds the values the fields
	 * had when the class was loaded, so later reassignment of one of those non-final fields does
	 * not change it.
	 */
	public static final String[] OPS = { DExpression.EQUALS, DExpression.MORE_THAN, DExpression.MORE_THAN_EQUALS,
			DExpression.LESS_THAN, DExpression.LESS_THAN_EQUALS, DExpression.NOT_EQUALS, DExpression.IN,
			DExpression.NOT_IN, DExpression.LIKE, DExpression.NOT_LIKE, DExpression.BETWEEN, DExpression.NOT_BETWEEN,
			DExpression.ISNULL, DExpression.NOT_ISNULL };

	/**
	 * Links a flat list into a chain: each set expression gets the next element as its sub
	 * expression, so the first element becomes the outermost one and is returned. Example: [S1,
	 * S2, T] becomes S1→S2→T and S1 is returned; an empty list returns null.
	 */
	private static IExpression linkExpressions(Vector vList) throws ConditionException {
		IExpression lastExp;
		IExpression headExp = null;
		IExpression exp1, exp2;
		IExpression tempExp = null;
		for (int i = 0; i < vList.size(); i++) {
			exp2 = (IExpression) vList.get(i);
			if (i == 0) {
				headExp = exp2;
				tempExp = exp2;
			} else {
				exp1 = tempExp;
				if (DExpression.isSetExpression(exp1)) {
					if (DExpression.isSetExpression(exp2)) {
						// When the final element is itself a set expression, its old sub
						// expression is cleared, so a tuple dropped by replaceOrAppendTuple does
						// not stay attached below it.
						if (i == (vList.size() - 1)) {
							// If The Last Exp is SetExp
							// Clear It's Sub Exp
							((ISetExpression) exp2).setExpression((IExpression) null);
						}
						((ISetExpression) exp1).setExpression(exp2);
					} else if (DExpression.isValueType(exp2)) {
						((ISetExpression) exp1).setExpression(exp2);
					}
					// The next element is linked beneath this one, whichever branch ran above.
					tempExp = exp2;
				} else {
					// Only a set expression can hold a sub expression, so a list whose earlier
					// element is not one is logged and nothing is linked to it.
					if (JWLog.isError(2)) {
						JWLog.error(2, 2910282);
					}
				}
			}
		}
		lastExp = headExp;
		return lastExp;
	}

	/**
	 * Recursively collects into invalidNodes the tree nodes whose condition is incomplete. Nodes
	 * holding any other user object, such as operators, are only descended into; condition nodes
	 * are checked but never descended. A blank left operand is always collected, and a blank right
	 * value only when isExcludeParam is true. A ConditionException is printed and the node is
	 * skipped.
	 */
	public static void getInvalidExpNodes(Vector invalidNodes, DefaultMutableTreeNode node, boolean isExcludeParam) {
		if (node == null)
			return;
		if (node.getUserObject() instanceof IConditionExpression) {
			if (node.getUserObject() instanceof IBinaryConditionExpression) {
				IExpression exp1, exp2;
				String value2;
				// The operator code decides below whether the right side is read as a variable
				// list or as a single operand.
				int operatorType = ((IBinaryConditionExpression) node.getUserObject()).getOperator().operatorType();
				exp1 = ((IBinaryConditionExpression) node.getUserObject()).getExpression1();
				try {
					// Blank means empty after trim, so a name of only spaces counts as missing.
					if (exp1.getName().trim().equals("")) {
						invalidNodes.add(node);
						return;
					} else {
						value2 = "";
						exp2 = ((IBinaryConditionExpression) node.getUserObject()).getExpression2();
						// in / not in
						if (operatorType == 556793857 || operatorType == 556793858) {
							// For in and not in, the right side is a variable list flattened by
							// convertVariableListToString. An empty list gives "" and is therefore
							// collected when isExcludeParam is set.
							value2 = convertVariableListToString((IVariableList) exp2);
						} else {
							// For other operators the text depends on the kind of operand:
							// formulas, parameters, references and special-field constants by
							// name, plain constants by value. Any other kind leaves value2 empty.
							if ((exp2 instanceof IFormula) || (exp2 instanceof IParameter)) {
								value2 = exp2.getName();
							} else if (exp2 instanceof IConstant) {
								if (((IConstant) exp2).isSpecialField()) {
									value2 = exp2.getName();
								} else {
									value2 = ((IConstant) exp2).getValue();
								}
							} else if (exp2 instanceof IReference) {
								value2 = ((IReference) exp2).getName();
							}
						}
						if (isExcludeParam) {
							if (value2.trim().equals("")) {
								invalidNodes.add(node);
							}
						}
						return;
					}
				} catch (ConditionException e) {
					e.printStackTrace();
					return;
				}
			} else if (node.getUserObject() instanceof ISingleConditionExpression) {
				// Single conditions (is null, is not null) have only a left operand, so only its
				// name is checked, whatever isExcludeParam says.
				ISingleConditionExpression singleCon = (ISingleConditionExpression) node.getUserObject();
				try {
					if (singleCon.getExpression().getName().trim().equals("")) {
						invalidNodes.add(node);
					}
				} catch (ConditionException e) {
					e.printStackTrace();
				}
			} else if (node.getUserObject() instanceof ITripleConditionExpression) {
				ITripleConditionExpression tripleExp;
				IVariableExpression exp1, exp2, exp3;
				String value;
				tripleExp = (ITripleConditionExpression) node.getUserObject();
				// For between, the lower bound is checked before the upper one, and a blank bound
				// adds the node and returns, so each node is added at most once.
				exp1 = (IVariableExpression) tripleExp.getExpression1();
				try {
					if (exp1.getName().trim().equals("")) {
						invalidNodes.add(node);
						return;
					} else {
						exp2 = (IVariableExpression) tripleExp.getExpression2();
						exp3 = (IVariableExpression) tripleExp.getExpression3();
						value = "";
						if ((exp2 instanceof IFormula) || (exp2 instanceof IParameter)) {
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
						if (isExcludeParam) {
							if (value.trim().equals("")) {
								invalidNodes.add(node);
								return;
							}
						}
						// Resetting value keeps the upper bound's check from seeing the lower
						// bound's text.
						value = "";
						if ((exp3 instanceof IFormula) || (exp3 instanceof IParameter)) {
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
						if (isExcludeParam) {
							if (value.trim().equals("")) {
								invalidNodes.add(node);
								return;
							}
						}
						return;
					}
				} catch (ConditionException e) {
					e.printStackTrace();
					return;
				}
			}
		} else {
			// Only non-condition nodes reach here; a leaf holding null or a non-condition object
			// has no children and adds nothing.
			int num = node.getChildCount();
			for (int i = 0; i < num; i++)
				getInvalidExpNodes(invalidNodes, (DefaultMutableTreeNode) node.getChildAt(i), isExcludeParam);
		}
	}

	/**
	 * Same scan for unchecked expressions, whose operands are raw text read with getValue rather
	 * than names.
	 */
	public static void getInvalidUncheckedExpNodes(Vector invalidNodes, DefaultMutableTreeNode node,
			boolean isExcludeParam) {
		if (node == null)
			return;
		if (node.getUserObject() instanceof IUnCheckedBinaryExpression) {
			IUnCheckedBinaryExpression binaryExp;
			IUnCheckedVariableExpression exp1, exp2;
			binaryExp = (IUnCheckedBinaryExpression) node.getUserObject();
			exp1 = (IUnCheckedVariableExpression) binaryExp.getExpression1();
			if (exp1.getValue().trim().equals("")) {
				invalidNodes.add(node);
				return;
			}
			exp2 = (IUnCheckedVariableExpression) binaryExp.getExpression2();
			if (isExcludeParam) {
				if (exp2.getValue().trim().equals("")) {
					invalidNodes.add(node);
				}
			}
		} else if (node.getUserObject() instanceof IUnCheckedSingleExpression) {
			IUnCheckedVariableExpression exp;
			String nodeName;
			IUnCheckedSingleExpression single = (IUnCheckedSingleExpression) node.getUserObject();
			exp = (IUnCheckedVariableExpression) single.getExpression();
			nodeName = exp.getValue();
			// Unlike the other checks this one does not trim, so only an exactly empty value is
			// collected.
			if (nodeName.equals(""))
				invalidNodes.add(node);
		} else if (node.getUserObject() instanceof IUnCheckedTripleExpression) {
			IUnCheckedTripleExpression tripleExp;
			IUnCheckedVariableExpression exp1, exp2, exp3;
			tripleExp = (IUnCheckedTripleExpression) node.getUserObject();
			exp1 = (IUnCheckedVariableExpression) tripleExp.getExpression1();
			exp2 = (IUnCheckedVariableExpression) tripleExp.getExpression2();
			exp3 = (IUnCheckedVariableExpression) tripleExp.getExpression3();
			if (exp1.getValue().trim().equals("")) {
				invalidNodes.add(node);
				return;
			}
			// Both bound checks depend on isExcludeParam; the first blank bound adds the node and
			// returns.
			if (isExcludeParam) {
				if (exp2.getValue().trim().equals("")) {
					invalidNodes.add(node);
					return;
				}
			}
			if (isExcludeParam) {
				if (exp3.getValue().trim().equals("")) {
					invalidNodes.add(node);
				}
			}
		} else {
			// Non-expression nodes, such as operator nodes, are descended into child by child.
			int num = node.getChildCount();
			for (int i = 0; i < num; i++)
				getInvalidUncheckedExpNodes(invalidNodes, (DefaultMutableTreeNode) node.getChildAt(i), isExcludeParam);
		}
	}

	/**
	 * Joins two conditions with the AND or OR operator. A new expression factory is fetched on
	 * each call from the universe and data source name.
	 */
	private static IBinaryLogicExpression createBinaryLogicExpression(JetUUniverse universe,
			String dataSourceObjectName, IConditionExpression condExp1, IConditionExpression condExp2, String logic)
			throws ConditionException {
		IBinaryLogicOperator blop = createLogicOperator(logic);
		return ExpressionFactoryCreator.getIExpressionFactory(universe, dataSourceObjectName)
				.createBinaryLogicExp(blop, condExp1, condExp2);
	}

	/**
	 * Extends an existing logic expression on its left: the result is logic(logicExp, condExp),
	 * which keeps the chain left-nested, the shape pushLogicOperands expects.
	 */
	private static IBinaryLogicExpression createChainedLogicExpression(JetUUniverse universe,
			String dataSourceObjectName, IBinaryLogicExpression logicExp, IConditionExpression condExp, String logic)
			throws ConditionException {
		IBinaryLogicOperator op = createLogicOperator(logic);
		return ExpressionFactoryCreator.getIExpressionFactory(universe, dataSourceObjectName).createBinaryLogicExp(op,
				logicExp, condExp);
	}

	/**
	 * Maps AND or OR text, in any case, to the operator codes that getLogicOperatorText maps back.
	 */
	private static IBinaryLogicOperator createLogicOperator(String logic) throws ConditionException {
		IOperatorFactory opFactory = ExpressionFactoryCreator.getIOperatorFactory();
		int opType = -1;
		if (logic.equalsIgnoreCase(AND)) {
			opType = -2125463550;
		} else if (logic.equalsIgnoreCase(OR)) {
			opType = -2125463548;
		} else if (logic.equalsIgnoreCase(END)) {
			// END is accepted without an operator type
		} else {
			// Text other than AND, OR or END is logged. END and unknown text both leave opType at
			// -1, which is still passed to createBinaryLogicOp.
			if (JWLog.isError(2)) {
				JWLog.error(2, 2910278);
			}
		}
		return opFactory.createBinaryLogicOp(opType);
	}

	/**
	 * Builds one operand. kind is compared case-sensitively and must be non-null. Formula and
	 * Parameter select those types; any other kind, such as DbFiled or Constant, gives a reference
	 * on the left side and a constant on the right. A right operand named UserName, in any case,
	 * becomes a special-field constant, which describeCondition and getShowExpValueInDataSetFilter
	 * show with an "@" prefix.
	 */
	static IVariableExpression createVariable(IExpressionFactory expFactory, String name, String kind, int opType,
			boolean isLeftOperand) throws ConditionException {
		IVariableExpression value = null;
		if (kind.equals(Formula)) {
			value = expFactory.createFormula(name);
		} else if (kind.equals(Parameter)) {
			value = expFactory.createParameter(name, isLeftOperand);
		} else if (isLeftOperand) {
			value = expFactory.createReference(name);
		} else if (name.equalsIgnoreCase("UserName")) {
			value = expFactory.createConstant(name, true);
		} else {
			value = expFactory.createConstant(name);
		}
		return value;
	}

	/**
	 * Builds one row's condition. The operator text gives a code, and the code picks the shape: is
	 * null and is not null give a single condition on the field; between gives a triple with exp1
	 * and exp2 as bounds; in and not in give an in-expression whose list is parsed from exp1's
	 * text; anything else gives a binary condition with exp1 on the right. exp2 and exp2Kind
	 * matter only for between.
	 */
	private static IConditionExpression createConditionExpression(JetUUniverse universe, String dataSourceObjectName,
			String dbField, Object exp1, Object exp2, String op, String exp1Kind, String exp1Type, String exp2Kind)
			throws ConditionException {
		IExpressionFactory expFactory = ExpressionFactoryCreator.getIExpressionFactory(universe,
				dataSourceObjectName);
		IOperatorFactory opFactory = ExpressionFactoryCreator.getIOperatorFactory();
		int opType = -1;
		if (op.equalsIgnoreCase(EQUALS)) {
			opType = 556793872;
		} else if (op.equalsIgnoreCase(MORE_THAN)) {
			opType = 556793920;
		} else if (op.equalsIgnoreCase(MORE_THAN_EQUALS)) {
			opType = 556793984;
		} else if (op.equalsIgnoreCase(LESS_THAN)) {
			opType = 556794112;
		} else if (op.equalsIgnoreCase(LESS_THAN_EQUALS)) {
			opType = 556794368;
		} else if (op.equalsIgnoreCase(NOT_EQUALS)) {
			opType = 556793888;
		} else if (op.equalsIgnoreCase(LIKE)) {
			opType = 556793860;
		} else if (op.equalsIgnoreCase(NOT_LIKE)) {
			opType = 556793864;
		} else if (op.equalsIgnoreCase(BETWEEN)) {
			opType = 1093664769;
		} else if (op.equalsIgnoreCase(NOT_BETWEEN)) {
			opType = 1093664770;
		} else if (op.equalsIgnoreCase(ISNULL)) {
			opType = 288358401;
		} else if (op.equalsIgnoreCase(NOT_ISNULL)) {
			opType = 288358402;
		} else if (op.equalsIgnoreCase(IN)) {
			opType = 556793857;
		} else if (op.equalsIgnoreCase(NOT_IN)) {
			opType = 556793858;
		} else {
			// Unknown operator text is logged and opType stays -1, so the row falls through to the
			// plain binary branch below.
			if (JWLog.isError(2)) {
				JWLog.error(2, 2910279);
			}
		}
		// The field is always built as a left operand, so a DbFiled or Constant kind becomes a
		// reference.
		IVariableExpression dbFieldVar = DExpression.createVariable(expFactory, dbField, exp1Kind, opType, true);
		IConditionExpression condExp;
		if (opType == 288358401 || opType == 288358402) {
			condExp = expFactory.createSingleConditionExp(opFactory.createSingleConsitionOp(opType), dbFieldVar);
		} else if (opType == 1093664769 || opType == 1093664770) {
			condExp = expFactory.createTripleConditionExp(opFactory.createTripleConditionOp(opType), dbFieldVar,
					createVariable(expFactory, exp1.toString(), exp1Type, opType, false),
					createVariable(expFactory, exp2.toString(), exp2Kind, opType, false));
		} else if (opType == 556793857) {
			condExp = expFactory.createBinaryInExp(opFactory.createInOp(), dbFieldVar,
					createVariableList(expFactory, universe.getDatabase(), "fsfsd", exp1.toString()));
		} else if (opType == 556793858) {
			condExp = expFactory.createBinaryInExp(opFactory.createNotInOp(), dbFieldVar,
					createVariableList(expFactory, universe.getDatabase(), "fsfsd", exp1.toString()));
		} else {
			// exp1 may be null here, in which case createVariable receives a null name.
			condExp = expFactory.createBinaryConditionExp(opFactory.createBinaryConditionOp(opType), dbFieldVar,
					createVariable(expFactory, exp1 == null ? null : exp1.toString(), exp1Type, opType, false));
		}
		return condExp;
	}

	/**
	 * Overload without format data, so constant items keep their raw text.
	 */
	public static IVariableList createVariableList(IExpressionFactory expFactory, JetUDatabase db, String name,
			String value) throws ConditionException {
		return createVariableList(expFactory, db, name, value, null);
	}

	public static IVariableList createVariableList(IExpressionFactory expFactory, JetUDatabase db, String name,
			String value, IFormatData data) throws ConditionException {
		IVariableList list;

		list = expFactory.createVariableList(name);
		boolean hasRightEndFlag = false;
		// A trailing escaped comma is noted now because the split below drops the final comma;
		// afterwards the last item's trailing backslash is turned back into a comma.
		if (value.endsWith("\\,")) {
			hasRightEndFlag = true;
		}
		// Appending a comma ensures every item, the last included, is followed by one, so the loop
		// below takes them all. An empty value becomes "," and yields one empty item.
		if (!value.endsWith(","))
			value = value + ",";
		String str2;
		String valueTemp;
		Vector vect = new Vector();
		// Example: "a\,b,c" becomes "a\,b,c," and splits into "a\", "b" and "c".
		while (value.indexOf(",") > -1) {
			vect.addElement(value.substring(0, value.indexOf(",")));
			value = value.substring(value.indexOf(",") + 1);
		}
		if (vect.size() == 1) {
			// A single item
			str2 = ((String) vect.elementAt(0)).toString();
			valueTemp = ((String) vect.elementAt(0)).toString();
			if (hasRightEndFlag) {
				// Example: "x\," splits into the single item "x\", which becomes "x,".
				vect.set(0, valueTemp.subSequence(0, valueTemp.length() - 1) + ",");
			}
		} else if (vect.size() > 1) {
			// Join items split at an escaped comma
			str2 = ((String) vect.elementAt(0)).toString();
			// An item ending in a backslash is merged with the following item through a comma. j
			// is decremented so the merged item is tested again against the item that now follows
			// it. Example: "a\", "b", "c" becomes "a,b", "c".
			for (int j = 1; j < vect.size(); j++) {
				valueTemp = ((String) vect.elementAt(j)).toString();
				if (str2.endsWith("\\")) {
					str2 = str2.subSequence(0, str2.length() - 1) + "," + valueTemp;
					vect.set(j - 1, str2);
					vect.removeElementAt(j);
					j--;
				} else {
					str2 = valueTemp;
				}
			}
			if (hasRightEndFlag) {
				valueTemp = ((String) vect.elementAt(vect.size() - 1)).toString();
				// Example: "a,b\," splits into "a" and "b\", and the last item becomes "b,".
				vect.set(vect.size() - 1, valueTemp.subSequence(0, valueTemp.length() - 1) + ",");
			}
		}
		for (int i = 0; i < vect.size(); i++) {
			str2 = ((String) vect.elementAt(i)).toString();
			str2 = str2.trim();
			if (str2.startsWith("@")) {
				// The "@" is dropped, along with surrounding double quotes when the rest is
				// wrapped in them, so @"X" looks up X.
				str2 = str2.substring(1);
				if (str2 != null && str2.length() > 1 && str2.startsWith("\"") && str2.endsWith("\"")) {
					str2 = str2.substring(1, str2.length() - 1);
				}
				// A formula wins over a parameter of the same name, and UserName is matched only
				// when db has neither.
				if (db.getFormulaByResourceName(str2) != null) {
					list.addFormula(expFactory.createFormula(str2));
				} else if (db.getParameterByResourceName(str2) != null) {
					list.addParameter(expFactory.createParameter(str2, false));
				} else if (str2.equalsIgnoreCase("UserName")) {
					list.addConstant(expFactory.createConstant(str2, true));
				} else {
					list.addConstant(expFactory.createConstant(data != null ? data.getFormatText(str2) : str2));
				}
			} else {
				list.addConstant(expFactory.createConstant(data != null ? data.getFormatText(str2) : str2));
			}
		}
		return list;
	}

	/**
	 * Builds one tuple from parallel arrays, one entry per row, all read at the same index i.
	 * dbFields.length sets the row count, so every other array must be at least as long. logics[i]
	 * joins row i to row i+1, and the last row's logic is never read. Example: rows A, B and C
	 * with logics AND, OR and END give OR(AND(A, B), C). One row returns its bare condition; zero
	 * rows or any null array returns null.
	 */
	public static ITupleExpression createFilterIExpression(JetUUniverse universe, String datasourceName,
			String[] dbFields, String[] operators, Object[] exp1s, Object[] exp2s, String[] logics, String[] exp1Kinds,
			String[] exp1Types, String[] exp2Kinds) throws ConditionException {
		IConditionExpression condExp = null;
		ITupleExpression logicExp = null;
		IConditionExpression curCondExp = null;
		String curLogic = null;
		ITupleExpression tupleExp = null;
		if (dbFields == null || operators == null || exp1s == null || exp2s == null || logics == null
				|| exp1Kinds == null || exp1Types == null || exp2Kinds == null) {
			// incomplete input yields no expression
		} else {
			for (int i = 0; i < dbFields.length; i++) {
				condExp = DExpression.createConditionExpression(universe, datasourceName, dbFields[i], exp1s[i], exp2s[i],
						operators[i], exp1Kinds[i], exp1Types[i], exp2Kinds[i]);
				if (i == 0) {
					curCondExp = condExp;
				} else if (i == 1) {
					logicExp = DExpression.createBinaryLogicExpression(universe, datasourceName, curCondExp, condExp,
							curLogic);
					// Clearing curCondExp records that a logic expression now holds the result,
					// which the check after the loop relies on.
					curCondExp = null;
				} else {
					logicExp = DExpression.createChainedLogicExpression(universe, datasourceName,
							(IBinaryLogicExpression) logicExp, condExp, curLogic);
				}
				// The logic is stored after use, so the operator between rows i and i+1 comes from
				// row i.
				curLogic = logics[i];
			}
			if (curCondExp != null) {
				tupleExp = curCondExp;
			} else {
				tupleExp = logicExp;
			}
		}
		return tupleExp;
	}

	/**
	 * Turns one condition back into a five-entry row: the kind of the right operand, the left
	 * operand's name, the operator text, the value text and an empty logic slot. Unknown operator
	 * codes are logged and leave the operator text null.
	 */
	private static Vector describeCondition(IConditionExpression conExp) throws ConditionException {
		// Returns a vector of: kind, variable, operator, value, logic
		String str1 = null;
		String str2 = null;
		String str3 = null;
		String type = null;
		String res = null;
		String var = null;
		int opType = conExp.getOperator().operatorType();
		switch (opType) {
		case 556793872:
			str2 = EQUALS;
			break;
		case 556793920:
			str2 = MORE_THAN;
			break;
		case 556793984:
			str2 = MORE_THAN_EQUALS;
			break;
		case 556794112:
			str2 = LESS_THAN;
			break;
		case 556794368:
			str2 = LESS_THAN_EQUALS;
			break;
		case 556793888:
			str2 = NOT_EQUALS;
			break;
		case 556793857:
			str2 = IN;
			break;
		case 556793858:
			str2 = NOT_IN;
			break;
		case 556793860:
			str2 = LIKE;
			break;
		case 556793864:
			str2 = NOT_LIKE;
			break;
		case 1093664769:
			str2 = BETWEEN;
			break;
		case 1093664770:
			str2 = NOT_BETWEEN;
			break;
		case 288358401:
			str2 = ISNULL;
			break;
		case 288358402:
			str2 = NOT_ISNULL;
			break;
		default:
			if (JWLog.isError(3)) {
				JWLog.error(3, 2910279);
			}
			break;
		}
		IExpression exp1 = null;
		IExpression exp2 = null;
		IExpression exp3 = null;
		// Null-check rows have no right operand, so the kind stays null and the value is "".
		if (opType == 288358401 || opType == 288358402) {
			exp1 = ((ISingleConditionExpression) conExp).getExpression();
			// These type-code checks only log; the cast and getName below run regardless.
			if (exp1.expressionType() != 32769 && JWLog.isError(2)) {
				JWLog.error(2, 2910280);
			}
			var = ((IVariableExpression) exp1).getName();
			res = "";
		} else if (opType == 1093664769 || opType == 1093664770) {
			exp1 = ((ITripleConditionExpression) conExp).getExpression1();
			exp2 = ((ITripleConditionExpression) conExp).getExpression2();
			exp3 = ((ITripleConditionExpression) conExp).getExpression3();
			if (exp1.expressionType() != 32769 && JWLog.isError(2)) {
				JWLog.error(2, 2910280);
			}
			var = ((IVariableExpression) exp1).getName();
			if (exp2.expressionType() != 32770 || exp3.expressionType() != 32770)
				if (JWLog.isError(2)) {
					JWLog.error(2, 2910281);
				}
			// Bounds use a constant's value and any other variable's name. Formula and parameter
			// bounds get an "@" prefix, the same prefix createVariableList reads on input.
			// Example: constant 1 and parameter Max give "[1][@Max]".
			str1 = (exp2 instanceof IConstant) ? ((IConstant) exp2).getValue() : exp2.getName();
			if (ExpressionToolKit.isFormula(exp2.expressionType())) {
				type = DExpression.Formula;
			} else if (ExpressionToolKit.isParameter(exp2.expressionType())) {
				type = DExpression.Parameter;
			} else {
				type = DExpression.DbFiled;
			}
			if (type == DExpression.Formula || type == DExpression.Parameter) {
				str1 = "@" + str1;
			}
			// type is overwritten by the upper bound, so the returned kind describes exp3.
			str3 = (exp3 instanceof IConstant) ? ((IConstant) exp3).getValue() : exp3.getName();
			if (ExpressionToolKit.isFormula(exp3.expressionType())) {
				type = DExpression.Formula;
			} else if (ExpressionToolKit.isParameter(exp3.expressionType())) {
				type = DExpression.Parameter;
			} else {
				type = DExpression.DbFiled;
			}
			if (type == DExpression.Formula || type == DExpression.Parameter) {
				str3 = "@" + str3;
			}
			res = "[" + str1 + "][" + str3 + "]";
		} else {
			exp1 = ((IBinaryConditionExpression) conExp).getExpression1();
			exp2 = ((IBinaryConditionExpression) conExp).getExpression2();
			if (exp1.expressionType() != 32769 && exp1.expressionType() != 32772 && JWLog.isError(2)) {
				JWLog.error(2, 2910280);
			}
			var = ((IVariableExpression) exp1).getName();
			// The kind reflects the right operand; anything that is neither a formula nor a
			// parameter counts as DbFiled.
			if (ExpressionToolKit.isFormula(exp2.expressionType())) {
				type = DExpression.Formula;
			} else if (ExpressionToolKit.isParameter(exp2.expressionType())) {
				type = DExpression.Parameter;
			} else {
				type = DExpression.DbFiled;
			}
			if (opType == 556793857 || opType == 556793858) {
				// A variable list is joined with "|": constants by value, other items as "@" plus
				// name, so constant 1 and parameter P give "1|@P".
				if (exp2.expressionType() == 32784) {
					res = "";
					IVariableList varList = (IVariableList) exp2;
					for (int i = 0; i < varList.size(); i++) {
						IVariableExpression exp = varList.getVariableExp(i);
						if (exp.expressionType() != 32770 && JWLog.isError(2)) {
							JWLog.error(2, 2910281);
						}
						if (exp instanceof IConstant) {
							str1 = ((IConstant) exp).getValue().toString();
						} else {
							str1 = "@" + exp.getName();
						}
						if (i == varList.size() - 1) {
							res = res + str1;
						} else {
							res = res + str1 + "|";
						}
					}
				} else if (exp2.expressionType() == 32770) {
					// A lone right operand of this type is cast to a constant, and its value is
					// used.
					res = ((IConstant) exp2).getValue();
					if (type == DExpression.Formula || type == DExpression.Parameter) {
						res = "@" + res;
					}
				} else if (JWLog.isError(2)) {
					JWLog.error(2, 2910281);
				}
			} else {
				if (exp2.expressionType() != 32770 && JWLog.isError(2)) {
					JWLog.error(2, 2910281);
				}
				// Special-field constants show "@" plus their name, for example "@UserName", and
				// plain constants show their value. Other variables show their name, with "@" when
				// they are formulas or parameters.
				if (exp2 instanceof IConstant) {
					if (((IConstant) exp2).isSpecialField()) {
						res = ((IConstant) exp2).getName();
					} else {
						res = ((IConstant) exp2).getValue();
					}
					if (type == DExpression.Formula || type == DExpression.Parameter
							|| ((IConstant) exp2).isSpecialField()) {
						res = "@" + res;
					}
				} else if (exp2 instanceof IVariableExpression) {
					res = ((IVariableExpression) exp2).getName();
					if (type == DExpression.Formula || type == DExpression.Parameter) {
						res = "@" + res;
					}
				}
			}
		}
		Vector vect = new Vector();
		vect.add(type);
		vect.add(var);
		vect.add(str2);
		vect.add(res);
		// Empty logic column, overwritten by toFilterConditions.
		vect.add("");
		return vect;
	}

	/**
	 * Tests a single bit of the type code. linkExpressions, flattenExpressions and findValueTuple
	 * treat matching expressions as ISetExpression wrappers with one sub expression.
	 */
	private static boolean isSetExpression(IExpression exp) {
		if ((exp.expressionType() & 0x2000) == 0x2000) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Exact type-code match, one of the two codes that let flattenExpressions keep the outermost
	 * set expression.
	 */
	private static boolean isSpecialSetType(IExpression exp) {
		if (exp.expressionType() == 139265) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The second exact code accepted by flattenExpressions.
	 */
	private static boolean isLikeType(IExpression exp) {
		if (exp.expressionType() == 139266) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Tests another bit of the type code; a match is treated as the value tuple that ends a set
	 * chain.
	 */
	private static boolean isValueType(IExpression exp) {
		if ((exp.expressionType() & 0x1000) == 0x1000) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Lists a set chain from the outermost expression down, ending with the first value-type
	 * expression. A null input gives an empty list, and a bare value tuple gives a one-element
	 * list.
	 */
	private static Vector flattenExpressions(IExpression exp) {
		Vector vList = new Vector();
		boolean hasInExp = false;
		boolean hasLikeExp = false;
		IExpression exp1, tempExp;
		if (exp != null) {
			if (isSetExpression(exp)) {
				// The outermost set expression is added only when its type matches one of the two
				// exact codes. Otherwise it is logged and left out, while its sub expressions are
				// still walked.
				if ((isSpecialSetType(exp) && hasInExp == false) || (isLikeType(exp) && hasLikeExp == false)) {
					vList.add(exp);
				} else {
					if (JWLog.isError(2)) {
						JWLog.error(2, 2910282);
					}
				}
				exp1 = ((ISetExpression) exp).getExpression();
				while (exp1 != null) {
					if (isSetExpression(exp1)) {
						if (!((isSpecialSetType(exp1) && hasInExp == false)
								|| (isLikeType(exp1) && hasLikeExp == false)) && JWLog.isError(2)) {
							JWLog.error(2, 2910282);
						}
						// Inner set expressions are added even when their mismatch is logged.
						vList.add(exp1);
						tempExp = ((ISetExpression) exp1).getExpression();
						exp1 = tempExp;
					} else if (isValueType(exp1)) {
						vList.add(exp1);
						// Setting exp1 to null ends the walk at the first value tuple.
						exp1 = null;
					}
				}
			} else if (isValueType(exp)) {
				vList.add(exp);
			} else {
				if (JWLog.isError(2)) {
					JWLog.error(2, 2910282);
				}
			}
		}
		return vList;
	}

	/**
	 * Follows set expressions down to the first value-type expression and returns it as a tuple.
	 * Returns null when the chain ends or reaches an expression of another kind.
	 */
	private static ITupleExpression findValueTuple(IExpression exp) {
		if (exp != null) {
			if (isValueType(exp)) {
				return (ITupleExpression) exp;
			} else if (isSetExpression(exp)) {
				return findValueTuple(((ISetExpression) exp).getExpression());
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Replaces the filter tuple inside oldexp with one built from the rows, keeping any set
	 * expressions around it; the array rules are those of createFilterIExpression. If the rows
	 * build nothing, the old tuple is removed.
	 */
	public static IExpression setFilterConditions(JetUUniverse universe, String datasourceName, IExpression oldexp,
			String[] dbField, String[] operators, Object[] value_1, Object[] value_2, String[] logics, String[] type_1,
			String[] exptype_1, String[] expvalue_2) throws ConditionException {
		IExpression newExp;
		ITupleExpression tupleExp = createFilterIExpression(universe, datasourceName, dbField, operators, value_1, value_2,
				logics, type_1, exptype_1, expvalue_2);
		newExp = replaceOrAppendTuple(oldexp, tupleExp);
		return newExp;
	}

	/**
	 * Example: oldExp S1→S2→T flattens to [S1, S2, T]; T is replaced by tupleExp, the list is
	 * relinked as S1→S2→tupleExp, and S1 is returned. With a null oldExp the result is tupleExp
	 * alone; when both are null the result is null.
	 */
	private static IExpression replaceOrAppendTuple(IExpression oldExp, ITupleExpression tupleExp)
			throws ConditionException {
		IExpression exp0;
		boolean b_first = false;
		Vector vList = flattenExpressions(oldExp);
		for (int i = 0; i < vList.size(); i++) {
			// Only the first value element is replaced or removed; the loop stops there.
			if (isValueType((IExpression) vList.get(i))) {
				b_first = true;
				if (tupleExp != null) {
					vList.set(i, tupleExp);
				} else {
					vList.remove(i);
				}
				break;
			}
		}
		// With no tuple in the old chain, the new one goes at the end, below the innermost set
		// expression.
		if (b_first != true && tupleExp != null) {
			vList.add(tupleExp);
		}
		// Set NextExp of Each Exp
		exp0 = linkExpressions(vList);
		return exp0;
	}

	/**
	 * Maps the AND and OR operator codes back to their texts; any other code gives null.
	 */
	private static String getLogicOperatorText(IBinaryLogicExpression logicExp) {
		IBinaryLogicOperator op0 = (IBinaryLogicOperator) logicExp.getOperator();
		int type = op0.operatorType();
		String txtop = null;
		switch (type) {
		case -2125463550:
			txtop = DExpression.AND;
			break;
		case -2125463548:
			txtop = DExpression.OR;
		}
		return txtop;
	}

	/**
	 * Walks a left-nested logic chain and pushes entries so that the leftmost condition ends on
	 * top: first the right condition, then its logic text, then the left side, recursing when the
	 * left side is itself a logic expression. Example: OR(AND(A, B), C) pushes C, OR, B, AND, A.
	 */
	private static void pushLogicOperands(Stack stacklogicexps, IBinaryLogicExpression logicexp)
			throws ConditionException {
		IExpression logicexp1, logicexp2;
		String logic;
		logicexp1 = logicexp.getExpression1();
		logicexp2 = logicexp.getExpression2();
		logic = getLogicOperatorText(logicexp);
		// The right operand must be a condition; other codes are logged, but the cast below still
		// runs.
		if (logicexp2.expressionType() == 1314818
				|| logicexp2.expressionType() == 1576962
				|| logicexp2.expressionType() == 1183746) {
			// a condition, as expected
		} else {
			if (JWLog.isError(2)) {
				JWLog.error(2, 2910282);
			}
		}
		stacklogicexps.push(describeCondition((IConditionExpression) logicexp2));
		stacklogicexps.push(logic);
		// The left operand may be one of the same three condition codes, or the code cast to
		// IBinaryLogicExpression, which recurses.
		if (logicexp1.expressionType() == 1314818
				|| logicexp1.expressionType() == 1576962
				|| logicexp1.expressionType() == 1183746) {
			stacklogicexps.push(describeCondition((IConditionExpression) logicexp1));
		} else if (logicexp1.expressionType() == 1314817) {
			pushLogicOperands(stacklogicexps, (IBinaryLogicExpression) logicexp1);
		} else {
			if (JWLog.isError(2)) {
				JWLog.error(2, 2910282);
			}
		}
	}

	/**
	 * Reads a filter back into rows of five strings, the inverse of createFilterIExpression. The
	 * tuple is found with findValueTuple, so any set expressions around it are skipped, and null
	 * is returned when there is no tuple.
	 */
	public static String[][] toFilterConditions(IExpression oldFilter) throws ConditionException {
		int count, type;
		String[][] values = null;
		ITupleExpression tupleExp = findValueTuple(oldFilter);
		if (tupleExp == null) {
			return null;
		}
		type = tupleExp.expressionType();
		Stack stackLogicExps = new Stack();
		if (type == 1314817) {
			pushLogicOperands(stackLogicExps, (IBinaryLogicExpression) tupleExp);
		} else if (type == 1314818 || type == 1576962 || type == 1183746) {
			stackLogicExps.push(describeCondition((IConditionExpression) tupleExp));
		} else {
			if (JWLog.isError(2)) {
				JWLog.error(2, 2910282);
			}
		}
		// The stack alternates condition, logic, condition, so n conditions give 2n-1 entries and
		// (2n-1)/2+1 = n rows. Example: five entries give 3 rows.
		count = stackLogicExps.size() / 2 + 1;
		values = new String[count][5];
		for (int i = 0; i < count; i++) {
			// Pop order follows pushLogicOperands. For OR(AND(A, B), C), row 0 is A with AND, row
			// 1 is B with OR, and row 2 is C with END.
			Vector v = (Vector) stackLogicExps.pop();
			for (int j = 0; j < v.size(); j++) {
				values[i][j] = (String) v.get(j);
			}
			// The last row has no following logic, so it gets END, which createFilterIExpression
			// never reads.
			if (i == count - 1) {
				values[i][4] = DExpression.END;
			} else {
				values[i][4] = (String) stackLogicExps.pop();
			}
		}
		return values;
	}

	/**
	 * Operator code to text, the inverse of getOpType. Unknown codes are logged and give "".
	 */
	public static String getOpValue(int _opType) {
		String opValue = "";
		switch (_opType) {
		case 556793872:
			opValue = EQUALS;
			break;
		case 556793920:
			opValue = MORE_THAN;
			break;
		case 556793984:
			opValue = MORE_THAN_EQUALS;
			break;
		case 556794112:
			opValue = LESS_THAN;
			break;
		case 556794368:
			opValue = LESS_THAN_EQUALS;
			break;
		case 556793888:
			opValue = NOT_EQUALS;
			break;
		case 556793857:
			opValue = IN;
			break;
		case 556793858:
			opValue = NOT_IN;
			break;
		case 556793860:
			opValue = LIKE;
			break;
		case 556793864:
			opValue = NOT_LIKE;
			break;
		case 1093664769:
			opValue = BETWEEN;
			break;
		case 1093664770:
			opValue = NOT_BETWEEN;
			break;
		case 288358401:
			opValue = ISNULL;
			break;
		case 288358402:
			opValue = NOT_ISNULL;
			break;
		default:
			if (JWLog.isError(3)) {
				JWLog.error(3, 2910279);
			}
			break;
		}
		return opValue;
	}

	/**
	 * Operator text, in any case, to its code, using the same pairs as createConditionExpression.
	 * Unknown text is logged and gives -1.
	 */
	public static int getOpType(String _opValue) {
		int opType = -1;
		if (_opValue.equalsIgnoreCase(EQUALS)) {
			opType = 556793872;
		} else if (_opValue.equalsIgnoreCase(MORE_THAN)) {
			opType = 556793920;
		} else if (_opValue.equalsIgnoreCase(MORE_THAN_EQUALS)) {
			opType = 556793984;
		} else if (_opValue.equalsIgnoreCase(LESS_THAN)) {
			opType = 556794112;
		} else if (_opValue.equalsIgnoreCase(LESS_THAN_EQUALS)) {
			opType = 556794368;
		} else if (_opValue.equalsIgnoreCase(NOT_EQUALS)) {
			opType = 556793888;
		} else if (_opValue.equalsIgnoreCase(LIKE)) {
			opType = 556793860;
		} else if (_opValue.equalsIgnoreCase(NOT_LIKE)) {
			opType = 556793864;
		} else if (_opValue.equalsIgnoreCase(BETWEEN)) {
			opType = 1093664769;
		} else if (_opValue.equalsIgnoreCase(NOT_BETWEEN)) {
			opType = 1093664770;
		} else if (_opValue.equalsIgnoreCase(ISNULL)) {
			opType = 288358401;
		} else if (_opValue.equalsIgnoreCase(NOT_ISNULL)) {
			opType = 288358402;
		} else if (_opValue.equalsIgnoreCase(IN)) {
			opType = 556793857;
		} else if (_opValue.equalsIgnoreCase(NOT_IN)) {
			opType = 556793858;
		} else {
			if (JWLog.isError(2)) {
				JWLog.error(2, 2910279);
			}
		}
		return opType;
	}

	public static String convertVariableListToString(IVariableList varList) throws ConditionException {
		String res = "";
		IVariableExpression exp;
		String[] arr = new String[varList.size()];
		for (int i = 0; i < varList.size(); i++) {
			exp = (IVariableExpression) varList.getVariableExp(i);
			if ((exp instanceof IFormula) || (exp instanceof IParameter)) {
				arr[i] = "@" + exp.getName();
			} else if (exp instanceof IConstant) {
				if (((IConstant) exp).isSpecialField()) {
					arr[i] = "@" + ((IConstant) exp).getValue();
				} else {
					arr[i] = exp.getName();
				}
			} else {
				arr[i] = exp.getName();
			}
		}
		boolean b;
		String str, s;
		Vector v, v2;
		v = new Vector();
		for (int i = 0; i < arr.length; i++) {
			s = arr[i];
			v2 = new Vector();
			// b records whether the item had any comma; without one, v2 stays empty and the item
			// is added unchanged.
			b = false;
			// Escape each comma inside an item with a backslash
			while (s.indexOf(",") != -1) {
				// Example: "a,b" yields the pieces "a\" and "b", rejoined as "a\,b".
				v2.addElement(s.substring(0, s.indexOf(",")) + "\\");
				s = s.substring(s.indexOf(",") + 1);
				b = true;
			}
			if (b) {
				v2.addElement(s);
			}
			str = "";
			for (int j = 0; j < v2.size(); j++) {
				if (j == v2.size() - 1) {
					str += (String) v2.elementAt(j);
				} else {
					str += (String) v2.elementAt(j) + ",";
				}
			}
			// str is empty only when the item had no comma, since the first piece always ends in a
			// backslash; in that case the original item is used.
			if (!str.equals("")) {
				v.addElement(str);
			} else {
				v.addElement(s);
			}
		}
		for (int i = 0; i < v.size(); i++) {
			if (i == v.size() - 1) {
				res += ((String) v.elementAt(i)).toString();
			} else {
				res += ((String) v.elementAt(i)).toString() + ", ";
			}
		}
		return res;
	}

	/**
	 * 返回不检查表达式对象。
	 * 
	 * @param db
	 *            JetUDatabase
	 * @param leftStr
	 *            String
	 * @param rightStr
	 *            String
	 * @param opType
	 *            String
	 * @return IUnCheckedBinaryExpression
	 */
	public static IUnCheckedBinaryExpression createUnCheckedBinaryExpression(JetUDatabase db, String leftStr,
			String rightStr, String opType) {
		// Builds an unchecked binary expression from raw left and right text and an operator text.
		// The factory is keyed by DataInfo.getCurUniverse() and db's name. Any ConditionException
		// is printed and null is returned.
		IExpressionFactory expFactory = ExpressionFactoryCreator.getIExpressionFactory(DataInfo.getCurUniverse(),
				db.name.get());
		IUnCheckedVariableExpression var1, var2;
		IOperatorFactory opFactory;
		IUnCheckedBinaryExpression newUcBinaryExp = null;
		try {
			opFactory = ExpressionFactoryCreator.getIOperatorFactory();
			var1 = (IUnCheckedVariableExpression) expFactory.createUnCheckedVariableExpression(leftStr);
			var2 = (IUnCheckedVariableExpression) expFactory.createUnCheckedVariableExpression(rightStr);
			newUcBinaryExp = (IUnCheckedBinaryExpression) expFactory.createUnCheckedBinaryExpression(
					opFactory.createUnCheckedOperator(opType), var1, var2);
		} catch (ConditionException e) {
			e.printStackTrace();
		}
		return newUcBinaryExp;
	}

	/**
	 * 利用 ExpressionTree 生成相应的 IUnCheckedExpression。
	 * 
	 * @param db
	 *            JetUDatabase
	 * @param expTree
	 *            ExpressionTree
	 * @return IUnCheckedExpression
	 */
	public static IUnCheckedExpression buildIUnCheckedExpression(JetUDatabase db, ExpressionTree expTree) {
		DefaultMutableTreeNode root, child;
		Enumeration enumeration;
		Vector leafNodes;
		if (expTree == null)
			return null;
		// Leaves are gathered breadth-first only to count them. None gives null, and exactly one
		// gives that leaf's expression alone, which also covers a root with no children. A root
		// operator with a single child leaf therefore returns just that child's expression;
		// otherwise the whole tree is rebuilt from the root.
		root = (DefaultMutableTreeNode) expTree.getModel().getRoot();
		enumeration = root.breadthFirstEnumeration();
		leafNodes = new Vector();
		while (enumeration.hasMoreElements()) {
			child = (DefaultMutableTreeNode) enumeration.nextElement();
			if (child.isLeaf()) {
				leafNodes.addElement(child);
			}
		}
		if (leafNodes.size() <= 0) {
			return null;
		} else if (leafNodes.size() == 1) {
			return (IUnCheckedExpression) ((DefaultMutableTreeNode) leafNodes.elementAt(0)).getUserObject();
		}
		try {
			return buildUnchechedMultiExpression(db, root);
		} catch (ConditionException e) {
			// A ConditionException is printed and null is returned.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Rebuilds an unchecked multi expression from a tree in which each inner node holds an
	 * IUnCheckedOperator and each leaf an unchecked expression. Inner children recurse, so the
	 * tree's nesting is kept. A leaf root gives null.
	 */
	public static IUnCheckedMultiExpression buildUnchechedMultiExpression(JetUDatabase bd, DefaultMutableTreeNode root)
			throws ConditionException {
		if (root.isLeaf())
			return null;
		IUnCheckedOperator multiOp;
		IUnCheckedExpression[] childExp;
		DefaultMutableTreeNode child;
		multiOp = (IUnCheckedOperator) root.getUserObject();
		childExp = new IUnCheckedExpression[root.getChildCount()];
		for (int i = 0; i < root.getChildCount(); i++) {
			child = (DefaultMutableTreeNode) root.getChildAt(i);
			if (child.isLeaf()) {
				childExp[i] = (IUnCheckedExpression) child.getUserObject();
			} else {
				childExp[i] = buildUnchechedMultiExpression(bd, child);
			}
		}
		IUnCheckedMultiExpression multiExp = null;
		// A factory is fetched for each inner node, keyed by the current universe and the database
		// name.
		multiExp = ExpressionFactoryCreator.getIExpressionFactory(DataInfo.getCurUniverse(), bd.name.get())
				.createUnCheckedMultiExpression(multiOp, childExp);
		return multiExp;
	}

	/**
	 * 利用 ExpressionTree 生成相应的 IExpression。
	 * 
	 * @param db
	 *            JetUDatabase
	 * @param expTree
	 *            ExpressionTree
	 * @return IExpression
	 * @throws ConditionException
	 */
	public static IExpression buildIExpression(JetUDatabase db, ExpressionTree expTree) throws ConditionException {
		// Uses the same leaf counting as buildIUnCheckedExpression, but the multi-leaf case builds
		// checked multi logic expressions, and a ConditionException propagates to the caller.
		if (expTree != null) {
			DefaultMutableTreeNode root;
			DefaultMutableTreeNode child;
			Enumeration enumeration;
			Vector leafNodes;
			root = (DefaultMutableTreeNode) expTree.getModel().getRoot();
			enumeration = root.breadthFirstEnumeration();
			leafNodes = new Vector();
			while (enumeration.hasMoreElements()) {
				child = (DefaultMutableTreeNode) enumeration.nextElement();
				if (child.isLeaf()) {
					leafNodes.addElement(child);
				}
			}
			if (leafNodes.size() <= 0) {
				return null;
			} else if (leafNodes.size() == 1) {
				return (IExpression) ((DefaultMutableTreeNode) leafNodes.elementAt(0)).getUserObject();
			} else {
				return buildMultiBooleanExpression(db, root);
			}
		} else {
			return null;
		}
	}

	/**
	 * Builds a checked multi logic expression from a tree whose inner nodes hold
	 * IUnCheckedOperator objects with the texts "And", "Or", "And Not" or "Or Not", and whose
	 * leaves hold condition expressions. Returns null for a leaf root, a null db, or any other
	 * operator text.
	 */
	private static IMultiBooleanExpression buildMultiBooleanExpression(JetUDatabase db, DefaultMutableTreeNode root)
			throws ConditionException {
		if (root.isLeaf() || db == null)
			return null;
		// The operator factory is created directly here, and the universe comes from db rather
		// than from DataInfo.
		OperatorFactoryImpl opFactory = new OperatorFactoryImpl();
		IExpressionFactory expFactory = ExpressionFactoryCreator.getIExpressionFactory(db.getUniverse(), db.name.get());
		IUnCheckedOperator opUC = (IUnCheckedOperator) root.getUserObject();
		IExpression[] childExp = new IExpression[root.getChildCount()];
		DefaultMutableTreeNode child;
		IConditionExpression conExp;
		for (int i = 0; i < root.getChildCount(); i++) {
			child = (DefaultMutableTreeNode) root.getChildAt(i);
			if (child.isLeaf()) {
				conExp = (IConditionExpression) child.getUserObject();
				// Under a "Not" operator the first child is kept and every later child is wrapped
				// in NOT, so "And Not" over A, B and C gives AND(A, NOT B, NOT C).
				if (opUC.getOperationString().equalsIgnoreCase("And Not")
						|| opUC.getOperationString().equalsIgnoreCase("Or Not")) {
					if (i == 0) {
						childExp[i] = conExp;
					} else {
						childExp[i] = (ISingleLogicExpression) expFactory
								.createSingleLogicExp(opFactory.createNotOp(), conExp);
					}
				} else {
					childExp[i] = conExp;
				}
			} else {
				// Subtrees follow the same rule: a nested result is wrapped in NOT unless it is
				// the first child.
				if (opUC.getOperationString().equalsIgnoreCase("And Not")
						|| opUC.getOperationString().equalsIgnoreCase("Or Not")) {
					if (i == 0) {
						childExp[i] = buildMultiBooleanExpression(db, child);
					} else {
						childExp[i] = expFactory.createSingleLogicExp(opFactory.createNotOp(),
								buildMultiBooleanExpression(db, child));
					}
				} else {
					childExp[i] = buildMultiBooleanExpression(db, child);
				}
			}
		}
		// The "Not" variants still join with plain AND or OR; the negation lives in the wrapped
		// children.
		if (opUC.getOperationString().equalsIgnoreCase("And")
				|| opUC.getOperationString().equalsIgnoreCase("And Not")) {
			return expFactory.createMultiLogicExp(opFactory.createMultiLogicOp(-2125463550), childExp);
		} else if (opUC.getOperationString().equalsIgnoreCase("Or")
				|| opUC.getOperationString().equalsIgnoreCase("Or Not")) {
			return expFactory.createMultiLogicExp(opFactory.createMultiLogicOp(-2125463548), childExp);
		}
		return null;
	}

	/**
	 * 得到所有UnChecked的子表达式，包括其子表达式的子表达式。
	 * 
	 * @param expList
	 *            List
	 * @param exp
	 *            IUnCheckedExpression
	 */
	public static void getAllLeafUnCheckedExpression(List expList, IUnCheckedExpression exp) {
		// Collects leaf unchecked expressions into expList, depth-first in tree order. Multi
		// expressions are only descended into, and other kinds add nothing.
		if (exp instanceof IUnCheckedBinaryExpression) {
			expList.add(exp);
		} else if (exp instanceof IUnCheckedTripleExpression) {
			expList.add(exp);
		} else if (exp instanceof IUnCheckedSingleExpression) {
			expList.add(exp);
		} else if (exp instanceof IUnCheckedMultiExpression) {
			IUnCheckedMultiExpression mExp;
			mExp = (IUnCheckedMultiExpression) exp;
			for (int i = 0; i < mExp.getExpressions().length; i++) {
				getAllLeafUnCheckedExpression(expList, mExp.getExpressions()[i]);
			}
		}
	}

	/**
	 * Shows a checked expression in an ExpressionTree. Condition expressions become single nodes,
	 * and multi logic expressions become operator nodes filled by appendChildNodes. A null tree is
	 * replaced by a new one, but a null exp returns null. The tree's model is replaced, editing is
	 * turned on, and every node is expanded.
	 */
	public static ExpressionTree buildExpressionTree(ExpressionTree tree, IExpression exp, IOperatorFactory opFactory) {
		if (tree == null) {
			tree = new ExpressionTree();
		}
		if (exp == null) {
			return null;
		}

		DefaultMutableTreeNode root = null;
		if (exp instanceof IBinaryConditionExpression) {
			root = new DefaultMutableTreeNode((IBinaryConditionExpression) exp);
		} else if (exp instanceof ISingleConditionExpression) {
			root = new DefaultMutableTreeNode((ISingleConditionExpression) exp);
		} else if (exp instanceof ITripleConditionExpression) {
			root = new DefaultMutableTreeNode((ITripleConditionExpression) exp);
		} else if (exp instanceof IMultiBooleanExpression) {
			// An AND or OR whose children include a NOT wrapper becomes "And Not" or "Or Not", the
			// texts that buildMultiBooleanExpression turns back into NOT wrappers on every child
			// after the first.
			boolean hasSingleExp = hasSingleLogicChild((IMultiBooleanExpression) exp);
			IMultiLogicOperator mlpo = (IMultiLogicOperator) ((IMultiBooleanExpression) exp).getOperator();
			IUnCheckedOperator op = null;
			try {
				if (mlpo.operatorType() == -2125463550) {
					if (hasSingleExp) {
						op = opFactory.createUnCheckedOperator("And Not");
					} else {
						op = opFactory.createUnCheckedOperator("And");
					}
				} else if (mlpo.operatorType() == -2125463548) {
					if (hasSingleExp) {
						op = opFactory.createUnCheckedOperator("Or Not");
					} else {
						op = opFactory.createUnCheckedOperator("Or");
					}
				}
			} catch (ConditionException e) {
				e.printStackTrace();
			}
			// An operator code other than AND or OR, or a factory failure, leaves op null, so the
			// node holds a null user object.
			root = new DefaultMutableTreeNode(op);
			appendChildNodes(root, (IMultiBooleanExpression) exp, opFactory);
		}
		// Expression kinds not handled above leave root null, and the model is built with that
		// null root.
		tree.setModel(new DefaultTreeModel(root, false));
		tree.setRowHeight(31);
		tree.setEditable(true);
		ExpandTree.expandTree(tree, root);
		return tree;
	}

	/**
	 * Overload that always builds a new tree.
	 */
	public static ExpressionTree buildExpressionTree(IExpression exp, IOperatorFactory opFactory) {
		return buildExpressionTree(null, exp, opFactory);
	}

	/**
	 * Adds one node per child of mbExp, recursing into nested multi expressions; children of other
	 * kinds are skipped.
	 */
	private static void appendChildNodes(DefaultMutableTreeNode parentNode, IMultiBooleanExpression mbExp,
			IOperatorFactory opFactory) {
		DefaultMutableTreeNode child;
		IExpression childExp0, exp0;
		for (int i = 0; i < mbExp.getExpressions().length; i++) {
			exp0 = mbExp.getExpressions()[i];
			if (exp0 instanceof IBinaryConditionExpression) {
				child = new DefaultMutableTreeNode((IBinaryConditionExpression) exp0);
				parentNode.add(child);
			} else if (exp0 instanceof ISingleConditionExpression) {
				child = new DefaultMutableTreeNode((ISingleConditionExpression) exp0);
				parentNode.add(child);
			} else if (exp0 instanceof ITripleConditionExpression) {
				child = new DefaultMutableTreeNode((ITripleConditionExpression) exp0);
				parentNode.add(child);
			} else if (exp0 instanceof IMultiBooleanExpression) {
				boolean hasSingleExp = hasSingleLogicChild((IMultiBooleanExpression) exp0);
				IMultiLogicOperator mlpo = (IMultiLogicOperator) ((IMultiBooleanExpression) exp0).getOperator();
				IUnCheckedOperator op = null;
				try {
					if (mlpo.operatorType() == -2125463550) {
						if (hasSingleExp) {
							op = opFactory.createUnCheckedOperator("And Not");
						} else {
							op = opFactory.createUnCheckedOperator("And");
						}
					} else if (mlpo.operatorType() == -2125463548) {
						if (hasSingleExp) {
							op = opFactory.createUnCheckedOperator("Or Not");
						} else {
							op = opFactory.createUnCheckedOperator("Or");
						}
					}
				} catch (ConditionException e) {
					e.printStackTrace();
				}
				child = new DefaultMutableTreeNode(op);
				appendChildNodes(child, (IMultiBooleanExpression) exp0, opFactory);
				parentNode.add(child);
			} else if (exp0 instanceof ISingleLogicExpression) {
				childExp0 = ((ISingleLogicExpression) exp0).getExpression();
				if (childExp0 instanceof IBinaryConditionExpression) {
					child = new DefaultMutableTreeNode((IBinaryConditionExpression) childExp0);
					parentNode.add(child);
				} else if (childExp0 instanceof ISingleConditionExpression) {
					child = new DefaultMutableTreeNode((ISingleConditionExpression) childExp0);
					parentNode.add(child);
				} else if (childExp0 instanceof ITripleConditionExpression) {
					child = new DefaultMutableTreeNode((ITripleConditionExpression) childExp0);
					parentNode.add(child);
				} else if (childExp0 instanceof IMultiBooleanExpression) {
					boolean hasSingleExp = hasSingleLogicChild((IMultiBooleanExpression) childExp0);
					IMultiLogicOperator mlpo = (IMultiLogicOperator) ((IMultiBooleanExpression) childExp0)
							.getOperator();
					IUnCheckedOperator op = null;
					try {
						if (mlpo.operatorType() == -2125463550) {
							if (hasSingleExp) {
								op = opFactory.createUnCheckedOperator("And Not");
							} else {
								op = opFactory.createUnCheckedOperator("And");
							}
						} else if (mlpo.operatorType() == -2125463548) {
							if (hasSingleExp) {
								op = opFactory.createUnCheckedOperator("Or Not");
							} else {
								op = opFactory.createUnCheckedOperator("Or");
							}
						}
					} catch (ConditionException e) {
						e.printStackTrace();
					}
					child = new DefaultMutableTreeNode(op);
					appendChildNodes(child, (IMultiBooleanExpression) childExp0, opFactory);
					parentNode.add(child);
				}
			}
		}
	}

	/**
	 * True when any child is a NOT wrapper; finding one ends the scan.
	 */
	private static boolean hasSingleLogicChild(IMultiBooleanExpression mbExp) {
		boolean hasSingleExp = false;
		for (int i = 0; i < mbExp.getExpressions().length; i++) {
			if (mbExp.getExpressions()[i] instanceof ISingleLogicExpression) {
				hasSingleExp = true;
				break;
			}
		}
		return hasSingleExp;
	}

	/**
	 * Shows an unchecked expression as a new tree. Leaves keep the expression, and each multi
	 * expression becomes a node holding its own operator, the layout that
	 * buildUnchechedMultiExpression reads back.
	 */
	public static ExpressionTree buildUnCheckedExpressionTree(IUnCheckedExpression exp) {
		if (exp == null) {
			return null;
		}

		DefaultMutableTreeNode root = null;
		if (exp instanceof IUnCheckedBinaryExpression) {
			root = new DefaultMutableTreeNode((IUnCheckedBinaryExpression) exp);
		} else if (exp instanceof IUnCheckedSingleExpression) {
			root = new DefaultMutableTreeNode((IUnCheckedSingleExpression) exp);
		} else if (exp instanceof IUnCheckedTripleExpression) {
			root = new DefaultMutableTreeNode((IUnCheckedTripleExpression) exp);
		} else if (exp instanceof IUnCheckedMultiExpression) {
			root = new DefaultMutableTreeNode(((IUnCheckedMultiExpression) exp).getOperator());
			appendUnCheckedChildNodes(root, (IUnCheckedMultiExpression) exp);
		}
		ExpressionTree tree = new ExpressionTree(root);
		tree.setRowHeight(31);
		tree.setEditable(true);
		ExpandTree.expandTree(tree, root);
		return tree;
	}

	/**
	 * Recursive helper for buildUnCheckedExpressionTree; children of other kinds are skipped.
	 */
	private static void appendUnCheckedChildNodes(DefaultMutableTreeNode parentNode, IUnCheckedMultiExpression mbExp) {
		DefaultMutableTreeNode child;
		IUnCheckedExpression childExp0;
		for (int i = 0; i < mbExp.getExpressions().length; i++) {
			childExp0 = mbExp.getExpressions()[i];
			if (childExp0 instanceof IUnCheckedBinaryExpression) {
				child = new DefaultMutableTreeNode((IUnCheckedBinaryExpression) childExp0);
				parentNode.add(child);
			} else if (childExp0 instanceof IUnCheckedSingleExpression) {
				child = new DefaultMutableTreeNode((IUnCheckedSingleExpression) childExp0);
				parentNode.add(child);
			} else if (childExp0 instanceof IUnCheckedTripleExpression) {
				child = new DefaultMutableTreeNode((IUnCheckedTripleExpression) childExp0);
				parentNode.add(child);
			} else if (childExp0 instanceof IUnCheckedMultiExpression) {
				child = new DefaultMutableTreeNode(((IUnCheckedMultiExpression) childExp0).getOperator());
				appendUnCheckedChildNodes(child, (IUnCheckedMultiExpression) childExp0);
				parentNode.add(child);
			}
		}
	}

	/**
	 * Delegates to ExpressionToolKit to render the expression as text, passing isPrintOuterBracket
	 * through.
	 */
	public static String getExpSQLStatement(IExpression exp, boolean isPrintOuterBracket) throws ConditionException {
		return ExpressionToolKit.unifyStringFormatOfExp(exp, isPrintOuterBracket);
	}

	/**
	 * Same, with the business logic object also passed to the toolkit.
	 */
	public static String getExpSQLStatement(IExpression exp, JBusinessLogic businessLogic, boolean isPrintOuterBracket)
			throws ConditionException {
		return ExpressionToolKit.unifyStringFormatOfExp(exp, businessLogic, isPrintOuterBracket);
	}

	/**
	 * Picks the operator shape from the text, as createConditionExpression does: in and not in get
	 * dedicated operators, the between kinds a triple operator, the null checks a single operator,
	 * and anything else a binary operator with the code from getOpType, which is -1 for unknown
	 * text.
	 */
	public static IConditionTupleOperator createOperator(String oString, IOperatorFactory opFactory)
			throws ConditionException {
		IConditionTupleOperator op = null;
		if (oString.equalsIgnoreCase(IN)) {
			op = opFactory.createInOp();
		} else if (oString.equalsIgnoreCase(NOT_IN)) {
			op = opFactory.createNotInOp();
		} else if (oString.equalsIgnoreCase(BETWEEN) || oString.equalsIgnoreCase(NOT_BETWEEN)) {
			op = opFactory.createTripleConditionOp(getOpType(oString));
		} else if (oString.equalsIgnoreCase(ISNULL) || oString.equalsIgnoreCase(NOT_ISNULL)) {
			op = opFactory.createSingleConsitionOp(getOpType(oString));
		} else {
			op = opFactory.createBinaryConditionOp(getOpType(oString));
		}
		return op;
	}

	/**
	 * 在设置dataSet过滤器条件中，实现表达式获取值的转换。
	 * 
	 * @param lExp
	 *            IExpression
	 * @return String
	 * @throws ConditionException
	 */
	public static String getShowExpValueInDataSetFilter(IExpression lExp) throws ConditionException {
		// Display text for one operand in a dataset filter. Formulas, parameters and references
		// become "@" plus a name quoted by DbTools.quotedWhenNeed, special-field constants "@"
		// plus the unquoted name, and plain constants their value. Any other expression, null
		// included, gives "".
		String lExpStr = "";
		if ((lExp instanceof IFormula) || (lExp instanceof IParameter) || (lExp instanceof IReference)) {
			lExpStr = "@" + DbTools.quotedWhenNeed(lExp.getName());
		} else if (lExp instanceof IConstant) {
			if (((IConstant) lExp).isSpecialField()) {
				lExpStr = "@" + lExp.getName();
			} else {
				lExpStr = ((IConstant) lExp).getValue();
			}
		}
		return lExpStr;
	}
}
