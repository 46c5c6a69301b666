// Stand-in for the report engine's run information; the engine is not part of this project.
package jet.rptservice.util;

import java.util.Hashtable;

public class ReportViewRuntimeInfo
{
    private ReportTree reportTree;
    private int totalBufferSize;
    private Hashtable nodeInfos = new Hashtable();

    public ReportTree getReportTree()
    {
        return reportTree;
    }

    public int getTotalBufferSize()
    {
        return totalBufferSize;
    }

    public RptViewEngineRunInfo getReportNodeInfo(Object key)
    {
        return (RptViewEngineRunInfo) nodeInfos.get(key);
    }
}
