package guitools.swing.component.customtoolbar;

import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * A tool bar separator that follows the orientation of its tool bar.
 */
public class ToolBarSeparator extends JToolBar.Separator {

	private static final long serialVersionUID = 1L;

	private JToolBar toolBar;

	public ToolBarSeparator(JToolBar toolBar) {
		this.toolBar = toolBar;
		setOrientation(toolBar.getOrientation() == SwingConstants.HORIZONTAL ? SwingConstants.VERTICAL
				: SwingConstants.HORIZONTAL);
	}

	public JToolBar getToolBar() {
		return toolBar;
	}
}
