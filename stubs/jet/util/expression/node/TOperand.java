// Stand-in for the report engine's filter expressions; the engine is not part of this project.
package jet.util.expression.node;

public class TOperand extends Token
{
    private int type;
    private Object children;

    public TOperand(String textValue, int type, Object children)
    {
        super(textValue);
        this.type = type;
        this.children = children;
    }

    public int getType()
    {
        return type;
    }

    public Object getChildren()
    {
        return children;
    }
}
