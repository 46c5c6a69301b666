// Stand-in for the report engine's report upgrade; the engine is not part of this project.
package jet.upgrade;

import jet.controls.JetObject;
import jet.report.JetRptObject;

public class UpgradeUtil
{
    // Reports stay as they are; upgrading old report versions is engine work.
    public static JetObject upgradeRpt(JetRptObject report) throws JUpgradeNotSupportedException
    {
        return report;
    }
}
