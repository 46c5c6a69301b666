// Stand-in for the report engine's run information; the engine is not part of this project.
package jet.rptservice.util;

public class RptViewEngineRunInfo
{
    public String getRptSetName()
    {
        return null;
    }

    public String getDispName()
    {
        return null;
    }

    public String getInstName()
    {
        return null;
    }

    public ContainerRunInfo[] getDataContainersInfo()
    {
        return new ContainerRunInfo[0];
    }

    public DataBufferRunInfo[] getDataBufferRuntimeInfo()
    {
        return new DataBufferRunInfo[0];
    }
}
