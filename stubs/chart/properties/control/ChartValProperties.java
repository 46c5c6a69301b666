// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties.control;

import java.util.ArrayList;
import java.util.List;

public class ChartValProperties implements java.io.Serializable {
    private List chartValProperties = new ArrayList();

    public void addValPropery(ChartValProperty property) {
        chartValProperties.add(property);
    }

    public List getChartValProperties() {
        return chartValProperties;
    }

    public ChartValProperty getValProperty(ChartValInfo info) {
        for (int i = 0; i < chartValProperties.size(); i++) {
            ChartValProperty property = (ChartValProperty) chartValProperties.get(i);
            if (property.getChartValInfo() == info)
                return property;
        }
        return null;
    }

    public int size() {
        return chartValProperties.size();
    }

    public void remove(ChartValProperty property) {
        chartValProperties.remove(property);
    }
}
