package guitools.swing.component.menu;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu item with an optional icon, mnemonic and accelerator; the accelerator is given in the
 * form KeyStroke.getKeyStroke(String) reads, e.g. "ctrl S".
 */
public class CustomMenuItem extends JMenuItem {

	private static final long serialVersionUID = 1L;

	public CustomMenuItem(String text, Icon icon, boolean enabled, String mnemonic, String accelerator) {
		super(text, icon);
		setEnabled(enabled);
		if (mnemonic != null && mnemonic.length() > 0) {
			setMnemonic(mnemonic.charAt(0));
		}
		if (accelerator != null && accelerator.length() > 0) {
			setAccelerator(KeyStroke.getKeyStroke(accelerator));
		}
	}
}
