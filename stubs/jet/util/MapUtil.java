// Stand-in for the report engine's map area files; the engine is not part of this project.
package jet.util;

import java.io.File;
import java.util.List;
import java.util.Vector;
import jet.export.xml.LoadXSDException;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;

public class MapUtil
{
    // Reading and writing map areas is engine work that is not part of this project.
    public static Object[] loadAreaObjsFromXML(File file, boolean relative, List fields) throws ReadFailureException, LoadXSDException
    {
        throw new ReadFailureException("map areas cannot be read: " + file);
    }

    public static void saveAreaObjsToXML(Vector areas, boolean relative, int width, int height, File file) throws WriteFailureException, LoadXSDException
    {
        throw new WriteFailureException("map areas cannot be written: " + file);
    }
}
