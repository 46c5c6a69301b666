// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Vector;

public class SpecifieldOption implements java.io.Serializable {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private boolean keepOthers;
    private String otherName;
    private Vector specifieldDescs = new Vector();

    public SpecifieldOption(String otherName) {
        args = new Object[] {otherName};
        this.otherName = otherName;
    }

    public String getOtherName() {
        return otherName;
    }

    public Vector getSpecifieldDescs() {
        return specifieldDescs;
    }

    public void setKeepOthers(boolean keepOthers) {
        this.keepOthers = keepOthers;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setSpecifieldDescs(Vector specifieldDescs) {
        this.specifieldDescs = specifieldDescs;
    }
}
