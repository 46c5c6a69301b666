// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class EditEventToActionBuilder extends ActionBuilder {
    public EditEventToActionBuilder(Object report, Object entity, Object list) {
        super(report, entity, list);
    }
}
