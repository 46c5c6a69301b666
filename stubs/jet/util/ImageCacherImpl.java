// Stand-in for the report engine's image cache; the engine is not part of this project.
package jet.util;

public class ImageCacherImpl
{
    private boolean cacheAll;
    private long cacheSize;

    public void setCacheAll()
    {
        cacheAll = true;
    }

    public void setCacheSize(long cacheSize)
    {
        this.cacheSize = cacheSize;
    }
}
