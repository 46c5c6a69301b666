package guitools.swing.component.dial;

/**
 * Told whether the labels of an axis are oriented automatically.
 */
public interface ChartAxisAlignmentListener {

	public void setLabelFontAutomaticOrientationf(boolean automatic);
}
