// Stand-in for the report engine's filter expression API; the engine is not part of this project.
package jet.dataengine.api.expression;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import jet.dataengine.api.DSException;

public class ExpressionToolKit {

	public static void check(Object object, String value, String value2, Object object2, IExpression iExpression) throws ConditionException {
	}

	/** A copy of the expression, made as Java serialization copies it. */
	public static IExpression cloneExpression(IExpression iExpression) throws ConditionException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(iExpression);
			out.close();
			return (IExpression) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new ConditionException(e.toString());
		}
	}

	public static void multiParameterInExpression(IExpression iExpression, Object object, String value) throws ConditionException, DSException {
	}

	public static void multiParameterInExpression(IUnCheckedExpression iUnCheckedExpression, Object object, String value) throws ConditionException, DSException {
	}

	/** The text the expression gives of itself. */
	public static String unifyStringFormatOfExp(IExpression iExpression, Object object, boolean flag) throws ConditionException {
		return iExpression.getStringValue(object, flag);
	}

	public static String unifyStringFormatOfExp(IExpression iExpression, boolean flag) throws ConditionException {
		return iExpression.getStringValue(flag);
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
