// Stand-in for the report engine's XML structure model; the engine is not part of this project.
package jet.xml.model;

public class AttValuesNode
{
    private String name;
    private String fullName;
    private Object object;

    public AttValuesNode(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public String getFullName()
    {
        return fullName;
    }

    public Object getObject()
    {
        return object;
    }

    public void setObject(Object object)
    {
        this.object = object;
    }
}
