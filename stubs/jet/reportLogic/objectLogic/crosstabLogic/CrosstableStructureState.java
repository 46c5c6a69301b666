// Stand-in for the report engine's crosstab logic; the engine is not part of this project.
package jet.reportLogic.objectLogic.crosstabLogic;

import java.util.Vector;

public class CrosstableStructureState {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    public Vector vecCol = new Vector();
    public Vector vecRow = new Vector();
    public Vector vecSum = new Vector();

    public CrosstableStructureState(Object crossTab) {
        args = new Object[] {crossTab};
    }
}
