// Stand-in for the report engine's report viewer; the engine is not part of this project.
package jet.thinviewer;

import jet.datastream.DSPage;
import jet.datastream.DataStream;

public class JReportDrillDownViewer extends JReportViewer
{
    private String groupBy;
    private DSPage curPage;

    public JReportDrillDownViewer(DataStream dataStream, String groupBy)
    {
        super(null);
        setDataStream(dataStream);
        this.groupBy = groupBy;
    }

    public void setCurPage(DSPage page)
    {
        curPage = page;
    }

    public void runThread()
    {
    }
}
