// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class InsertFieldsInDetailBuilder extends ActionBuilder {
    public InsertFieldsInDetailBuilder(Object report, Object sec, Object top, Object bottom, Object fields, Object labels, Object hsFields) {
        super(report, sec, top, bottom, fields, labels, hsFields);
    }

    /** The fields and summary fields go into the section, their labels into the top section. */
    protected Vector apply() {
        Vector done = insert(args[1], args[4]);
        done.addAll(insert(args[1], args[6]));
        done.addAll(insert(args[2], args[5]));
        return done;
    }
}
