/*
 * A single callback that receives a message and the Throwable behind it.
 */
package guitools.swing.dialog;

public interface IExceptionControl {

	public void ThreadException(String message, Throwable exception);

}
