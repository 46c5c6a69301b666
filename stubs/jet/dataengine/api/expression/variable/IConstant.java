// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.variable;

import jet.dataengine.api.expression.ConditionException;

public interface IConstant extends IVariableExpression {

	public String getValue() throws ConditionException;

	public boolean isSpecialField() throws ConditionException;
}
