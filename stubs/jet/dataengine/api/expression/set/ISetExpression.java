// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.set;

import jet.dataengine.api.expression.IExpression;

public interface ISetExpression extends IExpression {

	public IExpression getExpression();

	public void setExpression(IExpression expression);
}
