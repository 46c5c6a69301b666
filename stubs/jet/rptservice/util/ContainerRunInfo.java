// Stand-in for the report engine's run information; the engine is not part of this project.
package jet.rptservice.util;

public class ContainerRunInfo
{
    public String getDisplayName()
    {
        return null;
    }

    public String getInstName()
    {
        return null;
    }

    public boolean getDataInherit()
    {
        return false;
    }

    public DataBufferRunInfo getDataBufferRuntimeInfo()
    {
        return null;
    }
}
