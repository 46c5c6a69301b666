// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

public interface RuntimeInfo
{
    public void setHighPrecision(boolean highPrecision);
}
