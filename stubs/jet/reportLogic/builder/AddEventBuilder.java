// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class AddEventBuilder extends ActionBuilder {
    public AddEventBuilder(Object report, Object entity, int eventType, Object values, Object rptAction) {
        super(report, entity, eventType, values, rptAction);
    }
}
