// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class IncreaseContainerActionBuilder extends ActionBuilder {
    public IncreaseContainerActionBuilder(Object report, Object arg1, boolean isIncreaseParent, boolean arg3) {
        super(report, arg1, isIncreaseParent, arg3);
    }
}
