package guitools.swing.component.menu;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A flat tool bar button showing an icon or a text, with a tool tip.
 */
public class ToolBarButton extends JButton {

	private static final long serialVersionUID = 1L;

	public ToolBarButton(Icon icon, boolean enabled, String toolTipText) {
		super(icon);
		init(enabled, toolTipText);
	}

	public ToolBarButton(String text, boolean enabled, String toolTipText) {
		super(text);
		init(enabled, toolTipText);
	}

	public ToolBarButton(Icon icon, boolean enabled, String toolTipText, String actionCommand) {
		this(icon, enabled, toolTipText);
		if (actionCommand != null) {
			setActionCommand(actionCommand);
		}
	}

	/**
	 * A button of a fixed size.
	 */
	public ToolBarButton(Icon icon, boolean enabled, String toolTipText, int width, int height, String text,
			boolean focusable) {
		this(icon, enabled, toolTipText);
		if (text != null && text.length() > 0) {
			setText(text);
		}
		setFocusable(focusable);
		Dimension size = new Dimension(width, height);
		setPreferredSize(size);
		setMinimumSize(size);
		setMaximumSize(size);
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
