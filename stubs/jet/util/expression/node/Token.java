// Stand-in for the report engine's filter expressions; the engine is not part of this project.
package jet.util.expression.node;

public class Token
{
    private String textValue;

    public Token(String textValue)
    {
        this.textValue = textValue;
    }

    public String getTextValue()
    {
        return textValue;
    }
}
