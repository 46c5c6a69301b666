package guitools.swing.component.common;

/**
 * Told when Enter is pressed in a quick search combo box.
 */
public interface IQuickSearchEnterPerformed {

	/**
	 * No argument is passed; the typed text is not handed over.
	 */
	public void doEnterPerformed();
}
