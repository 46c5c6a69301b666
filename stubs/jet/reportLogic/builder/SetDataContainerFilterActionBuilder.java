// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import jet.dataengine.api.expression.ConditionException;

public class SetDataContainerFilterActionBuilder extends ActionBuilder {
    public SetDataContainerFilterActionBuilder(Object report, Object bodyPanel, Object iEX, boolean checkSO, boolean targetExist) throws ConditionException {
        super(report, bodyPanel, iEX, checkSO, targetExist);
    }
}
