// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.variable;

import jet.dataengine.api.expression.IUnCheckedExpression;

public interface IUnCheckedVariableExpression extends IUnCheckedExpression {

	public String getValue();

	public boolean isConstantValue();

	public void setValue(String value);
}
