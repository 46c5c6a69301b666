// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package prejoin;

import java.util.Vector;

// A loop in the joins of a catalog: the sets of joins (JoinsSet) that form it.
public class Loop
{
    private Vector joins = new Vector();

    public Vector getJoins()
    {
        return joins;
    }
}
