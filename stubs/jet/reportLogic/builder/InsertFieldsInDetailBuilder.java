// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class InsertFieldsInDetailBuilder extends ActionBuilder {
    public InsertFieldsInDetailBuilder(Object report, Object sec, Object top, Object bottom, Object fields, Object labels, Object hsFields) {
        super(report, sec, top, bottom, fields, labels, hsFields);
    }
}
