// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Hashtable;

import jet.dataengine.api.expression.IExpression;
import jet.reportset.JetRptDataSet;

public class GMapInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private JetRptDataSet dataSet;
    private IExpression filter;
    private GMarkerInfo gMarkerInfo;
    private int height;
    private boolean inheritDataSet;
    private Hashtable properties = new Hashtable();
    private int width;

    public GMapInfo(boolean arg0, Object arg1) {
        args = new Object[] {arg0, arg1};
    }

    public JetRptDataSet getDataSet() {
        return dataSet;
    }

    public IExpression getFilter() {
        return filter;
    }

    public GMarkerInfo getGMarkerInfo() {
        return gMarkerInfo;
    }

    public Hashtable getProperties() {
        return properties;
    }

    public boolean isInheritDataSet() {
        return inheritDataSet;
    }

    public void setFilter(IExpression filter) {
        this.filter = filter;
    }

    public void setGMarkerInfo(GMarkerInfo gMarkerInfo) {
        this.gMarkerInfo = gMarkerInfo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUsedDataSet(boolean inheritDataSet, JetRptDataSet dataSet) {
        this.inheritDataSet = inheritDataSet;
        this.dataSet = dataSet;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
