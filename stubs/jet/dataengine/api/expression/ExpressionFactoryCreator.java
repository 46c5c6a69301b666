// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression;

import com.mirevo.dataservice.expression.ExpressionFactoryImpl;
import com.mirevo.dataservice.expression.OperatorFactoryImpl;

public class ExpressionFactoryCreator {

	public static IExpressionFactory getIExpressionFactory() {
		return null;
	}

	/** The factory of the data service, on that catalog and database. */
	public static IExpressionFactory getIExpressionFactory(Object object, String value) {
		return new ExpressionFactoryImpl(object, null, value, null, null, 0);
	}

	public static IExpressionFactory getIExpressionFactory(Object object, String value, jet.universe.businesslogic.JBusinessLogic businessLogic) {
		return new ExpressionFactoryImpl(object, null, value, null, businessLogic == null ? null : businessLogic.getName(), 0);
	}

	public static IOperatorFactory getIOperatorFactory() throws ConditionException {
		return new OperatorFactoryImpl();
	}
}
