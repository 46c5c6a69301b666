// Stand-in for the report engine's filter expressions; the engine is not part of this project.
package jet.util.expression.node;

public class TLPar extends Token
{
    public TLPar(String textValue)
    {
        super(textValue);
    }
}
