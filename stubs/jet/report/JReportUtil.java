// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.io.*;
import java.util.*;

import jet.reportset.*;

public class JReportUtil {
    public static final int IRT_DETAILREPORT = 2;
    public static final int IRT_FONT = 6;
    public static final int IRT_GMAPGEO = 4;
    public static final int IRT_IMAGE = 0;
    public static final int IRT_NLSPROP = 3;
    public static final int IRT_STYLEGROUP = 5;
    public static final int IRT_SUBREPORT = 1;
    public static final int NUMOFIRT = 7;

    public static Vector[] getInternalResource(JetRptReport arg0, String[] arg1) {
        Vector[] resources = new Vector[NUMOFIRT];
        for (int i = 0; i < resources.length; i++)
            resources[i] = new Vector();
        return resources;
    }

    public static Vector[] getReportResource(String arg0) throws NoSuchFieldException, IllegalAccessException, InstantiationException, jet.jetc.ReadFailureException {
        Vector[] resources = new Vector[NUMOFIRT];
        for (int i = 0; i < resources.length; i++)
            resources[i] = new Vector();
        return resources;
    }

    public static Vector[] getReportResource(JetRptReportSet arg0, File arg1, boolean arg2) throws jet.jetc.ReadFailureException, IOException, NoSuchFieldException, IllegalAccessException, InstantiationException {
        Vector[] resources = new Vector[NUMOFIRT];
        for (int i = 0; i < resources.length; i++)
            resources[i] = new Vector();
        return resources;
    }

    public static void replaceMappingName(JetRptReportPanel arg0, Hashtable arg1, Hashtable arg2) {
    }
}
