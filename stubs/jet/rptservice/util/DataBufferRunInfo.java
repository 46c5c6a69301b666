// Stand-in for the report engine's run information; the engine is not part of this project.
package jet.rptservice.util;

public class DataBufferRunInfo
{
    public String getDisplayName()
    {
        return null;
    }

    public String getDataSetName()
    {
        return null;
    }

    public int getMaxUsedBufferSize()
    {
        return 0;
    }

    public int getMaxRawBufferSize()
    {
        return 0;
    }

    public long getMaxRawBufferNum()
    {
        return 0L;
    }

    public int getMaxGroupBufferSize()
    {
        return 0;
    }

    public long getMaxGroupBufferNum()
    {
        return 0L;
    }

    public long getRecordsPerPage()
    {
        return 0L;
    }

    public long getMaxPageNumber()
    {
        return 0L;
    }
}
