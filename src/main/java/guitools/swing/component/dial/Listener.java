package guitools.swing.component.dial;

/**
 * Told the angle, in degrees, chosen on an AlignmentPane.
 */
public interface Listener {

	public void setDegree(int degree);
}
