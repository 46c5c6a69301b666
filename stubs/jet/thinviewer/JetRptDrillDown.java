// Stand-in for the report engine's report viewer; the engine is not part of this project.
package jet.thinviewer;

import jet.datastream.DSPage;
import jet.datastream.DataStream;

public interface JetRptDrillDown
{
    public void addDrillDownCard(DSPage page, String title, String drillDownIndex, DataStream ds);

    public void addTableContentsCard(DSPage page, String title, String drillDownIndex, DataStream ds);

    public void removeAllDrillDownCard();
}
