package guitools.swing.component.expression;

/**
 * An operand of a business view filter, shown by its display name: a field (with an instance
 * name) or a typed value.
 */
public interface IBVFieldObject {

	/**
	 * May be null. The editors show a null name as empty text.
	 */
	public String getDisplayName();

	public void setDisplayName(String displayName);

	public String getInstanceName();

	public boolean hasInstanceName();

	/**
	 * The instance name of a field, else the display name.
	 */
	public String getValue();

	public boolean isValid();

	/**
	 * The SQL type of the field (java.sql.Types); VARCHAR for a value.
	 */
	public int getDataType();

	/**
	 * The mapping name the field refers to, or null.
	 */
	public String getRefMappingName();
}
