// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression;

public interface IExpression extends java.io.Serializable {

	public int expressionType();

	public String getName() throws ConditionException;

	public String getStringValue(boolean printOuterBracket) throws ConditionException;

	public String getStringValue(Object businessLogic, boolean printOuterBracket) throws ConditionException;
}
