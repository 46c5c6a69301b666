// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.variable;

import jet.dataengine.api.expression.ConditionException;
import jet.universe.tools.QueryInfo;

public interface IQueryInfoReference extends IVariableExpression {

	public QueryInfo getQueryInfo() throws ConditionException;

	public boolean isQualifyName();
}
