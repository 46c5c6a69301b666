package guitools.swing.component.expressioncondition;

/**
 * Told the text of the whole condition after an edit.
 */
public interface IExpressionStingValueAction {

	/**
	 * value holds the text of the whole condition, not only the edited part.
	 */
	public void setExpStringValue(String value);
}
