// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptMap;

public class EditMapActualSizeActionBuilder extends ActionBuilder {
    public EditMapActualSizeActionBuilder(Object editorModel, Object map, int fixedWidth, int fixedHeight, boolean isShow) {
        super(editorModel, map, fixedWidth, fixedHeight, isShow);
    }

    /**
     * Gives the map its actual size, and a map not yet sized that size to show in: arguments
     * (report, map, width, height, auto fit), sizes in units.
     */
    protected Vector apply() {
        JetRptMap map = (JetRptMap) args[1];
        int width = ((Integer) args[2]).intValue();
        int height = ((Integer) args[3]).intValue();
        map.actWidth.setUnitValue(width);
        map.actHeight.setUnitValue(height);
        if (map.width.getUnit() == 0 && map.height.getUnit() == 0) {
            map.width.setUnitValue(width);
            map.height.setUnitValue(height);
        }
        Vector result = new Vector();
        result.add(map);
        return result;
    }
}
