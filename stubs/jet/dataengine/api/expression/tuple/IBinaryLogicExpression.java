// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.tuple;

import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator;

public interface IBinaryLogicExpression extends ITupleExpression {

	public IBinaryLogicOperator getOperator();

	public IExpression getExpression1();

	public IExpression getExpression2();
}
