// Stand-in for the report engine's SQL scanner; the engine is not part of this project.
package jet.util;

import java.util.Vector;

public class SQLTraveler
{
    // A reference found in an SQL text: where its name starts and ends, and its leader character.
    public static class Position
    {
        public int start;
        public int end;
        public char leader;
    }

    // The engine's SQL scanning is not part of this project: no references are found.
    public static Vector find(String sql)
    {
        return new Vector();
    }
}
