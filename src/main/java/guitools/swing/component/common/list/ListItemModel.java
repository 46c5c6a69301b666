/*
 * Holds the data of one drag-and-drop list row: a mapping name, a blName, a display name, a type
 * string and an icon, each readable and settable. MyListCellRenderer draws a row from its display
 * name and icon only, so those two fields decide how the row looks.
 */
package guitools.swing.component.common.list;

import javax.swing.Icon;

/**
 * ListItemModel class, Drag & drop list model
 */
public class ListItemModel {
	private String mappingName;

	private String blName = null;

	private String displayName;

	private String type;

	private Icon icon;

	public ListItemModel() {

	}

	/**
	 * The display name starts as a copy of the mapping name; a later setMappingName does not
	 * change it.
	 */
	public ListItemModel(String mappingName, Icon icon) {
		this.mappingName = mappingName;
		this.displayName = mappingName;
		this.icon = icon;
	}

	public ListItemModel(String mappingName, String type, Icon icon) {
		this.mappingName = mappingName;
		this.displayName = mappingName;
		this.type = type;
		this.icon = icon;
	}
	
	/**
	 * This is the only constructor that takes a separate display name and sets blName; the others
	 * leave blName null.
	 */
	public ListItemModel(String displayName, String mappingName, String blName, String type, Icon icon) {
		this.displayName = displayName;
		this.mappingName = mappingName;
		this.blName = blName;
		this.type = type;
		this.icon = icon;
	}

	public void setMappingName(String mappingName) {
		this.mappingName = mappingName;
	}

	public String getMappingName() {
		return mappingName;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public Icon getIcon() {
		return this.icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBlName() {
		return blName;
	}

	public void setBlName(String blName) {
		this.blName = blName;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param displayName
	 *            the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}
