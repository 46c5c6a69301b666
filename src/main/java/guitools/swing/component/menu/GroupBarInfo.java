package guitools.swing.component.menu;

import javax.swing.Icon;

import java.util.Vector;

/**
 * Describes a group button of a tool bar: the button it refers to (idref), the button shown
 * (idrefShow), the control (arrow) button (idrefControl), its icon and name, and the ids of the
 * items in its pop-up ("Empty" for a separator).
 */
public class GroupBarInfo {

	private String idref;

	private String idrefShow;

	private String idrefControl;

	private Icon icon;

	private String name;

	private Vector childs = new Vector();

	public GroupBarInfo() {
	}

	public String getidref() {
		return idref;
	}

	public void setidref(String idref) {
		this.idref = idref;
	}

	public String getIdrefShow() {
		return idrefShow;
	}

	public void setidrefShow(String idrefShow) {
		this.idrefShow = idrefShow;
	}

	public String getidrefControl() {
		return idrefControl;
	}

	public void setidrefControl(String idrefControl) {
		this.idrefControl = idrefControl;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Vector getChilds() {
		return childs;
	}

	public void addChild(String id) {
		childs.add(id);
	}
}
