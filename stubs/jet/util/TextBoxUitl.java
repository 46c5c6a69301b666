// Stand-in for the report engine's text box import; the engine is not part of this project.
package jet.util;

import java.io.InputStream;
import jet.report.paragraph.build.JetRptParagraph;

public class TextBoxUitl
{
    private static TextBoxUitl instance = new TextBoxUitl();

    public static TextBoxUitl getTextBoxUtilInstance()
    {
        return instance;
    }

    // Reading paragraphs from text or RTF is engine work that is not part of this project.
    public JetRptParagraph[] paragraphesInImport(InputStream in, int type)
    {
        return new JetRptParagraph[0];
    }
}
