// Stand-in for the report engine's resource validation info; the engine is not part of this project.
package jet.reportLogic.objectLogic.resourceLogic.validation;

public class DataSetInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];

    public DataSetInfo(Object arg0, Object arg1, Object arg2) {
        args = new Object[] {arg0, arg1, arg2};
    }
}
