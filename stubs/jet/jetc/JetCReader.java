// Stand-in for the report engine's report file reader; it reads no report files here; the engine is not part of this project.
package jet.jetc;

import jet.controls.JetObject;

public class JetCReader
{
    private boolean template;

    public JetCReader()
    {
    }

    public JetCReader(boolean template)
    {
        this.template = template;
    }

    public JetObject read(String filePath) throws ReadFailureException
    {
        throw new ReadFailureException("The file format is not part of this project: " + filePath);
    }

    public int getVersion()
    {
        return 0;
    }
}
