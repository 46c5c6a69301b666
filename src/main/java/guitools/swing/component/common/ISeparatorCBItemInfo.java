package guitools.swing.component.common;

import javax.swing.Icon;

/**
 * An item of a SeparatorComboBox: its text and icon; an item of type 1 is drawn as a separator.
 */
public interface ISeparatorCBItemInfo {

	public String getDisplayValue();

	public Icon getIcon();

	public int getType();
}
