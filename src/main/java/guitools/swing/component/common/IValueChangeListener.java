package guitools.swing.component.common;

/**
 * Told when the value of a field changes; the field is passed along.
 */
public interface IValueChangeListener {

	/**
	 * The field comes as Object, so listeners must cast it.
	 */
	public void fieldValueChanged(Object field);
}
