// Stand-in for the report engine's fax export; the engine is not part of this project.
package jet.report.fax;

import jet.bean.JRCoverInfo;
import jet.bean.JRFaxServerInfo;
import jet.datastream.Communicator;

public class JRExportToFax {
    public static void exportToFaxServer(Communicator communicator, String fileNameForExport, JRFaxServerInfo fsi, JRCoverInfo coverinf) {
    }
}
