// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Vector;

public class HeaderInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private Vector displayInfos = new Vector();
    private int height;
    private String instName;
    private Object parent;
    private int width;

    public HeaderInfo(Vector displayInfos) {
        args = new Object[] {displayInfos};
        this.displayInfos = displayInfos;
    }

    public void addDisplayInfo(int arg0, DisplayFieldInfo arg1) {
        displayInfos.add(arg0, arg1);
    }

    public void addDisplayInfo(DisplayFieldInfo arg0) {
        displayInfos.add(arg0);
    }

    public Vector getDisplayInfos() {
        return displayInfos;
    }

    public int getHeight() {
        return height;
    }

    public String getInstName() {
        return instName;
    }

    public Object getParent() {
        return parent;
    }

    public int getWidth() {
        return width;
    }

    public void removeDisplayInfo(DisplayFieldInfo arg0) {
        displayInfos.remove(arg0);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
