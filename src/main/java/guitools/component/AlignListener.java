/*
 * Receives the new alignment code each time an AlignButton is clicked.
 */
package guitools.component;

public interface AlignListener
{
	public void alignChanged(int alignment);
}
