// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.List;
import java.util.Vector;

public class AreaTextInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private Object basedDislayFieldInfo;
    private String dbColumnText;
    private List geometryInfos = new Vector();
    private int[] location;
    private int textInfoType;

    public AreaTextInfo(int textInfoType, String dbColumnText) {
        args = new Object[] {textInfoType, dbColumnText};
        this.textInfoType = textInfoType;
        this.dbColumnText = dbColumnText;
    }

    public String getDbColumnText() {
        return dbColumnText;
    }

    public List getGeometryInfos() {
        return geometryInfos;
    }

    public int[] getLocation() {
        return location;
    }

    public String getPropertyVal(String arg0) {
        return null;
    }

    public int getTextInfoType() {
        return textInfoType;
    }

    public boolean isPropertyChangeBy(String arg0) {
        return false;
    }

    public void setBasedDislayFieldInfo(Object basedDislayFieldInfo) {
        this.basedDislayFieldInfo = basedDislayFieldInfo;
    }

    public void setGeometryInfos(List geometryInfos) {
        this.geometryInfos = geometryInfos;
    }

    public void setLocation(int arg0, int arg1) {
    }

    public void setProperty(String arg0, String arg1, boolean arg2) {
    }

    public void setTexture(String arg0, boolean arg1) {
    }
}
