// Stand-in for the report engine's report file reader; it reads no report files here; the engine is not part of this project.
package jet.jetc;

import java.io.File;
import jet.controls.JetObject;

public class ReportLoader
{
    private String filePath;

    public ReportLoader(String filePath)
    {
        this.filePath = filePath;
    }

    public String getFilePath()
    {
        return filePath;
    }

    // The names the designer opens as reports.
    public static boolean isReportName(String name)
    {
        String n = name.toLowerCase();
        return n.endsWith(".cls") || n.endsWith(".cls.xml") || n.endsWith(".rpt") || n.endsWith(".clx");
    }

    public JetObject load() throws ReadFailureException
    {
        throw new ReadFailureException("The report file format is not part of this project: " + filePath);
    }

    public JetObject loadNoInit() throws ReadFailureException
    {
        return load();
    }

    public static void save(JetObject object, String name, String filePath) throws WriteFailureException
    {
        throw new WriteFailureException("The report file format is not part of this project: " + filePath);
    }
}
