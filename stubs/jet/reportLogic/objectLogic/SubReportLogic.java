// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.HashMap;
import java.util.Hashtable;

import jet.report.JetRptSubLinkContainer;
import jet.report.JetRptSubReturnValueContainer;

public class SubReportLogic {
    private HashMap groupFieldMappings = new HashMap();

    /** Makes a new, empty JetRptSubLinkContainer. */
    public JetRptSubLinkContainer createSubLinkContainer(Object subLinkInfo, Object instNames) {
        return new JetRptSubLinkContainer();
    }

    /** Makes a new, empty JetRptSubReturnValueContainer. */
    public JetRptSubReturnValueContainer createSubReturnValueContainer(Object returnValues, Object name) {
        return new JetRptSubReturnValueContainer();
    }

    public JetRptSubLinkContainer formatSubLinkContainer(Object subLinkContainer, Object selSubLinkInfo, Object instNames) {
        return null;
    }

    public void setSubreportGroupFieldMapping(Object subReport, Object subreportGroupFieldMapping) {
        groupFieldMappings.put(subReport, subreportGroupFieldMapping);
    }

    public Hashtable getSubreportGroupFieldMapping(Object subReport) {
        Object mapping = groupFieldMappings.get(subReport);
        return mapping instanceof Hashtable ? (Hashtable) mapping : new Hashtable();
    }
}
