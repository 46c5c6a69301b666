// Stand-in for the report engine's resource validation info; the engine is not part of this project.
package jet.reportLogic.objectLogic.resourceLogic.validation;

public class DataSetInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];

    public DataSetInfo(Object curUniverse, Object dataSet, Object report) {
        args = new Object[] {curUniverse, dataSet, report};
    }

    public Object getUniverse() {
        return args[0];
    }

    public Object getDataSet() {
        return args[1];
    }
}
