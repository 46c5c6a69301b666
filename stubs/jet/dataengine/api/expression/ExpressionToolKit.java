// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression;

import jet.dataengine.api.DSException;

public class ExpressionToolKit {

	public static void check(Object object, String value, String value2, Object object2, IExpression iExpression) throws ConditionException {
	}

	public static IExpression cloneExpression(IExpression iExpression) throws ConditionException {
		return null;
	}

	public static void multiParameterInExpression(IExpression iExpression, Object object, String value) throws ConditionException, DSException {
	}

	public static void multiParameterInExpression(IUnCheckedExpression iUnCheckedExpression, Object object, String value) throws ConditionException, DSException {
	}

	public static String unifyStringFormatOfExp(IExpression iExpression, Object object, boolean flag) {
		return null;
	}

	public static String unifyStringFormatOfExp(IExpression iExpression, boolean flag) {
		return null;
	}

	public static boolean isBinaryExp(int expressionType) {
		return false;
	}

	public static boolean isSingleExp(int expressionType) {
		return false;
	}

	public static boolean isTripleExp(int expressionType) {
		return false;
	}

	public static boolean isMultiExp(int expressionType) {
		return false;
	}

	public static boolean isVariableExp(int expressionType) {
		return false;
	}

	public static boolean isFormula(int expressionType) {
		return false;
	}

	public static boolean isParameter(int expressionType) {
		return false;
	}

	public static String getJoinCondition(IUnCheckedExpression expression, Object universe, String dataSourceName,
			String queryName) {
		return null;
	}
}
