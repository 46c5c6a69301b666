package guitools.windows.lookandfeel;

/**
 * Holds the color definition (the color scheme) of the look and feel in use.
 */
public class ColorManager {

	/** The schemes set by the look and feels: Windows themes, Windows 7, classic. */
	private static final int WIN7_SCHEME = 10;
	private static final int CLASSIC_SCHEME = 20;

	private static ColorManager manager = null;

	private IColorDefinition definition = null;

	private ColorManager() {
	}

	/**
	 * Synchronized so that concurrent first calls create one manager.
	 */
	public static synchronized ColorManager manager() {
		if (manager == null)
			manager = new ColorManager();
		return manager;
	}

	/**
	 * Installs the color definition of the scheme: 10 for Windows 7, 20 for classic, any other
	 * for the Windows theme colors. The definition in use before is uninstalled.
	 */
	public void setPreColorDefinition(int scheme) {
		// The old definition is uninstalled first, so two are never installed at once.
		uninstall();
		if (scheme == WIN7_SCHEME)
			definition = new Win7ThemeColor();
		else if (scheme == CLASSIC_SCHEME)
			definition = new ClassicThemeColor();
		else
			definition = new WindowsThemeColor();
		// Stored before it is installed, so getDefinition already returns it during install.
		definition.install();
	}

	/**
	 * Returns the color definition in use, or null while no look and feel of this package has set
	 * one.
	 */
	public IColorDefinition getDefinition() {
		return definition;
	}

	public void uninstall() {
		if (definition != null) {
			definition.uninstall();
			// Cleared, so a second uninstall does nothing.
			definition = null;
		}
	}
}
