// Stand-in for the report engine's SQL toolkit; the engine is not part of this project. Names the
// data management log file of a catalog, job or report under the report home's dmt folder.
package toolkit.db;

import java.io.File;

import jet.ReportEnv;

public class DM
{
    public static String getDMTPath(String catalog, String jobViewOrJobName, String reportName)
    {
        StringBuilder name = new StringBuilder();
        append(name, catalog);
        append(name, jobViewOrJobName);
        append(name, reportName);
        return new File(new File(ReportEnv.homePath, "dmt"), name.append(".dmt").toString()).getPath();
    }

    private static void append(StringBuilder sb, String part)
    {
        if (part == null || part.length() == 0)
            return;
        if (sb.length() > 0)
            sb.append('_');
        sb.append(new File(part).getName());
    }
}
