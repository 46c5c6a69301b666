// Stand-in for the report engine's catalog tree nodes; the engine is not part of this project.
package jet.convert;

public interface NodeInfo
{
    public NodeInfo getParentNode();

    public Object getPropertyValue(String name);
}
