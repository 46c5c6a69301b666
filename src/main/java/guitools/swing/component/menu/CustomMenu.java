package guitools.swing.component.menu;

import javax.swing.Icon;
import javax.swing.JMenu;

/**
 * A menu built from the menu description: the id becomes the component name, the first letter of
 * the mnemonic string the mnemonic.
 */
public class CustomMenu extends JMenu {

	private static final long serialVersionUID = 1L;

	private boolean customize = true;

	public CustomMenu(String id, String text, Icon icon, boolean enabled, String mnemonic) {
		super(text);
		setName(id);
		setIcon(icon);
		setEnabled(enabled);
		if (mnemonic != null && mnemonic.length() > 0) {
			setMnemonic(mnemonic.charAt(0));
		}
	}

	/**
	 * Whether the menu may be offered when customizing tool bars.
	 */
	public boolean getCustomize() {
		return customize;
	}

	public void setCustomize(boolean customize) {
		this.customize = customize;
	}
}
