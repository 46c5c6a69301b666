/*
 * Abstract holder for a combo box item. The display name, icon, attached model object, name and
 * int type are fixed by the constructor, while the tooltip can be set later.
 */
package guitools.swing.component.common.model;

import javax.swing.Icon;

public abstract class BasicComboBoxItem implements IBasicRenderModel {
	protected String disPlayName;
	protected Icon icon;
	protected Object model;
	protected String insName;
	protected int type;
	protected String tooltip;

	public BasicComboBoxItem(String disPlayName, Icon icon, Object model,
			String insName, int type) {
		this.disPlayName = disPlayName;
		this.icon = icon;
		this.model = model;
		this.insName = insName;
		this.type = type;
	}

	public String getDisplayName() {
		return disPlayName;
	}

	public Icon getIcon() {
		return icon;
	}

	public Object getModel() {
		return model;
	}

	public String getName() {
		return insName;
	}

	public int getType() {
		return type;
	}

	/**
	 * Returns the display name, so renderers that call toString show the same text.
	 */
	public String toString() {
		return disPlayName;
	}

	public void setToolTip(String toolTip) {
		this.tooltip = toolTip;

	}

	public String getToolTip() {
		return this.tooltip;
	}
}
