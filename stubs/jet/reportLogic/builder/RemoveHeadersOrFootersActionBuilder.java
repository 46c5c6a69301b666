// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class RemoveHeadersOrFootersActionBuilder extends ActionBuilder {
    public RemoveHeadersOrFootersActionBuilder(Object report, Object vector) {
        super(report, vector);
    }

    /** Takes the headers or footers out of their parents: arguments (report, sections). */
    protected Vector apply() {
        return remove(args[1]);
    }
}
