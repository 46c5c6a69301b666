package guitools.swing.component.customtoolbar;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import guitools.swing.component.menu.IToolBarPanel;

/**
 * One row (or the east or west column) of tool bars in a ToolBarContainer; the tool bars are laid
 * out along the given BoxLayout axis, with gap pixels between them.
 */
public class ToolbarParentPanel extends JPanel implements IToolBarPanel {

	private static final long serialVersionUID = 1L;

	private ToolBarContainer container;

	public ToolbarParentPanel(ToolBarContainer container, int axis, int gap) {
		this.container = container;
		if (axis == BoxLayout.X_AXIS) {
			setLayout(new FlowLayout(FlowLayout.LEFT, gap, 0));
		}
		else {
			setLayout(new BoxLayout(this, axis));
		}
	}

	public ToolBarContainer getContainer() {
		return container;
	}
}
