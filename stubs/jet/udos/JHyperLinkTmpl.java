// Stand-in for the report engine's hyperlink object; the engine is not part of this project.
package jet.udos;

import jet.controls.JetString;

public class JHyperLinkTmpl
{
    public JetString alt;
}
