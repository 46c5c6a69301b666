package guitools.swing.component.customtoolbar;

import java.awt.Component;
import java.awt.Point;
import java.util.Arrays;
import java.util.Vector;

/**
 * Describes one tool bar: its name, whether it is shown, the panel it sits in (parentName), its
 * style (1 north, 2 east, 3 west, 4 south, 5 floating), its floating location and its items
 * (components and GroupBarInfo entries).
 */
public class ToolbarInfo {

	private String name;

	public boolean show = true;

	/**
	 * A new tool bar (one named in the customizer) joins the first row of the north panel.
	 */
	public String parentName = "H.North.0";

	public int style = 1;

	public int x;

	public int y;

	private boolean needInsert;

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

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public int getStyle() {
		return style;
	}

	/**
	 * Sets the style from the name of the panel the tool bar sits in.
	 */
	public void setStyle(String panelName) {
		if (panelName == null || panelName.startsWith("H.North")) {
			style = 1;
		}
		else if (panelName.startsWith("V.East")) {
			style = 2;
		}
		else if (panelName.startsWith("V.West")) {
			style = 3;
		}
		else if (panelName.startsWith("H.South")) {
			style = 4;
		}
		else {
			style = 5;
		}
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setLocation(Point p) {
		setLocation(p.x, p.y);
	}

	public boolean isNeedInsert() {
		return needInsert;
	}

	public void setNeedInsert(boolean needInsert) {
		this.needInsert = needInsert;
	}

	public Vector getChilds() {
		return childs;
	}

	public void setChilds(Vector childs) {
		this.childs = childs;
	}

	/**
	 * Sets the items from the components of a tool bar.
	 */
	public void setChilds(Component[] childs) {
		this.childs = new Vector(Arrays.asList(childs));
	}

	public void removeChild(Object child) {
		childs.remove(child);
	}
}
