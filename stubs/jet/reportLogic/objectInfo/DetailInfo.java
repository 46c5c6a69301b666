// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Vector;

public class DetailInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private Vector displayInfos = new Vector();
    private int height;
    private int horizontalGap;
    private String objectInstName;
    private boolean parallel;
    private Object parent;
    private boolean tileDetail;
    private boolean tileHorizontal;
    private int verticalGap;
    private int width;

    public DetailInfo(Vector displayInfos, boolean arg1, boolean arg2, boolean arg3) {
        args = new Object[] {displayInfos, arg1, arg2, arg3};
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

    public int getWidth() {
        return width;
    }

    public boolean isTileHorizontal() {
        return tileHorizontal;
    }

    public String getObjectInstName() {
        return objectInstName;
    }

    public Object getParent() {
        return parent;
    }

    public Object getProperty(String arg0) {
        return null;
    }

    public boolean isParallel() {
        return parallel;
    }

    public boolean isTileDetail() {
        return tileDetail;
    }

    public void removeDisplayInfo(DisplayFieldInfo arg0) {
        displayInfos.remove(arg0);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHorizontalGap(int horizontalGap) {
        this.horizontalGap = horizontalGap;
    }

    public void setParallel(boolean parallel) {
        this.parallel = parallel;
    }

    public void setProperty(String arg0, String arg1) {
    }

    public void setTileDetail(boolean tileDetail) {
        this.tileDetail = tileDetail;
    }

    public void setTileHorizontal(boolean tileHorizontal) {
        this.tileHorizontal = tileHorizontal;
    }

    public void setVerticalGap(int verticalGap) {
        this.verticalGap = verticalGap;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
