package guitools.swing.component.common;

/**
 * An item of a list or combo box that may be a group title rather than a choosable item.
 */
public interface ITitleable {

	/**
	 * True for a group title, which is not meant to be chosen.
	 */
	public boolean isTitle();
}
