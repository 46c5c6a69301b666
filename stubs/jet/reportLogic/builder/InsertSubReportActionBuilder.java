// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class InsertSubReportActionBuilder extends ActionBuilder {
    public InsertSubReportActionBuilder(Object report, Object parent, Object subReport, int type, int arg4, int arg5) {
        super(report, parent, subReport, type, arg4, arg5);
    }

    public InsertSubReportActionBuilder(Object report, Object parent, Object arg2, int flags, int xUnit, int arg5, boolean isSectionInDoc) {
        super(report, parent, arg2, flags, xUnit, arg5, isSectionInDoc);
    }

    /** Adds the subreport to its parent: arguments (report, parent, subreport, ...). */
    protected Vector apply() {
        return insert(args[1], args[2]);
    }
}
