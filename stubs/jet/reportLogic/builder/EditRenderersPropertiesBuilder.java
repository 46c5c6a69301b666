// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class EditRenderersPropertiesBuilder extends ActionBuilder {
    public EditRenderersPropertiesBuilder(Object report, Object propertyValues, Object statusValues) {
        super(report, propertyValues, statusValues);
    }
}
