// Stand-in for the report engine's translation values; the engine is not part of this project.
package jet.util.nls;

import java.util.Locale;

public class NLSFontValueImpl implements NLSFontValue
{
    private String fontName;
    private double fontSize;
    private Locale locale;

    public NLSFontValueImpl(String fontName, double fontSize, Locale locale)
    {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.locale = locale;
    }
}
