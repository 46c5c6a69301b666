// Stand-in for the report engine's result file writer; it writes no result files here, it only
// keeps what it was asked for as the export engine's stand-in does; the engine is not part of this project.
package jet.ie;

import java.io.IOException;
import java.util.Map;
import jet.datastream.Communicator;
import jet.export.ExportEngine;

public class RSTSaveControler
{
    private String fileName;
    private Map reportInfos;
    private Map reportAttachInfos;
    private Communicator communicator;

    public RSTSaveControler(String fileName)
    {
        this.fileName = fileName;
    }

    public void setCommunicators(String reportName, String viewName, Communicator communicator)
    {
        this.communicator = communicator;
    }

    public void setNLSManager(String reportName, String viewName, Object nlsManager)
    {
    }

    public void setReportInfos(Map reportInfos)
    {
        this.reportInfos = reportInfos;
    }

    public void setReportAttachInfos(Map reportAttachInfos)
    {
        this.reportAttachInfos = reportAttachInfos;
    }

    public void saveRSTFile() throws IOException
    {
        ExportEngine.keep("RST", communicator, fileName, reportInfos);
    }
}
