// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression;

import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;

public interface IOperatorFactory {

	public IBinaryConditionOperator createBinaryConditionOp(int type) throws ConditionException;

	public ISingleConditionOperator createSingleConsitionOp(int type) throws ConditionException;

	public ITripleConditionOperator createTripleConditionOp(int type) throws ConditionException;

	public IBinaryConditionOperator createInOp() throws ConditionException;

	public IBinaryConditionOperator createNotInOp() throws ConditionException;

	public IBinaryLogicOperator createBinaryLogicOp(int type) throws ConditionException;

	public IUnCheckedOperator createUnCheckedOperator(String operation) throws ConditionException;
}
