// Stand-in for the report engine's page layout model; the engine is not part of this project.
package jet.lc;

import java.util.Vector;
import jet.reportset.JetRptDataSet;

public interface LCDataSource
{
    public Vector getChildren();

    public JetRptDataSet getChildAt(int index);

    public int getDataSetsCount();
}
