// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.variable;

import jet.dataengine.api.expression.ConditionException;

public interface IVariableList extends IVariableExpression {

	public int size();

	public IVariableExpression getVariableExp(int index) throws ConditionException;

	public void addConstant(IConstant constant);

	public void addFormula(IFormula formula);

	public void addParameter(IParameter parameter);
}
