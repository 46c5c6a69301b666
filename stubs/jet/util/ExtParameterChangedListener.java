// Stand-in for the report engine's parameter callbacks; the engine is not part of this project.
package jet.util;

import java.util.Vector;
import jet.exception.InvalidParameterException;

public interface ExtParameterChangedListener extends ParameterChangedListener
{
    public Vector paramValueChanged(String name, String[] values) throws InvalidParameterException;

    public Vector paramValueChanged(String name, ParameterValueDesc value) throws InvalidParameterException;
}
