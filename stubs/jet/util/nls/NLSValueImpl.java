// Stand-in for the report engine's translation values; the engine is not part of this project.
package jet.util.nls;

import java.util.Locale;

public class NLSValueImpl implements NLSValue
{
    private String text;
    private Locale locale;

    public NLSValueImpl(String text, Locale locale)
    {
        this.text = text;
        this.locale = locale;
    }
}
