// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.tuple;

import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.tuple.op.IMultiLogicOperator;

public interface IMultiBooleanExpression extends ITupleExpression {

	public IMultiLogicOperator getOperator();

	public IExpression[] getExpressions();
}
