// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class SetDataContainerFilterActionBuilder extends ActionBuilder {
    public SetDataContainerFilterActionBuilder(Object report, Object bodyPanel, Object iEX, boolean checkSO, boolean targetExist) {
        super(report, bodyPanel, iEX, checkSO, targetExist);
    }
}
