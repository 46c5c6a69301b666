package guitools.swing.component.border;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.border.Border;

/**
 * A popup factory that gives the contents of each popup a shadow along its right and bottom
 * edges, when the shadow is on.
 */
public class ShadowPopupFactory extends PopupFactory {

	private static final Border SHADOW = BorderFactory.createMatteBorder(0, 0, 2, 2, new Color(0, 0, 0, 60));

	private boolean shadow;

	public ShadowPopupFactory(boolean shadow) {
		this.shadow = shadow;
	}

	public Popup getPopup(Component owner, Component contents, int x, int y) throws IllegalArgumentException {
		// The contents' own border is replaced, so the shadow stays on them after the popup
		// closes.
		if (shadow && contents instanceof JComponent) {
			JComponent c = (JComponent) contents;
			Border border = c.getBorder();
			// Contents without a border get no shadow. A compound border is left as is, so
			// contents shown again are not wrapped a second time.
			if (border != null && !(border instanceof javax.swing.border.CompoundBorder)) {
				c.setBorder(BorderFactory.createCompoundBorder(SHADOW, border));
			}
		}
		return super.getPopup(owner, contents, x, y);
	}
}
