// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ChangeRendererTypeBuilder extends ActionBuilder {
    public ChangeRendererTypeBuilder(Object report, Object entity, int type, Object propertyValues, Object arg4, Object arg5) {
        super(report, entity, type, propertyValues, arg4, arg5);
    }

    public ChangeRendererTypeBuilder(Object report, Object arg1, int type, Object propertyValues, Object propertyStatus) {
        super(report, arg1, type, propertyValues, propertyStatus);
    }
}
