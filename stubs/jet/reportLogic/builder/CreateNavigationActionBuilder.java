// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.navigation.JetRptNavigation;
import jet.report.navigation.JetRptNavigationItem;

public class CreateNavigationActionBuilder extends ActionBuilder {
    /** The size of an item in the internal unit: the designer's default field size. */
    private static final int ITEM_WIDTH = 6000;
    private static final int ITEM_HEIGHT = 1037;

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
            item.x.setUnitValue(i * ITEM_WIDTH);
            item.width.setUnitValue(ITEM_WIDTH);
            item.height.setUnitValue(ITEM_HEIGHT);
            navigation.add(item);
        }
        navigation.width.setUnitValue(types.length * ITEM_WIDTH);
        navigation.height.setUnitValue(ITEM_HEIGHT);
        Vector result = new Vector();
        result.add(navigation);
        return result;
    }
}
