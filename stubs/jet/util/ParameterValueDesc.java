// Stand-in for the report engine's parameter callbacks; the engine is not part of this project.
package jet.util;

import java.sql.Timestamp;
import jet.parameter.UserInput;

public interface ParameterValueDesc
{
    public Timestamp getTimeBaseline();

    public UserInput[] getUserInputValue();
}
