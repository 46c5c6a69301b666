package guitools.swing.component.dial;

/**
 * A control that shows a text angle in degrees and tells its listeners when it is changed.
 */
public interface IAlignment {

	public void setDegree(int degree);

	public void addAngleListener(Listener listener);
}
