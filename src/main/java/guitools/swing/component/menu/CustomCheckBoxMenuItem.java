package guitools.swing.component.menu;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

/**
 * A check box menu item; customize tells whether the user may put it on a customized tool bar.
 */
public class CustomCheckBoxMenuItem extends JCheckBoxMenuItem {

	private static final long serialVersionUID = 1L;

	private boolean customize = true;

	public CustomCheckBoxMenuItem(String text, boolean enabled) {
		super(text);
		setEnabled(enabled);
	}

	public CustomCheckBoxMenuItem(String text, boolean enabled, String accelerator) {
		this(text, enabled);
		if (accelerator != null && accelerator.length() > 0) {
			setAccelerator(KeyStroke.getKeyStroke(accelerator));
		}
	}

	public boolean getCustomize() {
		return customize;
	}

	public void setCustomize(boolean customize) {
		this.customize = customize;
	}
}
