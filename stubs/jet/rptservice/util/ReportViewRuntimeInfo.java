// Stand-in for the report engine's run information; the engine is not part of this project.
package jet.rptservice.util;

import java.util.Hashtable;

public class ReportViewRuntimeInfo
{
    private ReportTree reportTree;
    private int totalBufferSize;
    private Hashtable nodeInfos = new Hashtable();

    /** The run of one report: its tree and what the run of it used. */
    public ReportViewRuntimeInfo(ReportTree reportTree, RptViewEngineRunInfo info)
    {
        this.reportTree = reportTree;
        nodeInfos.put(reportTree.getKey(), info);
    }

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
