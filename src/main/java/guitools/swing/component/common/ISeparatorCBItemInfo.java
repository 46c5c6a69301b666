package guitools.swing.component.common;

import javax.swing.Icon;

/**
 * An item of a SeparatorComboBox: its text and icon; an item of type 1 is drawn as a separator.
 */
public interface ISeparatorCBItemInfo {

	public String getDisplayValue();

	public void setDisplayValue(String displayValue);

	public Icon getIcon();

	public void setIcon(Icon icon);

	/**
	 * Type 1 marks a separator; other values mark normal items.
	 */
	public int getType();

	public void setType(int type);
}
