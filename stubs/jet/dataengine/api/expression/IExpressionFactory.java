// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression;

import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IBinaryLogicExpression;
import jet.dataengine.api.expression.tuple.IMultiBooleanExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ISingleLogicExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.ITupleExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedMultiExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedSingleExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedTripleExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator;
import jet.dataengine.api.expression.tuple.op.IMultiLogicOperator;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IFormula;
import jet.dataengine.api.expression.variable.IParameter;
import jet.dataengine.api.expression.variable.IQueryInfoReference;
import jet.dataengine.api.expression.variable.IReference;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.dataengine.api.expression.variable.IVariableList;

public interface IExpressionFactory {

	public IBinaryConditionExpression createBinaryConditionExp(IBinaryConditionOperator operator, IVariableExpression exp1,
			IVariableExpression exp2) throws ConditionException;

	public ISingleConditionExpression createSingleConditionExp(ISingleConditionOperator operator, IVariableExpression exp)
			throws ConditionException;

	public ITripleConditionExpression createTripleConditionExp(ITripleConditionOperator operator, IVariableExpression exp1,
			IVariableExpression exp2, IVariableExpression exp3) throws ConditionException;

	public IConstant createConstant(String value) throws ConditionException;

	public IConstant createConstant(String value, boolean specialField) throws ConditionException;

	public IReference createDataContainerReference(String name) throws ConditionException;

	public IFormula createFormula(String name) throws ConditionException;

	public IParameter createParameter(String name, boolean leftOperand) throws ConditionException;

	public IFormula createQueryInfoFormula(String name, Object queryInfo) throws ConditionException;

	public IQueryInfoReference createQueryInfoReference(String name, boolean qualifyName, Object queryInfo)
			throws ConditionException;

	public IReference createReference(String name) throws ConditionException;

	public IReference createReference(String name, boolean qualifyName) throws ConditionException;

	public IVariableList createVariableList(String value) throws ConditionException;

	public IUnCheckedBinaryExpression createUnCheckedBinaryExpression(IUnCheckedOperator operator,
			IUnCheckedVariableExpression exp1, IUnCheckedVariableExpression exp2) throws ConditionException;

	public IUnCheckedSingleExpression createUnCheckedSingleExpression(IUnCheckedOperator operator,
			IUnCheckedVariableExpression exp) throws ConditionException;

	public IUnCheckedTripleExpression createUnCheckedTripleExpression(IUnCheckedOperator operator,
			IUnCheckedVariableExpression exp1, IUnCheckedVariableExpression exp2, IUnCheckedVariableExpression exp3)
			throws ConditionException;

	public IUnCheckedMultiExpression createUnCheckedMultiExpression(IUnCheckedOperator operator,
			IUnCheckedExpression[] expressions) throws ConditionException;

	public IUnCheckedVariableExpression createUnCheckedVariableExpression(String value) throws ConditionException;

	public IUnCheckedVariableExpression createUnCheckedConstantVariableExpression(String value) throws ConditionException;

	public IBinaryLogicExpression createBinaryLogicExp(
			IBinaryLogicOperator operator,
			ITupleExpression exp1, ITupleExpression exp2)
			throws ConditionException;

	public IBinaryConditionExpression createBinaryInExp(IBinaryConditionOperator operator, IVariableExpression exp,
			IVariableList list) throws ConditionException;

	public ISingleLogicExpression createSingleLogicExp(Object notOperator, ITupleExpression expression)
			throws ConditionException;

	public IMultiBooleanExpression createMultiLogicExp(IMultiLogicOperator operator, IExpression[] expressions)
			throws ConditionException;
}
