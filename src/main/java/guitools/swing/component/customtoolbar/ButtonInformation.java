package guitools.swing.component.customtoolbar;

/**
 * The attributes of one declared menu or tool bar element, kept so that buttons and pop-up menu
 * items can be built for it later. The class type is the element name (e.g. "MenuItem",
 * "IntegerComboBox").
 */
public class ButtonInformation {

	private String classType;

	private String id;

	public String name;

	public String label;

	private String iconStr;

	private String mnemStr;

	private String accel;

	private String enableStr;

	private String selectStr;

	public String tooltip;

	/**
	 * All attributes are kept as unparsed strings.
	 */
	public ButtonInformation(String classType, String id, String name, String label, String iconStr,
			String mnemStr, String accel, String enableStr, String selectStr, String tooltip) {
		this.classType = classType;
		this.id = id;
		this.name = name;
		this.label = label;
		this.iconStr = iconStr;
		this.mnemStr = mnemStr;
		this.accel = accel;
		this.enableStr = enableStr;
		this.selectStr = selectStr;
		this.tooltip = tooltip;
	}

	public String getClassType() {
		return classType;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconStr() {
		return iconStr;
	}

	public void setIconStr(String iconStr) {
		this.iconStr = iconStr;
	}

	public String getMnemStr() {
		return mnemStr;
	}

	public String getAccel() {
		return accel;
	}

	public boolean isEnabled() {
		// Enabled unless the value is exactly "false"; null counts as enabled.
		return !"false".equals(enableStr);
	}

	public boolean isSelected() {
		// Selected only for exactly "true"; the match is case-sensitive, so "TRUE" is not
		// selected.
		return "true".equals(selectStr);
	}
}
