// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class EditOLEExtraPropertyActionBuilder extends ActionBuilder {
    public EditOLEExtraPropertyActionBuilder(Object report, Object entity, Object realNewValus, Object propertyStatus) {
        super(report, entity, realNewValus, propertyStatus);
    }
}
