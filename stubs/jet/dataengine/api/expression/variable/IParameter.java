// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression.variable;

public interface IParameter extends IVariableExpression {
}
