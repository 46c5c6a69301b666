// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package prejoin;

import java.util.Vector;

// A set of joins (Join).
public class JoinsSet
{
    private Vector joins = new Vector();

    public Vector getJoins()
    {
        return joins;
    }
}
