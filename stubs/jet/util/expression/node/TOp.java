// Stand-in for the report engine's filter expressions; the engine is not part of this project.
package jet.util.expression.node;

public class TOp extends Token
{
    public TOp(String textValue)
    {
        super(textValue);
    }
}
