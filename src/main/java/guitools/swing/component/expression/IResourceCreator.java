package guitools.swing.component.expression;

import java.util.Map;

/**
 * Supplies the names of the resources an expression may use: display name to instance name,
 * upper-cased instance (qualified) name to display name and to SQL type, and the text of each
 * operator in the user interface.
 */
public interface IResourceCreator {

	public Map getDispNameMapinstName();

	/**
	 * Keys are upper-cased, so look them up with an upper-cased name.
	 */
	public Map getInstanceMapDispName();

	public Map getInstanceMapdataType();

	public String getUIOperator(String operator);
}
