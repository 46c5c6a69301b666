// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.table.JetRptNewTable;

public class CreateTableActionBuilder extends ActionBuilder {
    public CreateTableActionBuilder(Object transInfo) {
        super(transInfo);
    }

    public CreateTableActionBuilder(int arg0, int arg1, int arg2, boolean arg3, Object titleObjInfo) {
        super(arg0, arg1, arg2, arg3, titleObjInfo);
    }

    /** Makes a new, empty JetRptNewTable. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptNewTable());
        return result;
    }
}
