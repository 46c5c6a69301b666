// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.tuple;

import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;

public interface IUnCheckedBinaryExpression extends IUnCheckedExpression {

	public IExpression getExpression1();

	public IExpression getExpression2();

	public void setExpression1(IUnCheckedVariableExpression expression);

	public void setExpression2(IUnCheckedVariableExpression expression);

	public void setOperator(IUnCheckedOperator operator);
}
