package guitools.swing.component.customtoolbar;

import java.util.Vector;

/**
 * Describes one tool bar: its name, whether it is shown and its items (button names and
 * GroupBarInfo entries).
 */
public class ToolbarInfo {

	private String name;

	public boolean show = true;

	private Vector childs = new Vector();

	public ToolbarInfo(String name) {
		this.name = name;
	}

	public ToolbarInfo(String name, boolean show) {
		this.name = name;
		this.show = show;
	}

	public String getName() {
		return name;
	}

	public boolean isToolbarShow() {
		return show;
	}

	public void setToolbarShow(boolean show) {
		this.show = show;
	}

	public Vector getChilds() {
		return childs;
	}

	public void setChilds(Vector childs) {
		this.childs = childs;
	}
}
