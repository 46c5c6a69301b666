package guitools.swing.component.customtoolbar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * A tool bar separator that runs across its tool bar; as a property change listener of the tool
 * bar it follows the tool bar's orientation when that changes.
 */
public class ToolBarSeparator extends JToolBar.Separator implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	private JToolBar toolBar;

	public ToolBarSeparator(JToolBar toolBar) {
		// The constructor does not register a listener. Add this object as the tool bar's property
		// change listener to follow later changes.
		this.toolBar = toolBar;
		followOrientation(toolBar.getOrientation());
	}

	public JToolBar getToolBar() {
		return toolBar;
	}

	private void followOrientation(int toolBarOrientation) {
		// A horizontal tool bar gets a vertical separator line, and a vertical one gets a
		// horizontal line.
		setOrientation(toolBarOrientation == SwingConstants.HORIZONTAL ? SwingConstants.VERTICAL
				: SwingConstants.HORIZONTAL);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// "orientation" is the bound property that JToolBar fires.
		if ("orientation".equals(evt.getPropertyName()) && evt.getNewValue() instanceof Integer) {
			followOrientation(((Integer) evt.getNewValue()).intValue());
		}
	}
}
