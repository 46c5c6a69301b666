// Stand-in for the report engine's URI parameters; the engine is not part of this project.
package jet.util;

import java.util.Hashtable;
import java.util.Vector;

public class URIParameterResolver
{
    private String uri;

    public URIParameterResolver(String uri)
    {
        this.uri = uri;
    }

    // The engine's parameter syntax is not part of this project: no names are found and the
    // URI resolves to itself.
    public Vector getParameterNames()
    {
        return new Vector();
    }

    public String resolve(Hashtable values)
    {
        return uri;
    }
}
