// Stand-in for the report engine's SQL toolkit; the engine is not part of this project. A record
// of the data management log: when a report's data was fetched, how long it took and how many
// rows came. Here a record is one line of tab separated fields: start and end times in
// milliseconds, rows, report name.
package toolkit.db;

public class DMTRecord
{
    private long start;
    private long end;
    private int rows;
    private String reportName;

    public DMTRecord(long start, long end, int rows, String reportName)
    {
        this.start = start;
        this.end = end;
        this.rows = rows;
        this.reportName = reportName;
    }

    // The record of a line, or null when the line is not one.
    public static DMTRecord parse(String line)
    {
        String[] f = line.split("\t");
        if (f.length < 3)
            return null;
        try
        {
            return new DMTRecord(Long.parseLong(f[0].trim()), Long.parseLong(f[1].trim()), Integer.parseInt(f[2].trim()),
                f.length > 3 ? f[3] : null);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    public long getStart()
    {
        return start;
    }

    public long getEnd()
    {
        return end;
    }

    public int getRows()
    {
        return rows;
    }

    public String getReportName()
    {
        return reportName;
    }
}
