// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression;

public class ExpressionFactoryCreator {

	public static IExpressionFactory getIExpressionFactory() {
		return null;
	}

	public static IExpressionFactory getIExpressionFactory(Object object, String value) {
		return null;
	}

	public static IExpressionFactory getIExpressionFactory(Object object, String value, jet.universe.businesslogic.JBusinessLogic businessLogic) {
		return null;
	}

	public static IOperatorFactory getIOperatorFactory() throws ConditionException {
		return null;
	}
}
