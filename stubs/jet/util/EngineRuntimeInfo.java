// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

public class EngineRuntimeInfo implements RuntimeInfo
{
    private boolean highPrecision;

    public EngineRuntimeInfo(boolean highPrecision)
    {
        this.highPrecision = highPrecision;
    }

    public void setHighPrecision(boolean highPrecision)
    {
        this.highPrecision = highPrecision;
    }
}
