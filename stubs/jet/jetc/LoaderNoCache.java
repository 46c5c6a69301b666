// Stand-in for the report engine's report file reader; it reads the objects that JetCWriter wrote; the engine is not part of this project.
package jet.jetc;

import jet.controls.JetObject;

public class LoaderNoCache
{
    private String filePath;

    public LoaderNoCache(String filePath)
    {
        this.filePath = filePath;
    }

    public JetObject load() throws ReadFailureException
    {
        return new JetCReader().read(filePath);
    }
}
