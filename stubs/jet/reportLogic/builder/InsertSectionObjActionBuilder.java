// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class InsertSectionObjActionBuilder extends EditingActionBuilder {
    public InsertSectionObjActionBuilder(Object report, Object tempReportBody, Object sectionObject, int position, int arg4, int arg5) {
        super(report, tempReportBody, sectionObject, position, arg4, arg5);
    }

    public InsertSectionObjActionBuilder(Object report, Object parent, Object arg2, int flags, int xUnit, int yUnit, boolean isSectionInDoc) {
        super(report, parent, arg2, flags, xUnit, yUnit, isSectionInDoc);
    }

    /** Adds the section object to its parent: arguments (report, parent, object, ...). */
    protected Vector apply() {
        return insert(args[1], args[2]);
    }
}
