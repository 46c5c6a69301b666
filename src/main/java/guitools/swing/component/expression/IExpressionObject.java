package guitools.swing.component.expression;

import java.awt.Container;

/**
 * One side of an expression panel: its value, the operator that decides its form (e.g. two
 * values for between), and the panel that controls it.
 */
public interface IExpressionObject {

	public Object getValue();

	/**
	 * For a between operator the value is a {lower, upper} array.
	 */
	public void setValue(Object value);

	public void setOperator(String operator);

	public void setControler(Container controler);
}
