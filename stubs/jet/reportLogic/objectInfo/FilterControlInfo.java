// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Hashtable;
import java.util.Vector;

public class FilterControlInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private boolean applyToAll;
    private String artificialDataType;
    private Hashtable properties = new Hashtable();

    public FilterControlInfo(Vector osfEntries) {
        args = new Object[] {osfEntries};
    }

    public Object appendApplyTo(String arg0, Vector arg1) {
        return null;
    }

    public void setApplyToAll(boolean applyToAll) {
        this.applyToAll = applyToAll;
    }

    public void setArtificialDataType(String artificialDataType) {
        this.artificialDataType = artificialDataType;
    }

    public void setPropertyValue(String arg0, String arg1) {
        properties.put(arg0, arg1);
    }

    /** The entries given. */
    public Vector getOSFEntries() {
        return (Vector) args[0];
    }

    /** The property values set, by name. */
    public Hashtable getProperties() {
        return properties;
    }
}
