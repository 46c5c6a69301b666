// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.tuple;

import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.variable.IVariableExpression;

public interface IBinaryConditionExpression extends IConditionExpression {

	public IBinaryConditionOperator getOperator();

	public IExpression getExpression1();

	public IExpression getExpression2();

	public void setExpression1(IVariableExpression expression);

	public void setExpression2(IVariableExpression expression);
}
