// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

import java.io.ByteArrayOutputStream;

public class StringOutputStream extends ByteArrayOutputStream
{
    public String getString()
    {
        return toString();
    }
}
