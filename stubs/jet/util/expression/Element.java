// Stand-in for the report engine's filter expressions; the engine is not part of this project.
package jet.util.expression;

import java.util.List;

public class Element
{
    private int type;
    private String textValue;
    private List children;
    private int flag;

    public Element(int type, String textValue, List children)
    {
        this.type = type;
        this.textValue = textValue;
        this.children = children;
    }

    public int getType()
    {
        return type;
    }

    public String getTextValue()
    {
        return textValue;
    }

    public List getChildren()
    {
        return children;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public int getFlag()
    {
        return flag;
    }
}
