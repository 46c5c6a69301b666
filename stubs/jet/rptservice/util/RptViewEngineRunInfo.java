// Stand-in for the report engine's run information; the engine is not part of this project.
package jet.rptservice.util;

public class RptViewEngineRunInfo
{
    private String rptSetName;
    private String dispName;
    private String instName;

    public RptViewEngineRunInfo(String rptSetName, String dispName, String instName)
    {
        this.rptSetName = rptSetName;
        this.dispName = dispName;
        this.instName = instName;
    }

    public String getRptSetName()
    {
        return rptSetName;
    }

    public String getDispName()
    {
        return dispName;
    }

    public String getInstName()
    {
        return instName;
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
