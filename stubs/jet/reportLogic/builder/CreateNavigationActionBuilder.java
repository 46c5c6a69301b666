// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.navigation.JetRptNavigation;
import jet.report.navigation.JetRptNavigationItem;

public class CreateNavigationActionBuilder extends ActionBuilder {

    public CreateNavigationActionBuilder(Object types) {
        super(types);
    }

    /**
     * Argument: the item types. Makes a new JetRptNavigation with an item for each type, side by
     * side, and of their size.
     */
    protected Vector apply() {
        int[] types = (int[]) args[0];
        JetRptNavigation navigation = new JetRptNavigation();
        for (int i = 0; i < types.length; i++) {
            JetRptNavigationItem item = new JetRptNavigationItem();
            item.x.setUnitValue(i * FIELD_WIDTH);
            item.width.setUnitValue(FIELD_WIDTH);
            item.height.setUnitValue(FIELD_HEIGHT);
            navigation.add(item);
        }
        navigation.width.setUnitValue(types.length * FIELD_WIDTH);
        navigation.height.setUnitValue(FIELD_HEIGHT);
        Vector result = new Vector();
        result.add(navigation);
        return result;
    }
}
