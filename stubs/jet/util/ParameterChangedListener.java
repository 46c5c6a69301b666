// Stand-in for the report engine's parameter callbacks; the engine is not part of this project.
package jet.util;

import java.util.Vector;

public interface ParameterChangedListener
{
    public Vector paramValueChanged(String name, String value);
}
