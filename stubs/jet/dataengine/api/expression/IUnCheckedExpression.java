// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression;

import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;

public interface IUnCheckedExpression extends IExpression {

	public IUnCheckedOperator getOperator();
}
