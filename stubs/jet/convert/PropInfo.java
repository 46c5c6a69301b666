// Stand-in for the report engine's property conversion; the engine is not part of this project.
package jet.convert;

public interface PropInfo
{
    public Object getValue();
}
