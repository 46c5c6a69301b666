// Stand-in for the report engine's fax export; the engine is not part of this project.
package jet.report.fax;

import jet.bean.JRCoverInfo;
import jet.bean.JRFaxServerInfo;
import jet.datastream.Communicator;
import jet.export.ExportEngine;

public class JRExportToFax {
    // Faxing is engine work: the export only keeps what it was asked for (ExportEngine.getLastExport).
    public static void exportToFaxServer(Communicator communicator, String fileNameForExport, JRFaxServerInfo fsi, JRCoverInfo coverinf) {
        ExportEngine.keep("FAX", communicator, fileNameForExport, fsi);
    }
}
