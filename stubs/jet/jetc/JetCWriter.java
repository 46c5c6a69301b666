// Stand-in for the report engine's report file writer; it writes no report files here; the engine is not part of this project.
package jet.jetc;

import jet.controls.JetObject;

public class JetCWriter
{
    private boolean template;

    public JetCWriter(boolean template)
    {
        this.template = template;
    }

    public void write(JetObject object, String filePath, String name) throws WriteFailureException
    {
        throw new WriteFailureException("The file format is not part of this project: " + filePath);
    }
}
