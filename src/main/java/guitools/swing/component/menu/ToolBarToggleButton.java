package guitools.swing.component.menu;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A flat tool bar toggle button showing an icon or a text, with a tool tip.
 */
public class ToolBarToggleButton extends JToggleButton {

	private static final long serialVersionUID = 1L;

	public ToolBarToggleButton(Icon icon, boolean enabled, String toolTipText) {
		super(icon);
		init(enabled, toolTipText);
	}

	public ToolBarToggleButton(String text, boolean enabled, String toolTipText) {
		super(text);
		init(enabled, toolTipText);
	}

	private void init(boolean enabled, String toolTipText) {
		setEnabled(enabled);
		if (toolTipText != null && toolTipText.length() > 0) {
			setToolTipText(toolTipText);
		}
		setFocusPainted(false);
		setRequestFocusEnabled(false);
		setMargin(new java.awt.Insets(0, 0, 0, 0));
	}
}
