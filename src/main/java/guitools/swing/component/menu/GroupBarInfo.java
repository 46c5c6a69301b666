package guitools.swing.component.menu;

import java.util.Vector;

/**
 * Describes a group button of a tool bar: the button it refers to, the button shown, the control
 * (arrow) button and the names of the items in its pop-up.
 */
public class GroupBarInfo {

	private String idref;

	private String idrefShow;

	private String idrefControl;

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

	public void setIdrefShow(String idrefShow) {
		this.idrefShow = idrefShow;
	}

	public String getIdrefControl() {
		return idrefControl;
	}

	public void setIdrefControl(String idrefControl) {
		this.idrefControl = idrefControl;
	}

	public Vector getChilds() {
		return childs;
	}

	public void setChilds(Vector childs) {
		this.childs = childs;
	}
}
