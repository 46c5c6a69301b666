// Stand-in for the report engine's run information; the engine is not part of this project.
package jet.rptservice.util;

public class ReportTree
{
    private Object key;
    private ReportTree[] subReports = new ReportTree[0];

    public ReportTree(Object key)
    {
        this.key = key;
    }

    public Object getKey()
    {
        return key;
    }

    public ReportTree[] getSubReports()
    {
        return subReports;
    }
}
