package guitools.swing.dialog;

/**
 * interface for checking extra names.
 */
public interface IExtraName {
	/**
	 * 
	 * @param name the name that to validation.
	 * @return if the name is valid.
	 */
	public boolean checkExtraNames(String name);
	
	/**
	 * return error message.
	 */
	public String getMessage(String id);
}
