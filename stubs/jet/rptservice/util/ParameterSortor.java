// Stand-in for the report engine's parameter ordering; the engine is not part of this project.
package jet.rptservice.util;

import java.util.Map;

public class ParameterSortor
{
    private String[] names;
    private Map parameters;

    public ParameterSortor(String[] names, Map parameters)
    {
        this.names = names;
        this.parameters = parameters;
    }

    // The link relations between parameters are engine data that is not part of this project:
    // the names keep their order.
    public String[] sort()
    {
        return (String[]) names.clone();
    }
}
