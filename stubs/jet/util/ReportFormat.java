// Stand-in for the report engine's display formats; the engine is not part of this project.
package jet.util;

import java.util.Vector;
import jet.connect.DbColDesc;

public class ReportFormat
{
    // The engine's format lists are not part of this project: every list is empty.
    public static Vector getMoreFormat(DbColDesc desc)
    {
        return new Vector();
    }

    public static Vector getMoreFormat(DbColDesc desc, boolean all)
    {
        return new Vector();
    }

    public static Vector getMoreFormat(int sqlType, int precision)
    {
        return new Vector();
    }
}
