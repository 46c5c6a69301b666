// Stand-in for the report engine's report helpers; the engine is not part of this project.
package jet.rptservice.util;

import jet.controls.JetObject;
import jet.universe.JetUUniverse;

public class ReportTools
{
    // Formula kinds and data sets come from the engine's formula parser and report model, which
    // are not part of this project.
    public static int getFormulaType(JetUUniverse universe, String dataSourceName, Object formula)
    {
        return 0;
    }

    public static JetObject getDataSet(JetObject dataContainer)
    {
        return null;
    }
}
