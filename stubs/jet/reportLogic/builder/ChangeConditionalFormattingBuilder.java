// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.List;
import java.util.Vector;

import jet.report.JRObjectTemplate;

public class ChangeConditionalFormattingBuilder extends ActionBuilder {
    public ChangeConditionalFormattingBuilder(Object report, Object formatTextField, Object fmtList) {
        super(report, formatTextField, fmtList);
    }

    /** Gives the object the list of conditional formats: arguments (report, object, list). */
    protected Vector apply() {
        ((JRObjectTemplate) args[1]).setConditionalFormats(new Vector((List) args[2]));
        Vector result = new Vector();
        result.add(args[1]);
        return result;
    }
}
