package guitools.swing.component.common;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A small flat button that shows only an icon; its size is the icon's size plus a small margin.
 */
public class IconButton extends JButton {

	private static final long serialVersionUID = 1L;

	public IconButton(Icon icon) {
		super(icon);
		setMargin(new Insets(1, 1, 1, 1));
		setFocusPainted(false);
		setRequestFocusEnabled(false);
		if (icon != null) {
			// The button is six pixels larger than the icon: a 16x16 icon gives 22x22. The maximum
			// equals the preferred size, so a tool bar does not stretch it.
			Dimension size = new Dimension(icon.getIconWidth() + 6, icon.getIconHeight() + 6);
			setPreferredSize(size);
			setMaximumSize(size);
		}
	}
}
