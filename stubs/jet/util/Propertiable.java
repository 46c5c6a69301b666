// Stand-in for the report engine's property access; the engine is not part of this project.
package jet.util;

public interface Propertiable
{
    public Object getObject();

    public Object getNormalObject();
}
