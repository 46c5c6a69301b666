// Stand-in for the report engine's filter expressions; the engine is not part of this project.
package jet.util.expression.node;

public class TAnd extends Token
{
    public TAnd(String textValue)
    {
        super(textValue);
    }
}
