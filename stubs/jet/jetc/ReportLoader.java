// Stand-in for the report engine's report file reader and writer; it reads and writes the objects by Java serialization (JetCReader, JetCWriter); the engine is not part of this project.
package jet.jetc;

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
        return new JetCReader().read(filePath);
    }

    public JetObject loadNoInit() throws ReadFailureException
    {
        return load();
    }

    public static void save(JetObject object, String name, String filePath) throws WriteFailureException
    {
        new JetCWriter(false).write(object, filePath, name);
    }
}
