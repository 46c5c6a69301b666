// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.tuple;

import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;

public interface ITripleConditionExpression extends IConditionExpression {

	public ITripleConditionOperator getOperator();

	public IExpression getExpression1();

	public IExpression getExpression2();

	public IExpression getExpression3();
}
