// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptFilterControl;
import jet.reportLogic.objectInfo.FilterControlInfo;

public class CreateFilterControlActionBuilder extends ActionBuilder {
    public CreateFilterControlActionBuilder(Object fcInfo) {
        super(fcInfo);
    }

    /**
     * Makes a new JetRptFilterControl on the info's entries, with the property values the info
     * names, of the designer's default field size.
     */
    protected Vector apply() {
        FilterControlInfo info = (FilterControlInfo) args[0];
        JetRptFilterControl control = new JetRptFilterControl();
        control.getFilterEntries().addAll(info.getOSFEntries());
        setProperties(control, info.getProperties());
        control.width.setUnitValue(FIELD_WIDTH);
        control.height.setUnitValue(FIELD_HEIGHT);
        Vector result = new Vector();
        result.add(control);
        return result;
    }
}
